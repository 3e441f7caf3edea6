package com.welreno.dynamic.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Pager adapter that lets a page be created lazily once scrolling reaches a threshold, keeping
 * created pages keyed by position.
 */
public abstract class LazyPagerAdapter<T> extends PagerAdapter {

    /**
     * container item
     */
    protected SparseArray<T> pages = new SparseArray<>();

    /**
     * container的主item, 即原primaryItem
     */
    private T primaryItem;

    /**
     * create a page at position
     *
     * @return item for the position
     */
    protected abstract T createLazyPage(ViewGroup container, int position);

    /**
     * get container's primary item
     */
    public T getPrimaryItem() {
        return primaryItem;
    }

    protected abstract T createPageItem(ViewGroup container, int position);

    /**
     * whether a page is stored at position
     */
    public boolean isPageCreated(int position) {
        // True only when a page object is stored for this position in pages.
        return pages.get(position) != null;
    }

    /**
     * create a item for primaryItem
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Creates a page every time the primary item is set; the object the pager passes in is not
        // used.
        primaryItem = createLazyPage(container, position);
    }
}
