/*
 * Adapts PublishImageAdapter's two generic listeners to named callbacks: setDeleteListener wraps a
 * DeleteClickListener into the image listener, and setFooterListener wraps a FooterClickListener
 * into the extra listener. Each wrapper only forwards the view and position, unchanged.
 */
package com.welreno.dynamic.publishTrend;

import android.content.Context;
import android.view.View;

import com.obtenia.ydlcommon.adapter.custom.PublishImageAdapter;
import com.obtenia.ydlcommon.ui.ParcelableImage;

import java.util.List;

/**
 * The publish page's pictures: PublishImageAdapter's cells, with the page's names for the remove
 * button (delete) and the add cell (footer).
 */
public class DynamicPublishImageAdapter extends PublishImageAdapter {

    public DynamicPublishImageAdapter(List<ParcelableImage> images, Context context) {
        super(images, context);
    }

    public void setDeleteListener(DeleteClickListener listener) {
        // The listener is captured and called only on a click, so a null listener fails at that
        // click, not here; the position is passed on exactly as the base adapter gives it.
        setImageListener(new ImageActionListener() {
            @Override
            public void onClick(View view, int position) {
                listener.onDeleteClick(view, position);
            }

            @Override
            public void onLongClick(View view, int position) {
                listener.onDeleteLongClick(view, position);
            }
        });
    }

    public void setFooterListener(FooterClickListener listener) {
        // Same forwarding as setDeleteListener, but on the extra cell's listener instead of the
        // image listener.
        setExtraListener(new ImageClickListener() {
            @Override
            public void onClick(View view, int position) {
                listener.onFooterClick(view, position);
            }

            @Override
            public void onLongClick(View view, int position) {
                listener.onFooterLongClick(view, position);
            }
        });
    }

    public interface DeleteClickListener {
        void onDeleteClick(View view, int position);

        void onDeleteLongClick(View view, int position);
    }

    public interface FooterClickListener {
        void onFooterClick(View view, int position);

        void onFooterLongClick(View view, int position);
    }
}
