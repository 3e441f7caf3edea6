/*
 * Holds the views of a smaller ad trend item, bound through ButterKnife annotations instead of
 * findViewById calls. The constructor passes itself and the item view to ButterKnife, which fills
 * each annotated field.
 */
package com.welreno.dynamic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welreno.dynamic.R2;

public class RecommendTrendAdViewHolder2 extends RecyclerView.ViewHolder {

    /**
     * R2 ids serve as annotation values because those must be constants; the binder class looks up
     * the matching R ids.
     */
    @BindView(R2.id.item_recommend_trend_user_head_iv)
    ImageView itemRecommendTrendUserHeadIv;
    @BindView(R2.id.item_recommend_trend_user_name_tv)
    TextView itemRecommendTrendUserNameTv;
    @BindView(R2.id.item_recommend_trend_user_gender_iv)
    ImageView itemRecommendTrendUserGenderIv;
    @BindView(R2.id.item_recommend_trend_time_tv)
    TextView itemRecommendTrendTimeTv;
    @BindView(R2.id.item_recommend_trend_title_tv)
    TextView itemRecommendTrendTitleTv;
    @BindView(R2.id.item_recommend_trend_content_tv)
    TextView itemRecommendTrendContentTv;
    @BindView(R2.id.iv_ad_img)
    ImageView ivAdImg;
    @BindView(R2.id.item_recommend_trend_readed_tv)
    TextView itemRecommendTrendReadedTv;

    public RecommendTrendAdViewHolder2(View itemView) {
        super(itemView);
        // Runs after super so itemView is set; the returned Unbinder is not kept, so the fields
        // stay bound for the holder's whole life.
        ButterKnife.bind(this, itemView);
    }
}
