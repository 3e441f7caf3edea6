/*
 * Builds one TextView tab per page of a ViewPager's adapter, and a page-change listener keeps the
 * tab colours and the drawn indicator in step with the pager. setViewPager does all the setup.
 * setIsDoubleTab must come before it, because each tab's layout params are fixed when the tab is
 * created. The companion holds the selected title colour, which every instance shares.
 */
package com.obtenia.ydlcommon.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

/**
 * A row of tabs for a ViewPager, one per page title: a tap turns the pager to its page; the
 * selected tab's title is in the select colour with an indicator line under it.
 */
class SlidingTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val indicatorPaint = Paint()
    private val dividerPaint = Paint()
    private var viewPager: ViewPager? = null
    private var doubleTab = false

    init {
        orientation = HORIZONTAL
        // LinearLayout skips onDraw by default when it has no background, which would lose the
        // divider and the indicator.
        setWillNotDraw(false)
        indicatorPaint.color = Color.BLACK
        dividerPaint.color = Color.LTGRAY
    }

    fun setSelectedIndicatorColors(vararg colors: Int) {
        // Only the first colour is read; a call with no colours throws.
        indicatorPaint.color = colors[0]
        invalidate()
    }

    fun setDividerColors(vararg colors: Int) {
        dividerPaint.color = colors[0]
        invalidate()
    }

    /** Two tabs sharing the row equally (else each as wide as its title). */
    fun setIsDoubleTab(doubleTab: Boolean) {
        this.doubleTab = doubleTab
    }

    fun setViewPager(pager: ViewPager) {
        viewPager = pager
        removeAllViews()
        // With no adapter the old tabs are already gone and no listener is added.
        val adapter = pager.adapter ?: return
        for (i in 0 until adapter.count) {
            val tab = TextView(context)
            tab.text = adapter.getPageTitle(i)
            tab.gravity = Gravity.CENTER
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            val padding = (12 * resources.displayMetrics.density).toInt()
            tab.setPadding(padding, padding, padding, padding)
            // On a NoScrollViewPager this turns the page without the slide.
            tab.setOnClickListener { pager.currentItem = i }
            addView(tab, if (doubleTab) LayoutParams(0, LayoutParams.MATCH_PARENT, 1f) else LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = select(position)
        })
        select(pager.currentItem)
    }

    private fun select(position: Int) {
        // Colours are applied only here, so a setSelectColor call shows on a row at its next page
        // change.
        for (i in 0 until childCount) {
            (getChildAt(i) as TextView).setTextColor(if (i == position) selectColor else Color.parseColor("#666666"))
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With density 2, line is 4 px: the divider covers the bottom 2 px of the whole row, and
        // the indicator covers the bottom 4 px under the selected tab.
        val line = 2 * resources.displayMetrics.density
        canvas.drawRect(0f, height - line / 2, width.toFloat(), height.toFloat(), dividerPaint)
        val selected = getChildAt(viewPager?.currentItem ?: return) ?: return
        canvas.drawRect(selected.left.toFloat(), height - line, selected.right.toFloat(), height.toFloat(), indicatorPaint)
    }

    companion object {
        private var selectColor = Color.BLACK

        /** The selected title's colour, for every tab row. */
        @JvmStatic
        fun setSelectColor(color: Int) {
            selectColor = color
        }
    }
}
