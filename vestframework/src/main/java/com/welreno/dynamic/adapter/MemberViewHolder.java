/*
 * headIv is package-private, so adapters in this package read it directly, and it is null if the
 * row layout lacks item_topic_member_head_iv.
 */
package com.welreno.dynamic.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welreno.dynamic.R;

/**
 * Caches the avatar view of one member shown in a topic's detail.
 */
public class MemberViewHolder extends RecyclerView.ViewHolder {
    ImageView headIv;

    public MemberViewHolder(View itemView) {
        super(itemView);
        headIv = itemView.findViewById(R.id.item_topic_member_head_iv);
    }
}
