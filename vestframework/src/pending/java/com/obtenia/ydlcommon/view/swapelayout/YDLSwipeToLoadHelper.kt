/*
 * Drives load-more for a RecyclerView by watching its scrolling and passing load states to a
 * YDLAdapterWrapper. The constructor tells the wrapper whether the layout is a grid, with its span
 * count, or linear, then registers this object as the wrapper's callback and as a scroll listener.
 * onScrolled records the last completely visible position. When scrolling stops at the end of the
 * list, onScrollStateChanged marks a load as running, updates the wrapper and calls the
 * LoadMoreListener. The caller must then call loadMoreComplete to allow another load, or
 * loadMoreEnd to block further ones.
 */
package com.obtenia.ydlcommon.view.swapelayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 上拉加载对YDLAdapterWrapper控制的辅助类
 */
class YDLSwipeToLoadHelper(recyclerView: RecyclerView, mAdapterWrapper: YDLAdapterWrapper) : RecyclerView.OnScrollListener(), YDLAdapterWrapper.Callback{
    private val adapterWrapper: YDLAdapterWrapper = mAdapterWrapper
    /**
     * Read once at construction, so a layout manager set on the RecyclerView later is not seen by
     * this helper.
     */
    private val layoutManager: RecyclerView.LayoutManager? = recyclerView.layoutManager
    private val recyclerView: RecyclerView? = null
    private var loadMoreEnabled: Boolean = true
    private var loadMoreListener:  LoadMoreListener? = null
    /**
     * True from a load request until loadMoreComplete; while it is true, stopped scrolls request
     * nothing.
     */
    private var loading: Boolean = false
    /**
     * Updated on every scroll for linear and grid layouts and compared with the last item index
     * when scrolling stops.
     */
    private var lastVisiblePosition: Int = 0


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    init {

        // Grid is tested first because GridLayoutManager extends LinearLayoutManager; in the other
        // order a grid would be set up as linear.
        if (this.layoutManager is GridLayoutManager) {
            this.adapterWrapper.setAdapterType(YDLAdapterWrapper.TYPE_GRID)
            this.adapterWrapper.setSpanCount(this.layoutManager.spanCount)
        } else if (this.layoutManager is LinearLayoutManager) {
            this.adapterWrapper.setAdapterType(YDLAdapterWrapper.TYPE_LINEAR)
        }

        this.adapterWrapper.setCallback(this)
        recyclerView.addOnScrollListener(this)
    }


    fun setLoadMoreEnabled(enabled: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>((if (enabled) 1 else 0).toByte()), this, changeQuickRedirect, false, 11905, arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Forwards to the wrapper only on a real change, so repeated calls with the same value do
        // nothing.
        if (this.loadMoreEnabled != enabled) {
            this.loadMoreEnabled = enabled
            this.adapterWrapper!!.setLoadMoreEnabled(enabled)
        }
    }

    interface LoadMoreListener {
        fun onLoadMore()
    }


    override fun onCallback() {

    }

    fun setLoadMoreListener(loadMoreListener: LoadMoreListener) {
        if (PatchProxy.proxy(arrayOf<Any>(loadMoreListener), this, changeQuickRedirect, false, 11908, arrayOf<Class<*>>(LoadMoreListener::class.java), Void.TYPE).isSupported) {
            return
        }
        this.loadMoreListener = loadMoreListener
    }

    fun loadMoreComplete() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 11906, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        this.loading = false
        this.adapterWrapper!!.setLoadState(1)
    }

    fun loadMoreEnd() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 11907, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Sets loading to true without starting a load, so no further load is requested until
        // loadMoreComplete clears the flag.
        this.loading = true
        this.adapterWrapper!!.setLoadState(3)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(recyclerView, newState), this, changeQuickRedirect, false, 11903, arrayOf<Class<*>>(RecyclerView::class.java, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Acts only when scrolling has come to rest (state 0, the idle state), load-more is
        // enabled and no load is running.
        if (this.loadMoreEnabled && newState == 0 && !this.loading) {
            if (this.layoutManager is GridLayoutManager) {
                val gridLayoutManager: GridLayoutManager = this.layoutManager
                // 加载更多时最后一项占满整行
                gridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                    private var changeQuickRedirect: ChangeQuickRedirect? = null

                    override fun getSpanSize(position: Int): Int {
                        val result = PatchProxy.proxy(arrayOf<Any>(position), this, changeQuickRedirect, false, 11909, arrayOf<Class<*>>(Integer.TYPE), Integer.TYPE)
                        if (result.isSupported) {
                            return result.result as Int
                        }
                        // For example with 10 items and 3 spans, position 9 takes all 3 spans and
                        // every other position takes 1.
                        return if (loadMoreEnabled && position == layoutManager!!.itemCount - 1) gridLayoutManager.spanCount else 1
                    }
                })
            }

            // Also holds for grids, since GridLayoutManager extends LinearLayoutManager. With 20
            // items the load starts once position 19 was the last completely visible one. With no
            // items itemCount - 1 is -1, which any recorded position meets, so the childCount
            // check keeps an empty list from triggering a load.
            if (this.layoutManager is LinearLayoutManager && this.layoutManager.childCount > 0 && lastVisiblePosition >= this.layoutManager.itemCount - 1) {
                // Set before the listener runs, so a listener that finishes at once and calls
                // loadMoreComplete leaves loading false.
                this.loading = true
                this.adapterWrapper!!.setLoadState(2)
                if (this.loadMoreListener != null) {
                    this.loadMoreListener!!.onLoadMore()
                }
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(recyclerView, dx, dy), this, changeQuickRedirect, false, 11904, arrayOf<Class<*>>(RecyclerView::class.java, Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        super.onScrolled(recyclerView, dx, dy)
        if (this.layoutManager is LinearLayoutManager) {
            this.lastVisiblePosition = this.layoutManager.findLastCompletelyVisibleItemPosition()
        }
    }

}
