/*
 * An AppBarLayout that logs the y position of each touch event it receives and declines to
 * intercept a move event whose y, in pixels from this view's top, is 300 or more, so such moves
 * stay with the child under the finger; every other event follows the base behaviour.
 */
package com.welreno.consultant.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.material.appbar.AppBarLayout
import com.welreno.common.tools.Logger

class CanScrollAppbar @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet
) : AppBarLayout(context, attrs) {

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        Logger.log("aaaaa" + "dispatchTouchEvent" + ev?.y)
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        Logger.log("aaaaa" + "onInterceptTouchEvent" + ev?.y)
        // Moves that start in the lower area are not intercepted
        if (ev?.action == MotionEvent.ACTION_MOVE) {
            Logger.log("aaaaa" + ev.y)
            // Example: a move at y = 320 returns false here, while a move at y = 120 falls through
            // to the base intercept logic.
            if (ev.y >= 300) {
                return false
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return super.onTouchEvent(event)
    }


}
