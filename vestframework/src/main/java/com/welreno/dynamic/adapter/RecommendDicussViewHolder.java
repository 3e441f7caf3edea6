/*
 * Caches the single text view of a discussion row, found by id in the row view at construction so
 * each bind only writes text.
 */
package com.welreno.dynamic.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welreno.dynamic.R;

public class RecommendDicussViewHolder extends RecyclerView.ViewHolder {
    TextView dicussTv;

    public RecommendDicussViewHolder(View itemView) {
        super(itemView);
        dicussTv = itemView.findViewById(R.id.item_dicuss_tv);
    }
}
