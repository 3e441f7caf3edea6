/*
 * setTabs fills the row with TextViews of equal width, and setSelectIndex recolours and underlines
 * them. A tap does both the selection and the listener call. No tab looks selected until
 * setSelectIndex first runs.
 */
package com.obtenia.ydlcommon.view.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/** A row of tabs at the top of a page: the selected one in the theme colour, with a line under it. */
class TopTabSelectLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface OnSelectTabClickListener {
        fun onReturnClickListener()
        fun selectTabClickListener(index: Int)
    }

    private var listener: OnSelectTabClickListener? = null
    /**
     * Read only by setSelectIndex, so a change shows at the next selection.
     */
    private var lineVisibility = View.VISIBLE
    private val tabs = ArrayList<TextView>()

    fun setTabs(vararg titles: String) {
        removeAllViews()
        tabs.clear()
        titles.forEachIndexed { index, title ->
            val tab = TextView(context).apply {
                text = title
                gravity = Gravity.CENTER
                // Raw pixels, not dp.
                setPadding(0, 30, 0, 30)
                setOnClickListener {
                    // The look changes before the listener hears of the tap.
                    setSelectIndex(index)
                    listener?.selectTabClickListener(index)
                }
            }
            tabs.add(tab)
            // A width of 0 with weight 1 splits the row evenly among the tabs.
            addView(tab, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    /**
     * An index outside the tabs leaves them all grey and without a line.
     */
    fun setSelectIndex(index: Int) {
        tabs.forEachIndexed { i, tab ->
            tab.setTextColor(if (i == index) THEME else Color.GRAY)
            // The line is the text's own underline, set on the TextView's paint, so invalidate is
            // needed to redraw it.
            tab.paint.isUnderlineText = i == index && lineVisibility == View.VISIBLE
            tab.invalidate()
        }
    }

    fun setLineViewVisible(visibility: Int) {
        lineVisibility = visibility
    }

    fun setOnSelectTabClickListener(listener: OnSelectTabClickListener) {
        this.listener = listener
    }

    private companion object {
        const val THEME = 0xFF50CD9C.toInt()
    }
}
