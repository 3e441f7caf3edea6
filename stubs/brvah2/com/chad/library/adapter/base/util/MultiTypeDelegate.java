// Stand-in for BaseRecyclerViewAdapterHelper 2.x's view-type delegate (see BaseQuickAdapter).
package com.chad.library.adapter.base.util;

public abstract class MultiTypeDelegate<T> {
    /** The view type of the item. */
    protected abstract int getItemType(T item);

    public final int typeOf(T item) {
        return getItemType(item);
    }
}
