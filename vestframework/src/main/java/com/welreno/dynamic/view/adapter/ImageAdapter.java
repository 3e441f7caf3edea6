/*
 * Feeds a banner carousel with images. onCreateHolder builds one full-size, center-cropped
 * ImageView per page, and onBindView loads each BannerItem's URL into that view through Glide,
 * rounding its corners.
 */
package com.welreno.dynamic.view.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obtenia.ydlcommon.utils.ScreenUtils;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import homebean.BannerItem;

public class ImageAdapter extends BannerAdapter<BannerItem, ImageAdapter.ImageHolder> {

    /**
     * The context passed in at construction is the one each Glide load is started with, so image
     * requests follow that context's lifecycle rather than the view's.
     */
    private Context context;

    public ImageAdapter(Context context, List<BannerItem> mDatas) {
        super(mDatas);
        this.context = context;
    }

    @Override
    public void onBindView(ImageHolder holder, BannerItem data, int position, int size) {
        // The 8dp radius is turned into pixels for the current screen, and the margin of 0 makes
        // the corners round at the bitmap's own edge.
        Glide.with(context).load(data.getUrl())
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(ScreenUtils.dp2px(8.0F), 0))).into(holder.imageView);
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        // CENTER_CROP fills the whole banner page and crops any overflow, so images whose aspect
        // ratio differs from the banner's leave no empty bands.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    /**
     * The holder keeps a typed reference to its ImageView so binding can load into it without
     * casting itemView.
     */
    class ImageHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ImageHolder(@NonNull ImageView itemView) {
            super(itemView);
            this.imageView = itemView;
        }
    }
}
