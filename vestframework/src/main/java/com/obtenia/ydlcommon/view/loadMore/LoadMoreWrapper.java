/*
 * Wraps another adapter and adds one foot row after its items, as long as a foot view is set.
 * Binding that row triggers paging: while the state is IDLE and the inner list isn't empty, the
 * state moves to LOADING and the listener is asked for a page. The caller moves the state on with
 * loadComplete, showNoMore or resetLoadState; several public methods are only second names for
 * these.
 */
package com.obtenia.ydlcommon.view.loadMore;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list's adapter with a foot row after its items: when the foot row comes into view and the
 * list is idle, the listener is asked for the next page; showNoMore ends the paging.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class LoadMoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface LoadMoreListener {
        void onLoadMore();

        void onRetry();
    }

    // Any inner view type equal to this value would be taken for the foot row.
    private static final int TYPE_FOOT = Integer.MAX_VALUE - 1;
    // IDLE lets the next bind of the foot row ask for a page; LOADING and NO_MORE both stop it.
    private static final int IDLE = 0, LOADING = 1, NO_MORE = 2;

    private final Context context;
    private final RecyclerView.Adapter inner;
    private View footView;
    private LoadMoreListener listener;
    private int state = IDLE;

    public LoadMoreWrapper(Context context, RecyclerView.Adapter inner) {
        this.context = context;
        this.inner = inner;
        // Positions pass through unchanged because the foot row comes after every inner item, so
        // inner positions equal outer ones.
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }
        });
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return inner;
    }

    public void addFootView(View view) {
        footView = view;
    }

    public void setLoadMoreView(View view) {
        footView = view;
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.listener = listener;
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        this.listener = listener;
    }

    /** Idle again: the next time the foot row shows, the next page is asked for. */
    public void resetLoadState() {
        state = IDLE;
    }

    public void resetLoadMore() {
        resetLoadState();
    }

    public void showLoading() {
        state = LOADING;
    }

    public void startLoadMore() {
        showLoading();
    }

    public void finishLoadMore() {
        loadComplete();
    }

    /** The last page is in: no more pages are asked for. */
    public void showNoMore() {
        state = NO_MORE;
    }

    public boolean isNoMore() {
        return state == NO_MORE;
    }

    /** A page is in: the list shows it, idle for the next. */
    public void loadComplete() {
        state = IDLE;
        // Unlike resetLoadState, this also refreshes the whole list, which rebinds a visible foot
        // row and may ask for the next page straight away.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The foot row exists only when a foot view is set: 20 items give 21 rows, with position
        // 20 as the foot.
        return inner.getItemCount() + (footView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        return position < inner.getItemCount() ? inner.getItemViewType(position) : TYPE_FOOT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOT) {
            // The one foot view is reused for every holder, and a view may have only one parent,
            // so it is taken off any old parent first.
            if (footView.getParent() instanceof ViewGroup) ((ViewGroup) footView.getParent()).removeView(footView);
            footView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(footView) { };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_FOOT) {
            inner.onBindViewHolder(holder, position);
        } else if (state == IDLE && listener != null && inner.getItemCount() > 0) {
            // An empty inner list never asks for a page, and setting LOADING before the call keeps
            // repeated binds from asking twice.
            state = LOADING;
            // Posting moves the call out of the bind, so a listener that changes the adapter at
            // once does so after the RecyclerView's layout pass.
            holder.itemView.post(() -> listener.onLoadMore());
        }
    }
}
