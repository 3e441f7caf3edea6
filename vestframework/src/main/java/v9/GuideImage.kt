/*
 * location starts as an empty string, while pic and title may be null.
 */
package v9

/** A guide image of the consultant pages, from the backend: its picture, title and the assistant entry ([location]) it opens. */
class GuideImage {
    var pic: String? = null
    var title: String? = null
    var location: String = ""
}
