/*
 * A ScrollView that passes each scroll position change to one optional listener and decides touch
 * interception itself. A touch-down stores raw screen coordinates. Later move events are measured
 * against them, and once the vertical drag passes the system touch slop, the interceptEnabled flag
 * alone decides the result.
 */
package com.obtenia.ydlcommon.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class MyScrollview extends ScrollView{

    private ScrollViewListener scrollListener = null;

    /**
     * Set to true in every constructor. When false, vertical drags past the slop stay with the
     * child.
     */
    private boolean interceptEnabled;//父控件拦截标志为true

    private int downX;
    private int downY;
    /**
     * Scaled touch slop in pixels from ViewConfiguration, read once in each constructor.
     */
    private int touchSlop;

    public interface ScrollViewListener{
        void onScrollChanged(MyScrollview scrollView, int x, int y, int oldX, int oldY);
    }

    public MyScrollview(Context context){
        super(context);
        interceptEnabled = true;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyScrollview(Context context, AttributeSet attrs){
        super(context, attrs);
        interceptEnabled = true;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyScrollview(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        interceptEnabled = true;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Returns the value that was just passed in.
     */
    public boolean setInterceptEnabled(boolean interceptEnabled) {
        this.interceptEnabled = interceptEnabled;
        return interceptEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch(action){
            // Raw coordinates keep the drag distance independent of the scroll position.
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) ev.getRawY();
                // Example: with slop 8 and down at y=500, a move to y=509 gives 9 > 8 and returns
                // the flag, while y=508 falls through to super.
                if (Math.abs(moveY - downY) > touchSlop) {
                    // Beyond the slop, the flag alone decides whether the gesture is taken from
                    // the child.
                    return interceptEnabled;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt){
        super.onScrollChanged(l, t, oldl, oldt);
        // Called after super with the new and old offsets. setScrollViewListener replaces the
        // single listener, and null stops reports.
        if (scrollListener != null){
            scrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener){
        this.scrollListener = scrollViewListener;
    }

}
