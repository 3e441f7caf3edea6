// Stand-in for BaseRecyclerViewAdapterHelper 2.x (JitPack only): an adapter whose items name their
// view type (MultiItemEntity), each type with its layout (addItemType).
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmptyView()) return EMPTY_VIEW;
        return mData.get(position).getItemType();
    }

    @Override
    protected int layoutOf(int viewType) {
        // Unknown types give layout 0 here; the library returns its own not-found value.
        return layouts.get(viewType);
    }
}
