/*
 * A LinearLayoutManager that refuses vertical scrolling, so a RecyclerView nested in a scrolling
 * parent leaves vertical drags to that parent. Horizontal scrolling is unchanged.
 */
package com.obtenia.ydlcommon.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** A vertical list inside a scrolling page: it takes the height of all its rows and does not scroll itself. */
public class FullyLinearLayoutManager extends LinearLayoutManager {
    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
