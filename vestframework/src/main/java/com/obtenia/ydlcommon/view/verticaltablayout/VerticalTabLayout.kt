/*
 * Builds one TabView for each pager page in a vertical column and keeps the highlighted tab
 * matched to the pager's current page. A tap sets the page, and a page change selects its tab.
 */
package com.obtenia.ydlcommon.view.verticaltablayout

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.viewpager.widget.ViewPager

/** A column of tabs for a ViewPager whose adapter is a VerticalTabAdapter: a tap turns the pager to its page. */
class VerticalTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ScrollView(context, attrs) {
    /**
     * A ScrollView takes a single direct child, so the tabs live in this column.
     */
    private val column = LinearLayout(context)

    init {
        column.orientation = LinearLayout.VERTICAL
        addView(column, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setupWithViewPager(pager: ViewPager) {
        // Clearing first lets a repeat call rebuild the tabs instead of adding more; each call
        // still adds another page listener. A pager without an adapter leaves the column empty.
        column.removeAllViews()
        val pages = pager.adapter ?: return
        // An adapter that isn't a VerticalTabAdapter throws ClassCastException here.
        val tabs = pages as VerticalTabAdapter
        for (i in 0 until pages.count) {
            val tab = TabView(context, tabs.getTabItem(i))
            tab.setOnClickListener { pager.currentItem = i }
            column.addView(tab, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = select(position)
        })
        // This highlights the page already showing, since no page-change event fires for it.
        select(pager.currentItem)
    }

    private fun select(position: Int) {
        for (i in 0 until column.childCount) (column.getChildAt(i) as TabView).setChecked(i == position)
    }
}
