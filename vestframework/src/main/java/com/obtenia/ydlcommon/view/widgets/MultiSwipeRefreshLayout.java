/*
 * Decides whether pull-to-refresh may start, using a view given through setViewGroup. If that view
 * is a RecyclerView with a LinearLayoutManager, the content counts as scrolled down when the first
 * visible item is past position 0 or the first child's top sits above the top padding. Any other
 * view falls back to the default check.
 */
package com.obtenia.ydlcommon.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class MultiSwipeRefreshLayout extends SwipeRefreshLayout {

    public MultiSwipeRefreshLayout(Context context) {
        super(context);
    }

    public MultiSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View scrollChild;

    public void setViewGroup(View view) {
        scrollChild = view;
    }

    @Override
    public boolean canChildScrollUp() {
        if (scrollChild != null && scrollChild instanceof RecyclerView
                && ((RecyclerView) scrollChild).getLayoutManager() instanceof LinearLayoutManager) {
            RecyclerView recyclerView = (RecyclerView) scrollChild;
            if (recyclerView.getChildCount() > 0) {
                //找到RecyclerView中线性管理器第一个可视的Item的角标
                int firstPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // For example, if position 0 is visible and its top equals paddingTop, the method
                // returns false and a refresh may begin.
                return firstPosition > 0 || recyclerView.getChildAt(0).getTop() < recyclerView.getPaddingTop();
            }
        }else {
            return super.canChildScrollUp();
        }
        // A linear RecyclerView with no children also reports false.
        return false;
    }
}
