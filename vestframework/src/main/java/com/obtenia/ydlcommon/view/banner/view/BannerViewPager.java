/*
 * A ViewPager whose touch handling can be switched off. When scrollable is false, or when it sits
 * on the first item with no child views, both touch interception and touch handling return false,
 * so it consumes no gesture and other views can take it. Otherwise the stock ViewPager paging
 * runs. setScrollable can flip the flag at any time.
 */
package com.obtenia.ydlcommon.view.banner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class BannerViewPager extends ViewPager {

    private boolean scrollable = true;//是否可滚动

    public BannerViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollable){
            // With no child views attached there are no pages to swipe, so the gesture is not
            // claimed.
            if (getCurrentItem() == 0 && getChildCount() == 0){
                return false;
            }else {
                return super.onInterceptTouchEvent(ev);
            }
        }else {
            return false;
        }
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (scrollable){
            if (getCurrentItem() == 0 && getChildCount() == 0){
                return false;
            }else {
                return super.onTouchEvent(e);
            }
        }else {
            return false;
        }
    }


}
