/*
 * Every field starts non-null, with empty strings and an empty list, so banner code can read them
 * without null checks. TopicImage is also the image type that QuestionChain's topicImages uses.
 */
package model

/** A consultant special topic shown as a picture banner above the consultant list. */
class TopicBean {
    var specialTopicName: String = ""
    var specialTopicTitle: String = ""
    var specialTopicSubhead: String = ""
    var specialTopicUrl: String = ""
    var topicImages: List<TopicImage> = ArrayList()

    class TopicImage {
        var imageUrl: String = ""
    }
}
