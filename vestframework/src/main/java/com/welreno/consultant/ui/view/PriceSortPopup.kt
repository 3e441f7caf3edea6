/*
 * Lists order rows and then price-range rows in one column, and any tap calls the listener and
 * dismisses. Only a price choice is written into the FilterState, as priceRanges; an order choice
 * goes only to the listener.
 */
package com.welreno.consultant.ui.view

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import bean.FilterResponse
import bean.FilterState
import callback.SortPriceListener

/**
 * The consultant list's order panel: the orders and the price ranges of the filter choices;
 * tapping one tells the listener and closes the panel.
 */
class PriceSortPopup(
    context: Context,
    filters: FilterResponse.Filters,
    private val filter: FilterState,
    private val listener: SortPriceListener
) : PopupWindow(context) {

    init {
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        list.setBackgroundColor(Color.WHITE)
        // A null sort or price list simply adds no rows.
        filters.sort?.forEach { item ->
            list.addView(row(context, item.value) {
                listener.onSortItemSelected(item)
                dismiss()
            })
        }
        filters.price?.forEach { range ->
            list.addView(row(context, range.value) {
                // The state is updated before the listener runs, so the listener can read the new
                // range from the filter.
                filter.priceRanges = range
                listener.onPriceRangeSelected(range)
                dismiss()
            })
        }
        contentView = list
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
    }

    private fun row(context: Context, text: String?, onClick: () -> Unit): TextView {
        val row = TextView(context)
        row.text = text
        row.setPadding(30, 24, 30, 24)
        row.setOnClickListener { onClick() }
        return row
    }
}
