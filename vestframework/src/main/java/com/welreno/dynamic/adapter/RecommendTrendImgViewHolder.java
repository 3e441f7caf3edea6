/*
 * Keeps the one image view of a trend image row, looked up by id once so an adapter can load a
 * picture into it on each bind.
 */
package com.welreno.dynamic.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welreno.dynamic.R;

public class RecommendTrendImgViewHolder extends RecyclerView.ViewHolder {
    ImageView imgIv;

    public RecommendTrendImgViewHolder(View itemView) {
        super(itemView);
        imgIv = itemView.findViewById(R.id.item_reconmmend_trend_img_iv1);
    }
}
