/*
 * Registers itself as the RecyclerView's scroll listener and turns a downward scroll that reaches
 * the adapter's last position into one loadNextPage call. The loading flag blocks repeats until
 * loadMoreComplete or loadMoreEnd clears it, and each step sets the matching footer state on
 * AdapterWrapper.
 */
package com.welreno.tests.home.widget

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welreno.tests.home.adapter.AdapterWrapper

/** Asks for the next page when the list is scrolled to its footer, and sets the footer's state. */
class SwipeToLoadHelper(private val recyclerView: RecyclerView, private val adapterWrapper: AdapterWrapper) :
        RecyclerView.OnScrollListener() {

    interface SwipeToLoadListener {
        fun loadNextPage()
    }

    private var listener: SwipeToLoadListener? = null
    private var loading = false
    private var enabled = true

    init {
        recyclerView.addOnScrollListener(this)
    }

    fun setLoadMoreListener(listener: SwipeToLoadListener) {
        this.listener = listener
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Any layout manager other than a LinearLayoutManager never triggers a load.
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        // Upward or still scrolls (dy ≤ 0) do nothing, and so does a last visible position short
        // of itemCount − 1. With an itemCount of 20, a load starts once position 19 is visible.
        if (!enabled || loading || dy <= 0 || manager.findLastVisibleItemPosition() < adapterWrapper.itemCount - 1) return
        // Set before the listener is called, so scrolls during the request do not ask again.
        loading = true
        adapterWrapper.setFooterState(2)
        listener?.loadNextPage()
    }

    fun setLoadMoreEnabled(enabled: Boolean) {
        this.enabled = enabled
        // The wrapper is told as well, so the footer follows the switch.
        adapterWrapper.setLoadMoreEnabled(enabled)
    }

    fun loadMoreComplete() {
        loading = false
        adapterWrapper.setFooterState(1)
    }

    /** No more pages: the footer offers the whole list instead. */
    fun loadMoreEnd() {
        loading = false
        // Also disables loading, so no further scroll loads until setLoadMoreEnabled(true) is
        // called.
        enabled = false
        adapterWrapper.setFooterState(3)
    }
}
