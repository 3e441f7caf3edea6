package com.welreno.dynamic.common.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Stops the app bar from following nested scrolls while a fling is running once the user touches
 * again, so the touch halts the fling instead of dragging the bar.
 */
public class AppBarLayoutBehavior extends AppBarLayout.Behavior {


    /**
     * Matches the nested-scroll type passed for non-touch (fling) scrolling.
     */
    private static final int SCROLL_TYPE_NON_TOUCH = 1;
    //fling引发的平移标志
    private boolean flinging;
    //阻止滑动
    private boolean blockScroll;

    public AppBarLayoutBehavior() {
    }

    public AppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //fling时触摸则阻止滑动
    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout
            child, MotionEvent ev) {
        // Cleared on every intercepted event, so blocking only lasts while a fling is still
        // marked.
        blockScroll = false;
        if (flinging) {
            blockScroll = true;
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    //需要阻止时不处理滑动
    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child,
                               View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                               int dyUnconsumed, int type) {
        if (!blockScroll) {
            super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed,
                    dxUnconsumed, dyUnconsumed, type);
        }
    }

    //判断是否在fling状态
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child,
                                  View target, int dx, int dy, int[] consumed, int type) {

        // Any non-touch pre-scroll marks a fling. The mark is cleared only in onStopNestedScroll.
        if (type == SCROLL_TYPE_NON_TOUCH) {
            flinging = true;
        }
        if (!blockScroll) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
    }

    //确定滑动结束,重置标志
    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl,
                                   View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, abl, target, type);
        // Clearing both flags after super ends the block with the scroll, so the next gesture
        // starts unblocked.
        flinging = false;
        blockScroll = false;
    }
}
