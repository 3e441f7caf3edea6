/*
 * Shows a list of picked images with remove buttons, plus an add tile for any entry whose url is
 * the literal "default". Each bind chooses which of the three child views is visible, loads the
 * image through ImageLoader2 with rounded corners, and then attaches click handlers for whichever
 * of the three listener kinds has been set. Handlers report the holder's layout position at click
 * time. The list is shared by reference with the caller, so addImage, removeImage and setImages
 * change the caller's list too.
 */
package com.obtenia.ydlcommon.adapter.custom;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.obtenia.ydl_image.module.ImageLoader2;
import com.obtenia.ydl_image.transform.YDLGlideRoundTransform;
import com.obtenia.ydlcommon.R;
import com.obtenia.ydlcommon.ui.ParcelableImage;

import java.util.List;

/**
 * 显示图片添加 删除 封装
 */

public class PublishImageAdapter extends RecyclerView.Adapter<PublishViewHolder> {
    private static final String TAG = "RecommendTrendImgAdapte";
    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Held by reference, not copied; addImage and removeImage change it in place.
     */
    protected List<ParcelableImage> images;
    /**
     * Each of the three listeners is optional, and when one is null its views get no handler at
     * bind time. Setting one after rows are bound affects only rows bound afterwards.
     */
    private ItemClickListener itemListener;
    private ImageActionListener imageListener;
    private ImageClickListener extraListener;


    public PublishImageAdapter(List<ParcelableImage> images, Context context) {
        this.context = context;
        this.images = images;
        this.inflater = LayoutInflater.from(context);
    }


    public void addImage(int position, ParcelableImage data) {
        images.add(data);
        notifyItemInserted(position);
    }

    public void removeImage(int position) {
        // Uses List.remove(int), so position is an index; an index outside 0..size-1 throws before
        // the view is notified.
        images.remove(position);
        notifyItemRemoved(position);
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onBindViewHolder(final PublishViewHolder holder, int position) {
        String url = images.get(position).image_url;
        // The literal url "default" marks the add tile: an entry with image_url "default" shows
        // only addButton, while any other url, including null, hides addButton and loads that url.
        if ("default".equals(url)) {
            holder.addButton.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.GONE);
            holder.removeButton.setVisibility(View.GONE);
        } else {
            holder.removeButton.setVisibility(View.VISIBLE);
            holder.addButton.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            // The 6 is the corner radius handed to YDLGlideRoundTransform. On a load failure
            // platform_default_img is shown instead.
            ImageLoader2.with(context)
                    .load(url)
                    .error(R.drawable.platform_default_img)
                    .transform(new YDLGlideRoundTransform(6))
                    .into(holder.image);
        }
        // Rebinding on every bind lets a recycled holder pick up listeners that were set since it
        // was last bound.
        bindItemListeners(holder);
        bindImageListeners(holder);
        bindExtraListeners(holder);

    }


    @Override
    public PublishViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the item the parent's layout params while
        // RecyclerView does the attaching itself.
        View root = inflater.inflate(R.layout.platform_item_publish_img, parent, false);
        return new PublishViewHolder(root);
    }

    /**
     * extraListener gets clicks and long presses on addButton, the add tile.
     */
    protected void bindExtraListeners(final PublishViewHolder holder) {
        if (extraListener != null) {
            holder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Position is read at click time, not captured at bind, so it stays right
                    // after earlier rows are inserted or removed without a rebind.
                    int position = holder.getLayoutPosition();
                    extraListener.onClick(holder.addButton, position);
                }
            });
            holder.addButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int position = holder.getLayoutPosition();
                    extraListener.onLongClick(holder.addButton, position);
                    // Returning false leaves the long press unconsumed, so the view may still
                    // treat the release as an ordinary click.
                    return false;
                }
            });
        }
    }

    /**
     * imageListener gets clicks and long presses on removeButton; the adapter removes nothing
     * itself, so an entry goes away only if the listener calls removeImage or setImages.
     */
    protected void bindImageListeners(final PublishViewHolder holder) {
        if (imageListener != null) {
            holder.removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = holder.getLayoutPosition();
                    imageListener.onClick(holder.removeButton, position);
                }
            });
            holder.removeButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int position = holder.getLayoutPosition();
                    imageListener.onLongClick(holder.removeButton, position);
                    return false;
                }
            });
        }
    }

    /**
     * The click is set on the image but the long press on the whole row root; both report the
     * image view.
     */
    protected void bindItemListeners(final PublishViewHolder holder) {
        if (itemListener != null) {
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getLayoutPosition();
                    itemListener.onItemClick(holder.image, position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getLayoutPosition();
                    itemListener.onItemLongClick(holder.image, position);
                    return false;
                }
            });
        }
    }

    public void setImages(List<ParcelableImage> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public void setExtraListener(ImageClickListener extraListener) {
        this.extraListener = extraListener;
    }

    public void setImageListener(ImageActionListener imageListener) {
        this.imageListener = imageListener;
    }

    public void setItemListener(ItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public interface ImageActionListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);

    }

    public interface ImageClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }
}
