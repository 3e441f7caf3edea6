/*
 * Binds up to three thumbnails of one trend into a grid, and its nested SpanSizeLookup sets how
 * many grid spans each cell takes. Tapping a thumbnail on an ad trend (isAd == 1) opens the
 * trend's url in NewH5Activity. Tapping one on a regular trend opens BrowsePicturesActivity with
 * the full-size image list and the tapped index. Both view type and span size depend only on the
 * trend, so every cell of one adapter shares them.
 */
package com.welreno.dynamic.trendList.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtenia.webview.H5Params;
import com.obtenia.webview.NewH5Activity;
import com.obtenia.ydlcommon.ui.ParcelableImage;
import com.obtenia.ydlcommon.view.BaseViewHolder;
import com.welreno.dynamic.R;
import com.welreno.dynamic.common.browsePictures.BrowsePicturesActivity;
import com.welreno.dynamic.model.TrendData;

import java.util.ArrayList;

public class ItemImageAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Span size given to every cell of an ad trend, against 2 or 3 for a regular trend's cells.
     */
    public static final int AD_SPAN_SIZE = 6;
    private Context context;
    private TrendData.TrendItem trend;

    public ItemImageAdapter(Context context, TrendData.TrendItem trend) {
        this.context = context;
        this.trend = trend;
    }

    @Override
    public int getItemCount() {
        if (trend != null && trend.smallAttach != null) {
            // Capped at three: 5 small images show 3, and a trend without smallAttach shows none.
            return trend.smallAttach.size()>3?3:trend.smallAttach.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        holder.setImageUrl(R.id.item_trend_img_iv1, trend.smallAttach.get(position))
                .setOnClickListener(R.id.item_trend_img_iv1, v -> {
                    // The ad check runs at click time against the same trend the adapter was built
                    // with.
                    if (trend.isAd == 1) {
                        NewH5Activity.launch(context,new H5Params(trend.url,null,trend.share));
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(context, BrowsePicturesActivity.class);
                        // The tapped thumbnail's index is used as the start index into bigAttach,
                        // so smallAttach and bigAttach are expected to line up by index.
                        intent.putExtra("position", position);
                        intent.putExtra("browse_type", "browse");
                        Bundle bundle = new Bundle();
                        ArrayList<ParcelableImage> images = new ArrayList<ParcelableImage>();
                        for (String url : trend.bigAttach) {
                            images.add(new ParcelableImage(url));
                        }
                        bundle.putParcelableArrayList("allTrendImages", images);
                        intent.putExtra("allTrendImages_bd", bundle);
                        intent.putExtra("trend_id", trend.id);
                        // Needed because startActivity is called on a Context that may not be an
                        // Activity, which Android rejects without this flag.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }

                });
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 inflates the regular image layout and type 1 inflates the ad layout,
        // matching getItemViewType.
        View view = viewType == 0 ? LayoutInflater.from(context).inflate(R.layout.dynamic_item_trend_imag, parent, false)
                :
                LayoutInflater.from(context).inflate(R.layout.dynamic_item_trend_imag_ad, parent, false);
        return new BaseViewHolder(view, context, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on the trend and not on the position, so one adapter never mixes the
        // two layouts.
        if (trend.isAd == 1) {
            return 1;
        }
        return 0;
    }

    public static class ItemImagSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        private int attachCount;
        private boolean isAd;

        public ItemImagSpanSizeLookup(TrendData.TrendItem trendItem) {
            // Counts every small image, not the capped three that getItemCount shows.
            attachCount = (trendItem != null && trendItem.smallAttach != null) ? trendItem.smallAttach.size() : 0;
            isAd = trendItem.isAd == 1;
        }

        @Override
        public int getSpanSize(int position) {
            if (isAd) {
                return AD_SPAN_SIZE;
            }
            // Example: 3 or more attachments give each cell 2 spans, and 1 or 2 give each cell 3
            // spans.
            return attachCount >= 3 ? 2 : 3;
        }
    }
}
