/*
 * Fields from JSON; key1 starts empty, while the others may be null.
 */
package bean

/** One choice of the consultant filters (an age, a title, an "other" option, ...): shown as value, sent as key or key1 = value1. */
class FilterItem {
    var value: String? = null
    var key: String? = null
    var key1: String = ""
    var value1: String? = null
}
