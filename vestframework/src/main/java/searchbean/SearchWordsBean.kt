/*
 * search_suggests is read-only and starts as an empty list.
 */
package searchbean

/** The phrases related to a typed word (dmp/v1/searchsuggest). */
class SearchWordsBean {
    val search_suggests: List<SuggestItem> = emptyList()
}
