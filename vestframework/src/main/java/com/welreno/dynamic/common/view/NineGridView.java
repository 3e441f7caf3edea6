/*
 * Turns a list of ImageInfo into up to nine ImageViews and lays them out itself. setAdapter
 * rebuilds the children and hands each thumbnail to the static loader. onMeasure and onLayout
 * share columns() and cellSize(), which both depend on the child count. Taps go back to the
 * adapter with the tapped index and the full list.
 */
package com.welreno.dynamic.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Up to nine pictures in rows of three (one picture alone takes two thirds of the width); the
 * pictures are loaded by the loader set for all grids.
 */
public class NineGridView extends ViewGroup {
    private static final int GAP = 6;
    /**
     * A single loader shared by every grid; it must be set before setAdapter, because pictures are
     * only requested at that point.
     */
    private static ImageLoader imageLoader;
    private NineGridViewClickAdapter adapter;

    public interface ImageLoader {
        void displayImage(Context context, ImageView imageView, String url);

        Bitmap getCacheImage(String url);
    }

    public NineGridView(Context context) {
        super(context);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setAdapter(NineGridViewClickAdapter adapter) {
        this.adapter = adapter;
        // Old pictures are removed, so a reused grid shows only the new list.
        removeAllViews();
        List<ImageInfo> images = adapter.getImageInfo();
        // At most nine views are made, but a tap still passes the whole list, so the browser can
        // reach pictures beyond the ninth.
        for (int i = 0; i < images.size() && i < 9; i++) {
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The index is copied into a final local so each lambda keeps its own position.
            final int index = i;
            view.setOnClickListener(v -> adapter.onImageItemClick(getContext(), this, index, images));
            addView(view);
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), view, images.get(i).thumbnailUrl);
            }
        }
        requestLayout();
    }

    private int columns() {
        // A lone picture sits in one column; any other count, including zero, uses three.
        return getChildCount() == 1 ? 1 : 3;
    }

    private int cellSize(int width) {
        // With a width of 900 px, three columns give (900 − 12) / 3 = 296 px cells, while a lone
        // picture gets 900 × 2 / 3 = 600 px.
        return getChildCount() == 1 ? width * 2 / 3 : (width - 2 * GAP) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int size = cellSize(width);
        // Rounds up to whole rows; for five pictures, (5 + 2) / 3 = 2 rows. With no children this
        // is (0 + 2) / 3 = 0.
        int rows = (getChildCount() + columns() - 1) / columns();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
        }
        // Height is the rows plus the gaps between them; two rows of 296 px give 2 × 296 + 6 = 598
        // px, and no rows give 0.
        setMeasuredDimension(width, rows == 0 ? 0 : rows * size + (rows - 1) * GAP);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int size = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Cells are placed row by row from the top-left corner; the fifth picture (i = 4)
            // lands in column 1, row 1, at (302, 302) for 296 px cells.
            int left = (i % columns()) * (size + GAP);
            int top = (i / columns()) * (size + GAP);
            child.layout(left, top, left + size, top + size);
        }
    }
}
