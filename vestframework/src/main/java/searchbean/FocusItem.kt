/*
 * Both fields are nullable and may be absent from the data.
 */
package searchbean

/** A banner of the search page (home/search-page): its picture and the link it opens. */
class FocusItem {
    var imageUrl: String? = null
    var linkUrl: String? = null
}
