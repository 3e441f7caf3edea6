/*
 * Name and URL start as empty strings and the images as an empty list, while title and subhead are
 * nullable and start null.
 */
package model

/** A scene special topic (a question chain) shown in the pages above the consultant list. */
class QuestionChain {
    var specialTopicName: String = ""
    var specialTopicTitle: String? = null
    var specialTopicSubhead: String? = null
    var specialTopicUrl: String = ""
    var topicImages: List<TopicBean.TopicImage> = ArrayList()
}
