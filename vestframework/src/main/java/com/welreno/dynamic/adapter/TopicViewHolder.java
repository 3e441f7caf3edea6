/*
 * Keeps six package-private view references for one topic row, which adapters in this package read
 * and fill on each bind. Renaming an id in the row layout means changing the matching lookup here
 * too.
 */
package com.welreno.dynamic.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtenia.ydlcommon.view.widgets.RoundImageView;
import com.welreno.dynamic.R;

/**
 * Holds the views of one topic row, looked up once when the holder is created so binding a
 * recycled row does no further tree searches.
 */
public class TopicViewHolder extends RecyclerView.ViewHolder {
    /**
     * The field is typed RoundImageView, so the view with id item_topic_iv must be that type, or
     * the assignment in the constructor fails with a ClassCastException.
     */
    RoundImageView topicIv;
    TextView titleTv;
    TextView focusNumTv;
    TextView trendNumTv;
    TextView trendFocusTv;
    RelativeLayout trendFocusRel;

    public TopicViewHolder(View itemView) {
        super(itemView);
        topicIv = itemView.findViewById(R.id.item_topic_iv);
        titleTv = itemView.findViewById(R.id.item_topic_title_tv);
        focusNumTv = itemView.findViewById(R.id.item_topic_focus_num_tv);
        trendNumTv = itemView.findViewById(R.id.item_topic_trend_num_tv);
        trendFocusTv = itemView.findViewById(R.id.item_topic_trend_focus_tv);
        // findViewById returns null if the inflated layout lacks this id, so every field here
        // depends on the row layout carrying all six ids.
        trendFocusRel = itemView.findViewById(R.id.item_topic_trend_focus_rel);
    }
}
