/*
 * Caches the views of one recommended trend item that shows its pictures in a nested image list:
 * the user row, title and body, image and discussion lists, and readed, zan and discussion
 * counters. The constructor resolves every field once from the item view by id, so binding only
 * writes through these references. The ids match those of RecommendTrendAdViewHolder except the
 * image list, which that holder swaps for ad views.
 */
package com.welreno.dynamic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welreno.dynamic.R;

public class RecommendTrendViewHolder extends RecyclerView.ViewHolder {
    RelativeLayout userRel;
    ImageView userHeadIv;
    ImageView userGenderIv;
    TextView userNameTv;
    TextView timeTv;
    TextView titleTv;
    TextView contentTv;
    RecyclerView imgRcv;
    RecyclerView discussRcv;
    TextView readedTv;
    TextView zanNumTv;
    TextView textTalkNumTv;
    TextView textZanNumTv;
    RelativeLayout discussRel;
    RelativeLayout imgRel;
    TextView imgNumTv;
    TextView discussNumTv;
    TextView sourceTv;
    TextView trendTv;
    ImageView zanIv;
    ImageView discussIv;

    public RecommendTrendViewHolder(View itemView) {
        super(itemView);
        // A field stays null if the inflated layout has no view with its id, so the item layout
        // must define each of these ids.
        userRel = itemView.findViewById(R.id.item_recommend_trend_user_rel);
        userHeadIv = itemView.findViewById(R.id.item_recommend_trend_user_head_iv);
        userGenderIv = itemView.findViewById(R.id.item_recommend_trend_user_gender_iv);
        userNameTv = itemView.findViewById(R.id.item_recommend_trend_user_name_tv);
        timeTv = itemView.findViewById(R.id.item_recommend_trend_time_tv);
        titleTv = itemView.findViewById(R.id.item_recommend_trend_title_tv);
        contentTv = itemView.findViewById(R.id.item_recommend_trend_content_tv);

        // Two nested lists; each needs a layout manager and an adapter set during binding before
        // it shows any items.
        imgRcv = itemView.findViewById(R.id.item_recommend_trend_img_rcv);
        discussRcv = itemView.findViewById(R.id.item_recommend_trend_discuss_rcv);
        readedTv = itemView.findViewById(R.id.item_recommend_trend_readed_tv);
        zanNumTv = itemView.findViewById(R.id.item_recommend_trend_zannum_tv);
        textTalkNumTv = itemView.findViewById(R.id.text_talk_num);
        textZanNumTv = itemView.findViewById(R.id.text_zan_num);
        discussRel = itemView.findViewById(R.id.item_recommend_trend_discuss_rel);
        imgRel = itemView.findViewById(R.id.item_recommend_trend_img_rel);
        imgNumTv = itemView.findViewById(R.id.item_recommend_trend_img_num_tv);
        discussNumTv = itemView.findViewById(R.id.item_recommend_trend_discuss_num_tv);
        sourceTv = itemView.findViewById(R.id.item_recommend_trend_souce_tv);
        trendTv = itemView.findViewById(R.id.text_trend);

        // Icon views for the zan and discussion actions, kept apart from the counter text views
        // found above.
        zanIv = itemView.findViewById(R.id.item_recommend_trend_zan_iv);
        discussIv = itemView.findViewById(R.id.item_recommend_trend_discuss_iv);
    }
}
