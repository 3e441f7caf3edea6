// Stand-in for XRecyclerView (com.jcodecraeer:xrecyclerview, not served; it extends androidx's RecyclerView, an
// AAR, so it sits with the program's sources): a RecyclerView that asks its listener for more when scrolled to
// the end, and tells its footer whether more is loading, loaded or at an end. Only the members the program calls.
package com.jcodecraeer.xrecyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Pages through its own scroll listener: when scrolling stops with the last item in view, it asks
 * its listener for one more page. It then waits for refreshComplete or setNoMore before asking
 * again.
 */
class XRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    private var listener: LoadingListener? = null
    private var footer: View? = null
    private var footerCallBack: CustomFooterViewCallBack? = null
    /**
     * loadingMore blocks new requests until a page ends; noMore blocks them until
     * setNoMore(false).
     */
    private var loadingMore = false
    private var noMore = false

    interface LoadingListener {
        fun onRefresh()

        fun onLoadMore()
    }

    init {
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only a LinearLayoutManager reports the last visible position, so under any other
                // manager no page is asked for.
                val manager = layoutManager as? LinearLayoutManager ?: return
                val count = adapter?.itemCount ?: 0
                // Example: with 20 items, idle scrolling and the last visible position at 19, 19
                // >= 19 holds and a page is asked for. An empty list (count 0) never asks.
                if (newState == SCROLL_STATE_IDLE && !loadingMore && !noMore && count > 0
                    && manager.findLastVisibleItemPosition() >= count - 1) {
                    // Set before the callbacks run, so another idle state before the page arrives
                    // does not ask again.
                    loadingMore = true
                    footerCallBack?.onLoadingMore(footer)
                    listener?.onLoadMore()
                }
            }
        })
    }

    fun setLoadingListener(listener: LoadingListener) {
        this.listener = listener
    }

    fun setFootView(view: View, callBack: CustomFooterViewCallBack) {
        footer = view
        footerCallBack = callBack
    }

    /** A refresh or a page has come in. */
    fun refreshComplete() {
        // The footer hears of completion only when a page was loading.
        if (loadingMore) footerCallBack?.onLoadMoreComplete(footer)
        loadingMore = false
    }

    fun setNoMore(noMore: Boolean) {
        loadingMore = false
        this.noMore = noMore
        footerCallBack?.onSetNoMore(footer, noMore)
    }
}
