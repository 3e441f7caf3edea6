/*
 * Both fields start as empty text rather than null.
 */
package bean

/** A word of a hot board: the word searched, or the page a test opens ([jumpUrl]). */
class HotSearchItem {
    var word: String = ""
    var jumpUrl: String = ""
}
