/*
 * Binds each SearchResult to a list row, showing its title and host in two text views of the
 * layout passed to the constructor.
 */
package com.calronix.module_search.control;

import com.calronix.module_search.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import result.SearchResult;

import adapter.QuickAdapter;

public class MovieListAdapter extends QuickAdapter<SearchResult, BaseViewHolder> {
    public MovieListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder holder, SearchResult item) {
        holder.setText(R.id.tv_text_name, item.title);
        holder.setText(R.id.tv_text_url, item.host);
    }
}
