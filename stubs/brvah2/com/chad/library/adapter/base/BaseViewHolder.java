// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.github.CymChad:BaseRecyclerViewAdapterHelper,
// JitPack only): a view holder that finds and sets its views by id, under the (partly minified)
// names program A calls.
package com.chad.library.adapter.base;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        return (T) itemView.findViewById(viewId);
    }

    /** getView. */
    public <T extends View> T k(int viewId) {
        return getView(viewId);
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        ((TextView) getView(viewId)).setText(value);
        return this;
    }

    /** setText. */
    public BaseViewHolder N(int viewId, CharSequence value) {
        return setText(viewId, value);
    }

    /** setTextColor. */
    public BaseViewHolder O(int viewId, int color) {
        return setTextColor(viewId, color);
    }

    public BaseViewHolder setTextColor(int viewId, int color) {
        ((TextView) getView(viewId)).setTextColor(color);
        return this;
    }

    /** Shown, or invisible (keeping its place). */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /** Shown, or invisible (keeping its place): setVisible. */
    public BaseViewHolder R(int viewId, boolean visible) {
        return setVisible(viewId, visible);
    }

    /** Shown, or gone. */
    public BaseViewHolder t(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** addOnClickListener: a tap on the view goes to the adapter's item child click listener. */
    public BaseViewHolder c(int viewId) {
        getView(viewId).setOnClickListener(v -> {
            if (adapter != null && getBindingAdapterPosition() != RecyclerView.NO_POSITION) adapter.childClick(v, getBindingAdapterPosition());
        });
        return this;
    }

    BaseQuickAdapter adapter;

    /** The view's background drawable resource. */
    public BaseViewHolder r(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }
}
