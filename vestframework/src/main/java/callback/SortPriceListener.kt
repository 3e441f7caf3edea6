/*
 * Two separate callbacks, so choosing an order and choosing a price range are reported apart.
 */
package callback

import bean.PriceRange
import bean.SortItem

/** Told the order or the price range chosen in the consultant list's sort panel. */
interface SortPriceListener {
    fun onSortItemSelected(sortItem: SortItem)
    fun onPriceRangeSelected(priceRange: PriceRange)
}
