/*
 * Item decoration that spaces the cells of a GridLayoutManager list. The dp size is turned into
 * pixels once, and each cell's side offsets are split by column so every cell gives up the same
 * total width. Views without an adapter position, and layouts other than a grid, get no offset.
 */
package com.obtenia.vestframework.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of [size] dp between the cells of a grid; with [includeEdge] also around its outer
 * edge.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final boolean includeEdge;

    public GridDividerItemDecoration(Context context, int size, boolean includeEdge) {
        // The size is converted to pixels using the display density; 4 dp at density 3 gives 12
        // px.
        this.spacing = Math.round(size * context.getResources().getDisplayMetrics().density);
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A position of -1 means the view is not bound to the adapter, for example while it is
        // being removed.
        if (position < 0 || !(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        // Assumes every item spans one cell; a wider item would shift the columns.
        int column = position % spanCount;
        if (includeEdge) {
            // With 12 px and 3 columns, the left/right offsets are 12/4, 8/8 and 4/12, so every
            // cell gives up 16 px and the outer edges get the full 12.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            outRect.top = position < spanCount ? spacing : 0;
            outRect.bottom = spacing;
        } else {
            // With 12 px and 3 columns, the left/right offsets are 0/8, 4/4 and 8/0, so every cell
            // gives up 8 px and the gaps between cells are 12.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Only rows after the first get a top gap, so the grid has no space above its first
            // row or below its last.
            outRect.top = position >= spanCount ? spacing : 0;
        }
    }
}
