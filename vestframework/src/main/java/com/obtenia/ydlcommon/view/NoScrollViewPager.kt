/*
 * Lets a ViewPager ignore touches unless scrolling is switched on, and makes the one-argument
 * setCurrentItem jump straight to the page.
 */
package com.obtenia.ydlcommon.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/** A ViewPager whose swiping between pages can be switched off; it starts switched off. */
class NoScrollViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    private var scanScroll = false

    fun setScanScroll(scroll: Boolean) {
        scanScroll = scroll
    }

    /**
     * While scanScroll is false both touch hooks return false, so the pager neither swipes nor
     * takes touches from its pages.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean = scanScroll && super.onTouchEvent(ev)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = scanScroll && super.onInterceptTouchEvent(ev)

    /** Tab clicks change page without the slide. */
    override fun setCurrentItem(item: Int) {
        super.setCurrentItem(item, false)
    }
}
