/*
 * key1 starts as "min_price", so a range that sets no key1 is still sent under that name.
 */
package bean

/** A price range of the consultant filters, sent as {key1: {gte: min_price, lte: max_price}}. */
class PriceRange {
    var value: String? = null
    var min_price: String? = null
    var max_price: String? = null
    var key1: String = "min_price"
}
