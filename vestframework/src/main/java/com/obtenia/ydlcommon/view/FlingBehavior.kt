/*
 * Customizes AppBarLayout dragging inside a CoordinatorLayout by consuming the finger-up event
 * before the inherited behavior sees it. Every other touch action keeps the inherited handling,
 * and the constructor passes the context and attributes straight to AppBarLayout.Behavior.
 */
package com.obtenia.ydlcommon.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import java.lang.reflect.Method

/**
 * AppBarLayout 的 Behavior，拦截抬起事件，不交给父类处理
 */
class FlingBehavior(private val context: Context, attrs: AttributeSet) :
    AppBarLayout.Behavior(context, attrs) {

    private fun invokeScrollRangeForDragFling() {
        try {
            val method: Method = AppBarLayout.Behavior::class.java.superclass
                .getDeclaredMethod(
                    "getScrollRangeForDragFling",
                    AppBarLayout::class.java
                )
            method.isAccessible = true
            method.invoke(this, AppBarLayout(context))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onTouchEvent(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        ev: MotionEvent
    ): Boolean {
        when (ev.actionMasked) {
            // Returning true marks the release as handled, so super.onTouchEvent never receives
            // ACTION_UP and cannot react to the lift, while ACTION_CANCEL and all other actions
            // still fall through to it.
            MotionEvent.ACTION_UP -> {
                return true
            }
        }
        return super.onTouchEvent(parent, child, ev)
    }
}
