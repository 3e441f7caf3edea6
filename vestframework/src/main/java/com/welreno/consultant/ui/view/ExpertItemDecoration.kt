/*
 * Spaces and paints light grey bands between RecyclerView items: getItemOffsets reserves
 * dividerHeight pixels below every item, and onDraw fills that reserved strip under each attached
 * child, plus one strip above the first attached child, across the width inside the list's
 * horizontal padding.
 */
package com.welreno.consultant.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.tamsiree.rxkit.RxImageTool

class ExpertItemDecoration(val context: Context) : RecyclerView.ItemDecoration() {
    /**
     * Pixel value of 7 dp, used both as the reserved bottom offset and as the drawn band height,
     * so the two stay equal.
     */
    var dividerHeight = RxImageTool.dip2px(7f)
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val childAdapterPosition = parent.getChildAdapterPosition(view)
        if (childAdapterPosition == 0) {
            // Only adapter position 0 gets a top offset, and it is just 1 pixel; every other item
            // gets none on top.
            outRect.top = 1
        }
        outRect.bottom = dividerHeight
    }

    /**
     * Allocates a new drawable on each draw pass and loops over the attached children only, not
     * the whole adapter.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView) {
        val dividerDrawable = ColorDrawable(Color.parseColor("#f3f3f3"))
        val dividerLeft = parent.paddingLeft
        val dividerRight = parent.width - parent.paddingRight
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val layoutParams = child.layoutParams as RecyclerView.LayoutParams
            // The band starts under the bottom margin and follows translationY, so it moves with
            // animated items; for example bottom 200, margin 0 and translation 10.4 give a top of
            // 210 and a bottom of 210 + dividerHeight.
            val dividerTop = child.bottom + layoutParams.bottomMargin + Math.round(ViewCompat.getTranslationY(child))
            val dividerBottom = dividerTop + dividerHeight
            if (i == 0) {
                // The first attached child, whatever its adapter position, also gets a band
                // spanning from dividerHeight above its top down to its top.
                dividerDrawable.setBounds(dividerLeft, child.top - dividerHeight, dividerRight, child.top)
                dividerDrawable.draw(c)
            }
            dividerDrawable.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom)
            dividerDrawable.draw(c)
        }
    }
}
