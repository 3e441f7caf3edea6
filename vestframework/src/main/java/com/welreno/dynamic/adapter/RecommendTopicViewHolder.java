/*
 * Caches a recommended-topic row's round image view and text view, both found by id in the row
 * view at construction, so binding code sets them without repeated lookups.
 */
package com.welreno.dynamic.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtenia.ydlcommon.view.widgets.RoundImageView;
import com.welreno.dynamic.R;

public class RecommendTopicViewHolder extends RecyclerView.ViewHolder {
    RoundImageView topicIv;
    TextView topicTv;

    public RecommendTopicViewHolder(View itemView) {
        super(itemView);
        topicIv = itemView.findViewById(R.id.item_recommend_topic_iv);
        topicTv = itemView.findViewById(R.id.item_recommend_topic_tv);
    }
}
