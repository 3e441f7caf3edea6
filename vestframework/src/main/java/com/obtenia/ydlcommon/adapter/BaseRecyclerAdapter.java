/*
 * Drives a RecyclerView in which every cell uses one layout. onCreateViewHolder inflates layoutId
 * into a BaseViewHolder, and onBindViewHolder passes the item at that position to the subclass's
 * convert. The list given to the constructor is the one that is held, and updateData changes it in
 * place rather than replacing it.
 */
package com.obtenia.ydlcommon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obtenia.ydlcommon.view.BaseViewHolder;

import java.util.List;

/** A list over one item layout: each cell of [data] is filled by [convert]. */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private final Context context;
    private final List<T> data;
    private final int layoutId;

    public BaseRecyclerAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
    }

    protected abstract void convert(Context context, BaseViewHolder holder, T item, int position);

    /** Shows the items given in place of those shown. */
    public void updateData(List<T> items) {
        // When the caller passes the held list itself, the clear is skipped, because it would
        // empty the list before it is copied into itself; the redraw still happens.
        if (items != data) {
            data.clear();
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves adding the cell to the RecyclerView.
        return new BaseViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert(context, holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
