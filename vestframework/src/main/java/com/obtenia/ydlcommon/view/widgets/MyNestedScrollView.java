/*
 * Reports scroll changes to an optional listener and lets the caller choose whether this view
 * takes over vertical drags. ACTION_DOWN records the touch position. On ACTION_MOVE, once vertical
 * travel passes the system touch slop, the method returns interceptEnabled; every other case falls
 * back to NestedScrollView. Each constructor sets interceptEnabled to true and reads the touch
 * slop.
 */
package com.obtenia.ydlcommon.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

public class MyNestedScrollView extends NestedScrollView{

    private ScrollViewListener scrollListener = null;

    private boolean interceptEnabled;//父控件拦截标志为true

    private int downX;
    private int downY;
    private int touchSlop;

    public interface ScrollViewListener{
        void onScrollChanged(MyNestedScrollView scrollView, int x, int y, int oldX, int oldY);
    }

    public MyNestedScrollView(Context context){
        super(context);
        interceptEnabled = true;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyNestedScrollView(Context context, AttributeSet attrs){
        super(context, attrs);
        interceptEnabled = true;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int notUse){
        super(context, attrs, notUse);
        interceptEnabled = true;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Returns the value that was just set.
     */
    public boolean setInterceptEnabled(boolean interceptEnabled) {
        this.interceptEnabled = interceptEnabled;
        return interceptEnabled;
    }

    /**
     * 纵向移动超过触摸阈值时，按拦截标志决定是否拦截事件。
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch(action){
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates keep the comparison independent of this view's own scroll
                // offset.
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) ev.getRawY();
                // For example, with touchSlop 16, a down at y 500 and a move to y 520 give 20 >
                // 16, so the flag is returned. A false flag skips NestedScrollView's own
                // interception for that event.
                if (Math.abs(moveY - downY) > touchSlop) {
                    return interceptEnabled;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt){
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null){
            // The listener is called after the superclass has handled the change and receives the
            // new and old offsets.
            scrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener){
        this.scrollListener = scrollViewListener;
    }

}
