/*
 * A SwipeRefreshLayout that stores where each gesture went down and refuses to intercept any move
 * that has travelled further sideways than vertically, so horizontal swipes reach the children;
 * down, vertical moves and other actions use the base intercept logic.
 */
package com.welreno.consultant.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class ExpertSearchSwipeRefreshLayout(context: Context, attrs: AttributeSet) : SwipeRefreshLayout(context, attrs) {
    private var downX: Float = 0.toFloat()
    private var downY: Float = 0.toFloat()

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_MOVE -> {
                val moveX = ev.x
                val moveY = ev.y
                // 判断左右滑动时不拦截事件
                if (Math.abs(moveX - downX) > Math.abs(moveY - downY))
                    return false
            }
            // This must be seen before moves are compared; until the first down, both stored
            // coordinates are 0.
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
            }
        }
        // 其他操作交给父类处理
        return super.onInterceptTouchEvent(ev)
    }
}
