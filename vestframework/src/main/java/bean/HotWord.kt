/*
 * All three fields are nullable text, id and type included.
 */
package bean

/** A search word offered under the search bar (function/word/queryList). */
class HotWord {
    var id: String? = null
    var word: String? = null
    var type: String? = null
}
