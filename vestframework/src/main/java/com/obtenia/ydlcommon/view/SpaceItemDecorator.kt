/*
 * Puts space pixels on the left, right and bottom of each RecyclerView item, and on the top only
 * for adapter positions below spanCount, so only the first row gets a top gap.
 */
package com.obtenia.ydlcommon.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecorator(val space: Int, val spanCount: Int = 1) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = space
        outRect.right = space
        outRect.bottom = space

        if (parent.getChildAdapterPosition(view) < spanCount) {
            outRect.top = space
        }
    }
}
