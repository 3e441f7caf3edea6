/*
 * Keeps a flag of whether a child wants the current gesture. The standard disallow call or
 * myRequestDisallowInterceptTouchEvent sets it, and dispatch follows it.
 */
package com.obtenia.ydlcommon.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import `in`.srain.cube.views.ptr.PtrFrameLayout

/**
 * A pull-to-refresh frame that honours requestDisallowInterceptTouchEvent: while a child (a
 * horizontal list) has asked to keep the gesture, the frame hands the events on untouched.
 */
class FixRequestDisallowTouchEventPtrFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : PtrFrameLayout(context, attrs, defStyle) {

    private var disallowIntercept = false

    override fun requestDisallowInterceptTouchEvent(disallow: Boolean) {
        disallowIntercept = disallow
        // Also passed on to the parent chain, so outer views stop intercepting too.
        super.requestDisallowInterceptTouchEvent(disallow)
    }

    /** Asked by a nested pager directly (DisallowParentTouchViewPager): keep the gesture for it, or let it go. */
    fun myRequestDisallowInterceptTouchEvent(disallow: Boolean) {
        // Sets only the flag, without telling any outer view.
        disallowIntercept = disallow
    }

    override fun dispatchTouchEvent(e: MotionEvent): Boolean {
        // A new gesture starts unclaimed; the child has to ask again during it.
        if (e.actionMasked == MotionEvent.ACTION_DOWN) disallowIntercept = false
        return if (disallowIntercept) dispatchTouchEventSupper(e) else super.dispatchTouchEvent(e)
    }
}
