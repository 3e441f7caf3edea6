/*
 * Keeps a list of items and one row layout: onCreateViewHolder inflates layoutId for every row,
 * and onBindViewHolder records the position on the holder before handing the item to convert. The
 * add and remove methods change the held list and send the matching narrow notification; a null
 * list given to the constructor or to setDatas becomes an empty one.
 */
package com.welreno.dynamic.trendsDetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obtenia.ydlcommon.view.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/** A list of one kind of row (layoutId); the subclass binds each item in convert. */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected final Context context;
    private final int layoutId;
    private List<T> datas;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        this.context = context;
        this.layoutId = layoutId;
        this.datas = datas == null ? new ArrayList<>() : datas;
    }

    public abstract void convert(BaseViewHolder holder, int position, T item, int type);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new BaseViewHolder(view, context, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setPosition(position);
        // The type passed to convert comes from getItemViewType, which is 0 for every row unless a
        // subclass overrides it.
        convert(holder, position, datas.get(position), getItemViewType(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public List<T> getDatas() {
        return datas;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas == null ? new ArrayList<>() : datas;
        notifyDataSetChanged();
    }

    public void addDatas(List<T> more) {
        int start = datas.size();
        datas.addAll(more);
        // The inserted range starts at the old size: with 10 rows and 5 more, rows 10 to 14 are
        // announced.
        notifyItemRangeInserted(start, more.size());
    }

    public void addData(int position, T item) {
        datas.add(position, item);
        notifyItemInserted(position);
    }

    public void removeData(int position) {
        datas.remove(position);
        notifyItemRemoved(position);
    }

    public void clearData() {
        datas.clear();
        notifyDataSetChanged();
    }

    /** Empties the list without redrawing (new data follows). */
    public void resetData() {
        // A fresh list replaces the old one without a notification, so getItemCount returns 0
        // until the next notify redraws the list.
        datas = new ArrayList<>();
    }
}
