// Stand-in for XRecyclerView (com.jcodecraeer:xrecyclerview, not served): see XRecyclerView.
package com.jcodecraeer.xrecyclerview

import android.view.View

/** Tells a list's own footer view what the list is doing. */
interface CustomFooterViewCallBack {
    /**
     * XRecyclerView calls this as it asks for the next page.
     */
    fun onLoadingMore(contentView: View?)

    fun onLoadMoreComplete(contentView: View?)

    /**
     * noMore is the end state that setNoMore was given.
     */
    fun onSetNoMore(contentView: View?, noMore: Boolean)
}
