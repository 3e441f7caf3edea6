/*
 * All three fields are nullable text, type included, as JSON gives them.
 */
package bean

/** A quick filter chip of the consultant list: its kind (type "1" category, "2" region, "3" order, "4"-"7" filters, "8" city), the id it selects and its label. */
class HighlightItem {
    var type: String? = null
    var id: String? = null
    var value: String? = null
}
