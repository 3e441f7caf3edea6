/*
 * While disabled, the pager neither intercepts nor handles touches, so no swipe can change the
 * page. While enabled, both calls defer to ViewPager.
 */
package com.welreno.consultant.preview

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/** The preview's pager: no swiping while it is disabled (as while the preview closes). */
class PhotoViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    /**
     * The && short-circuits: when disabled, ViewPager's own handling is never invoked.
     */
    override fun onInterceptTouchEvent(ev: android.view.MotionEvent): Boolean = isEnabled && super.onInterceptTouchEvent(ev)

    @android.annotation.SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: android.view.MotionEvent): Boolean = isEnabled && super.onTouchEvent(ev)
}
