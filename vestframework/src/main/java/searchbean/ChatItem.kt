/*
 * Holds the wiki entries found for a search word.
 */
package searchbean

/** The knowledge (wiki) entries of a search word (smart-rank/v1/search on the search page). */
class ChatItem {
    /**
     * Starts as an empty list rather than null.
     */
    var objects: List<Wiki> = emptyList()

    class Wiki {
        var id: String? = null
        var cate_id: String? = null
        var title: String? = null
        var intro: String? = null
    }
}
