/*
 * Fills each view holder from a SearchMovieBean, writing getMovieNAme into tv_text_name and
 * getHost into tv_text_url; the constructor passes the layout id unchanged to the superclass.
 */
package com.calronix.module_search;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import t2.e_2;

public class MovieListAdapter extends e_2<SearchMovieBean, BaseViewHolder> {
    public MovieListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, SearchMovieBean searchMovieBean) {
        baseViewHolder.setText(R.id.tv_text_name,searchMovieBean.getMovieNAme());
        baseViewHolder.setText(R.id.tv_text_url,searchMovieBean.getHost());
    }
}
