/*
 * titleTv is package-private for adapters in this package and is null if the row layout lacks
 * item_select_topic_title_tv.
 */
package com.welreno.dynamic.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welreno.dynamic.R;

/**
 * Caches the title view of a row in the topic selection list.
 */
public class SelectTopicViewHolder extends RecyclerView.ViewHolder {
    TextView titleTv;

    public SelectTopicViewHolder(View itemView) {
        super(itemView);
        titleTv = itemView.findViewById(R.id.item_select_topic_title_tv);
    }
}
