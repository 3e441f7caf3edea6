/* Part of the NIM UIKit stand-in (the NetEase IM UI kit is not served): the base the chat pages call, plain and working. */
package com.welreno.nimbase.common.ui.recyclerview.adapter;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welreno.nimbase.common.ui.recyclerview.holder.BaseViewHolder;
import com.welreno.nimbase.common.ui.recyclerview.holder.RecyclerViewHolder;

import java.util.List;

/** A list of items of several types: each type has its row layout and the holder class that fills it. */
public abstract class BaseMultiItemFetchLoadAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    /**
     * Kept for subclasses; not read here.
     */
    protected final RecyclerView recyclerView;
    /**
     * The caller's own list, stored without copying. Changes made to it other than through remove
     * need the caller to notify the adapter.
     */
    private final List<T> data;
    private final SparseIntArray layouts = new SparseIntArray();
    private final SparseArray<Class<? extends RecyclerViewHolder>> holders = new SparseArray<>();

    protected BaseMultiItemFetchLoadAdapter(RecyclerView recyclerView, List<T> data) {
        this.recyclerView = recyclerView;
        this.data = data;
    }

    /**
     * Every type getItemViewType can return must be registered before rows are made. A missing
     * type gives layout 0 to inflate and a null holder class when binding.
     */
    protected void addItemType(int type, int layoutResId, Class<? extends RecyclerViewHolder> holderClass) {
        layouts.put(type, layoutResId);
        holders.put(type, holderClass);
    }

    protected abstract int getItemViewType(T item);

    protected abstract String getItemKey(T item);

    public List<T> getData() {
        return data;
    }

    public int getDataSize() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /**
     * Only that row is notified; later rows move up one position.
     */
    public void remove(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewType(data.get(position));
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type gets a plain BaseViewHolder, so K must be BaseViewHolder itself for the cast
        // to hold.
        View view = LayoutInflater.from(parent.getContext()).inflate(layouts.get(viewType), parent, false);
        return (K) new BaseViewHolder(view);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void onBindViewHolder(K holder, int position) {
        try {
            // A new filler is made by reflection on every bind, so each holder class needs a
            // public constructor taking exactly BaseMultiItemFetchLoadAdapter.
            RecyclerViewHolder filler = holders.get(getItemViewType(position))
                    .getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
            // isScrolling is always false here.
            filler.convert(holder, data.get(position), position, false);
        } catch (ReflectiveOperationException e) {
            // Any reflective failure is rethrown unchecked with its cause, stopping the bind.
            throw new IllegalStateException(e);
        }
    }
}
