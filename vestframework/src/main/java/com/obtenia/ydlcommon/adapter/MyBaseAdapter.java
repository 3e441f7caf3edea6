/*
 * Base for RecyclerView adapters over a list of items with an optional click listener; subclasses
 * still provide view creation, binding and the item count. Its view holder looks up each child id
 * passed at construction once and caches the views, which subclasses then fetch by id through
 * findViewInHolder instead of calling findViewById on every bind.
 */
package com.obtenia.ydlcommon.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 封装Rv 方便使用和改写
 */
public abstract class MyBaseAdapter<T> extends RecyclerView.Adapter<MyBaseAdapter.MyViewHolder> {

    protected Context context;
    protected List<T> items;
    protected BaseItemClickListener itemListener;

    public MyBaseAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Swaps the list reference and redraws every row; later edits to the passed list are not
     * announced unless the caller notifies.
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    public MyBaseAdapter(Context context, List<T> items, BaseItemClickListener itemListener) {
        this(context, items);
        this.itemListener = itemListener;
    }


    protected final static class MyViewHolder extends RecyclerView.ViewHolder {
        private SparseArray<View> views;

        public MyViewHolder(View root, int... params) {
            super(root);
            views = new SparseArray<>();
            for (int i = 0; i < params.length; i++) {
                views.append(params[i], findItemView(params[i]));
            }
        }

        private <Q extends View> Q findItemView(int layoutId) {
            View item = itemView.findViewById(layoutId);
            return (Q) item;
        }

        public SparseArray<View> getViews() {
            return views;
        }
    }

    protected <Q extends View> Q findViewInHolder(MyViewHolder holder, int id) {
        // Returns null for an id that was not given to the holder's constructor; the unchecked
        // cast fails only where the result is assigned to the wrong view type.
        return (Q) holder.getViews().get(id);
    }


    public void setItemListener(BaseItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public interface BaseItemClickListener<T> {
        void onItemClick(View v, int position, T item);
    }

}
