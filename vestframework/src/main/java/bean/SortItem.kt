/*
 * key1 starts empty; value, key and value1 may stay null.
 */
package bean

/** One order of the consultant list: shown as value; sent as sorts {key1: value1} when it has a key. */
class SortItem {
    var value: String? = null
    var key: String? = null
    var key1: String = ""
    var value1: String? = null
}
