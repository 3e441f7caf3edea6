/* Part of the NIM UIKit stand-in (the NetEase IM UI kit is not served): the base the chat pages call, plain and working. */
package com.welreno.nimbase.common.ui.recyclerview.holder;

/** Fills a row of a BaseMultiItemFetchLoadAdapter with its item; one is made per row bound. */
public abstract class RecyclerViewHolder<T, V extends BaseViewHolder, K> {
    /**
     * The adapter that built this filler, passed in through its reflective constructor call.
     */
    private final T adapter;

    protected RecyclerViewHolder(T adapter) {
        this.adapter = adapter;
    }

    public T getAdapter() {
        return adapter;
    }

    /**
     * BaseMultiItemFetchLoadAdapter calls this once per bind, always with isScrolling false.
     */
    public abstract void convert(V holder, K data, int position, boolean isScrolling);
}
