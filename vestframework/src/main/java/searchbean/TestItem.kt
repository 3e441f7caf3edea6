/*
 * id starts as an empty string, while the name, the cover and both counts may be null.
 */
package searchbean

/** A psychological test found for a typed word. */
class TestItem {
    var id: String = ""
    var name: String? = null
    var cover: String? = null
    var test_num: Int? = null
    var hits: Int? = null
}
