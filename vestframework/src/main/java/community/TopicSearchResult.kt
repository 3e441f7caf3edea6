/*
 * Reply body holding one page of topics and the total.
 */
package community

/** A page of topics and how many there are in all. */
class TopicSearchResult {
    var list: MutableList<TopicInfo>? = null
    var total: Int? = null
}
