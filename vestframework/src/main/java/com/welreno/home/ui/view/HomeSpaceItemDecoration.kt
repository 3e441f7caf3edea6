/*
 * Adds bottom spacing below home list rows, except for the banner row when a button row is
 * configured and for the last two rows when a footer is configured.
 */
package com.welreno.home.ui.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import config.HomeConfig

class HomeSpaceItemDecoration(mSpace: Int) : RecyclerView.ItemDecoration() {

    /**
     * Read on every offset pass, so a new value takes effect the next time offsets are computed.
     */
    var spacePx: Int = mSpace

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val itemViewType = parent.adapter!!.getItemViewType(position)
        //banner条目的间隔
        if (HomeConfig.order.bannerIndex != null && itemViewType == HomeConfig.order.bannerIndex) {
            // The banner row gets spacing only when no button row is configured, and either way it
            // skips the footer check below.
            if (itemViewType != -1 && HomeConfig.order.buttonIndex == null) {
                outRect.bottom = spacePx
            }
            return
        }
        val isLastItem = if (HomeConfig.order.footerIndex != null) {
            // With a footer and 10 items, positions 8 and 9 get no bottom spacing.
            position == parent.adapter!!.itemCount - 1 || position == parent.adapter!!.itemCount - 2
        } else {
            false
        }

        if (!isLastItem) {
            outRect.bottom = spacePx
        }
    }
}
