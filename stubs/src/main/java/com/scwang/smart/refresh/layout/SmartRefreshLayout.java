// Stand-in for SmartRefreshLayout (io.github.scwang90:refresh-layout-kernel): the served library is
// built on the pre-AndroidX support library, which a real build rewrites (jetifies) and this one
// can't. A frame round the content that runs its refresh and load-more listeners and keeps their
// state, under the library's member names.
package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loading;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    /** Starts a refresh: the refresh listener runs next on the main thread (the library starts it after its animation, so a listener set just after the call is the one run). */
    public boolean autoRefresh() {
        if (!enableRefresh) return false;
        refreshing = true;
        post(() -> {
            if (refreshListener != null) refreshListener.onRefresh(this);
        });
        return true;
    }

    /** Starts loading more: the load-more listener runs. */
    public boolean autoLoadMore() {
        if (!enableLoadMore) return false;
        loading = true;
        // The listener runs at once on the calling thread, where the library calls it after its
        // footer animation.
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
        return true;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public RefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    public boolean isLoading() {
        return loading;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /**
     * The argument is ignored here; in the library it sets whether reaching the end of the content
     * starts a load-more by itself.
     */
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        return this;
    }
}
