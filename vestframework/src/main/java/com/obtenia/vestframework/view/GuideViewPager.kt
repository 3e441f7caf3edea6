/*
 * Wraps a ViewPager inflated from a layout, and setData puts guide page views into it. All three
 * constructors inflate the same layout and look up the pager, so viewPager is set before any call
 * to setData.
 */
package com.obtenia.vestframework.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import com.obtenia.vestframework.R
import java.util.ArrayList

class GuideViewPager : RelativeLayout {

    internal var adapter: GuidePageAdapter? = null
    internal var mlist: List<View> = ArrayList()
    internal var viewPager: ViewPager

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.ui_head_view_pager, this)
        viewPager = findViewById(R.id.guideViewPager)
    }


    /**
     * Each call builds a new adapter over the list and replaces the pager's adapter, while mlist
     * keeps the same list.
     */
    fun setData(viewList: List<View>) {
        this.mlist = viewList
        adapter = GuidePageAdapter(context, viewList)
        viewPager.adapter = adapter
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.ui_head_view_pager, this)
        viewPager = findViewById(R.id.guideViewPager)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.ui_head_view_pager, this)
        viewPager = findViewById(R.id.guideViewPager)
    }
}
