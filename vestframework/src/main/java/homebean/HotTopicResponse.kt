/*
 * Holds a nullable list of TopicItem, a class with no fields of its own.
 */
package homebean

/** The hot topics of the community. */
class HotTopicResponse {
    var list: List<TopicItem>? = null

    class TopicItem
}
