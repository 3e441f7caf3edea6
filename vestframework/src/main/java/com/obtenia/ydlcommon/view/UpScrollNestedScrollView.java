/*
 * A NestedScrollView that can refuse to intercept vertical drags so a child can keep scrolling,
 * based on two flags the host sets. A downward drag is left to children while the web view is not
 * at its top. An upward drag is left to children while the other layout is not shown. In every
 * other case interception is decided by NestedScrollView.
 */
package com.obtenia.ydlcommon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class UpScrollNestedScrollView extends NestedScrollView {
    private float lastTouchY;
    /**
     * Both flags start true, so until a setter clears one, the view intercepts like a plain
     * NestedScrollView.
     */
    private boolean isWebViewOnTop = true;
    private boolean isOthersLayoutShow = true;

    public UpScrollNestedScrollView(Context context) {
        super(context);
    }

    public UpScrollNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UpScrollNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float touchY = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = touchY;
                break;
            case MotionEvent.ACTION_MOVE:
                // lastTouchY is set only on ACTION_DOWN, so dy is measured from the press point: a
                // press at 100 followed by a move to 130 gives dy 30, a downward drag.
                float dy = touchY - lastTouchY;//一次ACTION_MOVE事件的y方向的距离
                if (dy > 0) { //下拉，注意下拉的时候下面还有ListView或者ScrollView   就不要拦截了，否则内边的无法滚动
                    if (!isWebViewOnTop) {
                        return false;
                    }
                } else { //向上滚
                    if (!isOthersLayoutShow) {
                        return false;
                    }
                }
                break;
        }


        // Reached by ACTION_DOWN, by other actions and by moves the checks above did not reject.
        return super.onInterceptTouchEvent(ev);
    }


    //其它的控件是否打开
    public void setIsOthersLayoutShow(boolean isOthersLayoutShow) {
        this.isOthersLayoutShow = isOthersLayoutShow;
    }

    //webview是否滚到了顶部
    public void setIsWebViewOnTop(boolean isWebViewOnTop) {
        this.isWebViewOnTop = isWebViewOnTop;
    }


}
