/*
 * ViewPager that, given a LazyPagerAdapter, creates the neighbouring page only once a swipe passes
 * a fraction of the page width. That fraction, initLazyItemOffset, defaults to 0.5 and can be set
 * from XML or the setter, but only within (0, 1]. It also decides when the parent may steal
 * touches: on touch down it always blocks the parent, and during a move it keeps blocking on
 * middle pages but lets the parent intercept on the first or last page.
 */
package com.welreno.dynamic.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welreno.dynamic.R;

/**
 * lazy viewpager, provides a scroll offset at which the pager's item is initialized
 */

public class LazyViewPager extends ViewPager {

    /**
     * Null whenever the adapter is not a LazyPagerAdapter, which turns lazy creation off.
     */
    private LazyPagerAdapter pagerAdapter;

    private static final float DEFAULT_LAZY_ITEM_OFFSET = 0.5f;

    private float initLazyItemOffset = DEFAULT_LAZY_ITEM_OFFSET;

    public LazyViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int current = getCurrentItem();
                // Needs an adapter to be set. With a count of 3, page 1 keeps the gesture, while
                // pages 0 and 2 let the parent intercept.
                if (current != getAdapter().getCount() - 1 && current != 0) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pagerAdapter != null) {
            // Equal positions mean a forward swipe toward position+1, with the offset growing from
            // 0; at the default 0.5 that page is created halfway across.
            if (getCurrentItem() == position) {
                if (positionOffset >= initLazyItemOffset && !pagerAdapter.isPageCreated(position + 1)) {
                    // startUpdate/finishUpdate wrap the creation the same way PagerAdapter
                    // brackets its own page instantiation.
                    pagerAdapter.startUpdate(this);
                    pagerAdapter.createLazyPage(this, position + 1);
                    pagerAdapter.finishUpdate(this);
                }
            } else if (getCurrentItem() > position) {
                // A backward swipe toward position starts the offset near 1, so 1 - offset is the
                // progress; an offset of 0.4 gives 0.6 ≥ 0.5 and creates the page.
                if (1f - positionOffset >= initLazyItemOffset && !pagerAdapter.isPageCreated(position)) {
                    pagerAdapter.startUpdate(this);
                    pagerAdapter.createLazyPage(this, position);
                    pagerAdapter.finishUpdate(this);
                }
            }
        }
        // The lazy page is created before ViewPager runs its own scroll handling.
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);

        pagerAdapter = (adapter != null && adapter instanceof LazyPagerAdapter) ?
                (LazyPagerAdapter) adapter : null;
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        // If the attribute is missing, the default is used; recycle hands the TypedArray back once
        // the value is read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LazyViewPager);

        float offset = a.getFloat(R.styleable.LazyViewPager_init_lazy_item_offset, DEFAULT_LAZY_ITEM_OFFSET);

        setInitLazyItemOffset(offset);

        a.recycle();

    }

    public void setInitLazyItemOffset(float initLazyItemOffset) {
        // Values outside (0, 1] are ignored and the previous value stays; for example, 0 or 1.5
        // leaves 0.5 in place.
        if (initLazyItemOffset > 0 && initLazyItemOffset <= 1) {
            this.initLazyItemOffset = initLazyItemOffset;
        }
    }


}
