/*
 * A pager adapter over a fixed list of views built beforehand: each page is the view itself, added
 * to the pager when shown and removed when discarded.
 */
package com.obtenia.vestframework.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.obtenia.ydlcommon.utils.Analytics

internal class GuidePageAdapter(var context: Context, viewList: List<View>?) : PagerAdapter() {
    var viewList: List<View>? = null
    override fun getCount(): Int {
        // A null list gives a count of 0, so the pager never asks for a position and the non-null
        // assertions below are not reached.
        return if (viewList == null) 0 else viewList!!.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        Analytics.markStartTime("AppStartInfoTime")
        (container as ViewPager).addView(viewList!![position])
        return viewList!![position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        (container as ViewPager).removeView(viewList!![position])
    }

    init {

        this.viewList = viewList
    }
}
