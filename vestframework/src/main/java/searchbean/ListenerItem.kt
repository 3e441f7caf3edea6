/*
 * doctorId starts as an empty string, while every other field is nullable and stays null when
 * absent.
 */
package searchbean

/** A listener (confide) found for a typed word. */
class ListenerItem {
    var doctorId: String = ""
    var confidedName: String? = null
    var confidedIcon: String? = null
    var title: String? = null
    var linkUrl: String? = null
    var confideConnection: String? = null
    var confideNum: Int? = null
    var confidedTag: List<String>? = null
}
