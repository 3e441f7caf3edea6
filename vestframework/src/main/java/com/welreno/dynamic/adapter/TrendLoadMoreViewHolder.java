/*
 * Caches the text view of a trend load-more row, found by id once when the holder is built so
 * binding code reuses it.
 */
package com.welreno.dynamic.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welreno.dynamic.R;

public class TrendLoadMoreViewHolder extends RecyclerView.ViewHolder {
    TextView loadMoreTv;

    public TrendLoadMoreViewHolder(View itemView) {
        super(itemView);
        loadMoreTv = itemView.findViewById(R.id.item_trend_load_more_tv);
    }
}
