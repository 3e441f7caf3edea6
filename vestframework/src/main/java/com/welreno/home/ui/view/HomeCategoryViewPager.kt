/*
 * Provides a ViewPager that takes every touch from its children and classifies each finished
 * gesture. onTouchEvent records where the finger went down and where it last was. On release it
 * measures the angle of the movement, hands mostly vertical swipes back to the parent and keeps
 * mostly horizontal ones. A release at the exact down position counts as a tap and notifies the
 * listener set through setOnSingleTouchListener instead of reaching normal pager handling.
 */
package com.welreno.home.ui.view

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class HomeCategoryViewPager : ViewPager {

    private var listener: OnSingleTouchListener? = null
    interface OnSingleTouchListener{
        fun onSingleTouch()
    }
    private val downPoint = PointF()
    private val movePoint = PointF()
    private val upPoint = PointF()

    private fun fireSingleTouch() {
        listener?.onSingleTouch()
    }

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    /**
     * Returning true for every event sends all touches, including ACTION_DOWN, to this pager's
     * onTouchEvent rather than to child views.
     */
    override fun onInterceptTouchEvent(arg0: MotionEvent): Boolean = true

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Updated on every event, so on ACTION_UP it holds the release position.
        movePoint.x = ev.x
        movePoint.y = ev.y

        if (ev.action == MotionEvent.ACTION_DOWN) {
            downPoint.x = ev.x
            downPoint.y = ev.y
        }

        when (ev.action) {
            MotionEvent.ACTION_UP -> {
                upPoint.x = ev.x
                upPoint.y = ev.y
                val x = Math.abs(upPoint.x - downPoint.x)
                val y = Math.abs(upPoint.y - downPoint.y)
                // A zero-length move gives a distance of 0, so y / distance is NaN and the rounded angle is 0,
                // which matches no branch.
                val distance = Math.sqrt((x * x + y * y).toDouble())
                // Angle from the horizontal in degrees: down (0,0) and up (30,40) give
                // asin(40/50), about 53, which is above 45, and since up.y is greater the downward
                // branch runs.
                val jiaodu = Math.round(Math.asin(y / distance) / Math.PI * 180) //角度
                if (upPoint.y < downPoint.y && jiaodu > 45) {//上滑
                    Log.d("onTouchEvent-ACTION_UP", "角度:$jiaodu, 動作:上")
                    // Allowing interception lets an enclosing parent take vertical gestures.
                    parent.requestDisallowInterceptTouchEvent(false)//不要拦截，交给父控件去处理吧
                } else if (upPoint.y > downPoint.y && jiaodu > 45) {//下滑
                    Log.d("onTouchEvent-ACTION_UP", "角度:$jiaodu, 動作:下")
                    parent.requestDisallowInterceptTouchEvent(false)//不要拦截，交给父控件去处理吧

                } else if (upPoint.x < downPoint.x && jiaodu <= 45) {//左滑
                    Log.d("onTouchEvent-ACTION_UP", "角度:$jiaodu, 動作:左")
                    parent.requestDisallowInterceptTouchEvent(true)//需要拦截，由自己来处理
                } else if (upPoint.x > downPoint.x && jiaodu <= 45) {//右滑
                    Log.d("onTouchEvent-ACTION_UP", "角度:$jiaodu, 動作:右")
                    parent.requestDisallowInterceptTouchEvent(true)//需要拦截，由自己来处理

                }
                // A tap returns before super.onTouchEvent, so the pager never processes that
                // release.
                if (downPoint.x == movePoint.x && downPoint.y == movePoint.y) {
                    fireSingleTouch()
                    return true
                }
            }
            else -> {
            }
        }

        return super.onTouchEvent(ev)
    }

    fun setOnSingleTouchListener(onSingleTouchListener: OnSingleTouchListener) {
        listener = onSingleTouchListener
    }
}
