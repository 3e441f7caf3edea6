/*
 * A ViewPager that stops a registered outer pull-to-refresh layout from intercepting its touches
 * while a gesture is under way. Dispatch, intercept and touch handling each run the same check
 * before the normal ViewPager logic, so one event can set the flag up to three times. Without
 * setNestParent nothing changes.
 */
package com.obtenia.vestframework.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import com.obtenia.ydlcommon.view.FixRequestDisallowTouchEventPtrFrameLayout

public class DisallowParentTouchViewPager : ViewPager{

    private var nestParent: FixRequestDisallowTouchEventPtrFrameLayout? = null
    var click = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    // Keeps the nested parent from intercepting during a gesture and releases it on up or cancel.
    private fun setIntercepTouchEvent(event: MotionEvent) {
        if (null != nestParent) {
            nestParent!!.myRequestDisallowInterceptTouchEvent(true)
            // On up or cancel the flag is first set and then cleared in the same call, so the
            // parent can intercept again once the gesture ends.
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                nestParent!!.myRequestDisallowInterceptTouchEvent(false)
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        setIntercepTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        setIntercepTouchEvent(ev)
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        setIntercepTouchEvent(ev)
        return super.onTouchEvent(ev)
    }

    fun setNestParent(parent: FixRequestDisallowTouchEventPtrFrameLayout) {
        nestParent = parent
    }
}
