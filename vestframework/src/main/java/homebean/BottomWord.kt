/*
 * Holds one search-bar word, null when the backend omits it.
 */
package homebean

/** A search word shown in the search bar. */
class BottomWord {
    var word: String? = null
}
