/*
 * ViewPager with finger swiping off by default: touch interception and handling reach ViewPager
 * only after setScanScroll(true). Paging from code through setCurrentItem and scrollTo keeps
 * working, since those overrides just delegate to ViewPager.
 */
package com.welreno.ydl_pay.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager
{
    private boolean scanScrollEnabled = false;//设置当前状态

    public NoScrollViewPager(Context context)
    {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void scrollTo(int x, int y)
    {
        super.scrollTo(x, y);
    }

    /**
     * 初始化设置当前状态
     */
    public void setScanScroll(boolean scanScroll)
    {
        scanScrollEnabled = scanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        // Returning false lets touches pass to the child pages instead of starting a swipe.
        if (scanScrollEnabled)
        {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Returning false reports the event as unconsumed, so no drag begins while swiping is
        // disabled.
        if (scanScrollEnabled)
        {
            return super.onTouchEvent(event);
        }
        return false;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll)
    {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item)
    {
        super.setCurrentItem(item);
    }
}
