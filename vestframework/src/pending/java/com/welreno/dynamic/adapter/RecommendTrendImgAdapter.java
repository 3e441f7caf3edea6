/*
 * Fills a small grid of thumbnail cells for one trend. Each bind loads the cell's small image URL,
 * or clears the cell when its URL is the "no" marker, and then attaches the optional item click.
 * getItemCount caps the grid at three cells, and updateImages swaps both lists and redraws every
 * cell.
 */
package com.welreno.dynamic.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.f1_2;
import com.obtenia.ydl_image.module.ImageLoader2;
import com.obtenia.ydlcommon.ui.ParcelableImage;
import com.welreno.dynamic.R;

import java.util.List;

/**
 * Shows up to three thumbnails of one trend, backed by the small image list. The large list is
 * stored for the trend's full-size images.
 */
public class RecommendTrendImgAdapter extends RecyclerView.Adapter<TrendImageViewHolder> {
    /**
     * Must be set before cells bind, because bindItemClick attaches nothing while it is null.
     */
    private OnImageItemClickListener itemClickListener;
    protected LayoutInflater inflater;
    protected List<ParcelableImage> images;
    protected List<ParcelableImage> bigImages;
    protected Context context;
    private String trendId;
    private static final String TAG = "RecommendTrendImgAdapte";

    public RecommendTrendImgAdapter(List<ParcelableImage> images, List<ParcelableImage> bigImages, Context context, String trendId) {
        this.context = context;
        this.images = images;
        this.bigImages = bigImages;
        this.trendId =trendId;
        inflater = LayoutInflater.from(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(final TrendImageViewHolder holder, int position) {
        // Because getItemCount caps the count, position stays below 3, so only the first three
        // entries are ever read.
        ParcelableImage trendImage = images.get(position);

        String smallUrl = trendImage.getUrl();

        // "no" marks the placeholder cell added for single-image trends
        if (!"no".equals(smallUrl)) {
            Uri smallUri = f1_2.e(smallUrl);
            ImageLoader2.with(context)
                    .load(smallUri)
                    .error(R.drawable.dynamic_default_img)
                    .centerCrop()
                    .into(holder.imageView);
        } else {
            ImageLoader2.with(context).clear(holder.imageView);
        }

        bindItemClick(holder);
    }

    @Override
    public TrendImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.dynamic_item_recommend_trend_img, parent, false);
        return new TrendImageViewHolder(view);
    }

    protected void bindItemClick(final TrendImageViewHolder holder) {
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reported position is the cell index within this trend's grid, read at
                    // click time.
                    int position = holder.getLayoutPosition();
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The display is capped at 3 cells. The parent adapter shows the full count in its own
        // label.
        if (images.size() > 3) {
            // For example, 5 images give 3 cells, 2 images give 2 cells, and an empty list gives
            // 0.
            return 3;
        }
        return images.size();
    }

    public void updateImages(List<ParcelableImage> images, List<ParcelableImage> bigImages) {
        // Both lists are replaced by reference, not copied, and every cell is redrawn.
        this.images = images;
        this.bigImages = bigImages;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnImageItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnImageItemClickListener {
        void onItemClick(View view, int position);
    }
}
