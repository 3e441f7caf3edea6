/*
 * Fields filled from JSON; only topicImage may be null, and the text fields start empty.
 */
package bean

/** A banner above the consultant list: its picture, title, tag and where it leads. */
class ConsultantTopBannerItem {
    var topicImage: String? = null
    var specialTopicTitle: String = ""
    var specialTopicSubhead: String = ""
    var specialTopicUrl: String = ""
}
