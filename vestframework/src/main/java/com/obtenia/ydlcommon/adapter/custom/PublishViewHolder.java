/*
 * Looks up the three views of one picture-picker cell once, so binding code can show or hide the
 * image, add and remove views without searching the layout again.
 */
package com.obtenia.ydlcommon.adapter.custom;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtenia.ydlcommon.R;

/** A cell of PublishImageAdapter: the picture, its remove button, or the add button. */
public class PublishViewHolder extends RecyclerView.ViewHolder {
    public final ImageView image;
    public final View addButton;
    public final View removeButton;

    /**
     * Each field is null if the inflated layout has no view with that id.
     */
    public PublishViewHolder(View root) {
        super(root);
        image = root.findViewById(R.id.publish_img_iv);
        addButton = root.findViewById(R.id.publish_img_add);
        removeButton = root.findViewById(R.id.publish_img_remove);
    }
}
