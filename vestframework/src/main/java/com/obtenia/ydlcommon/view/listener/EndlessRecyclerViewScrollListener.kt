package com.obtenia.ydlcommon.view.listener

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Pages the list when the last visible position comes within visibleThreshold of the item count,
 * and reports vertical scroll direction beyond scrollThreshold pixels.
 */
abstract class EndlessRecyclerViewScrollListener : RecyclerView.OnScrollListener {
    //从0开始
    private var currentPage = 0

    //前一次的总的条目个数
    private var previousTotalItemCount = 0

    //滚动停止之前是否仍然存在加载动作
    private var loading = true

    // 低于这个数的item个数就开始去加载下一页
    private var visibleThreshold = 5

    // 初始页数
    private val startingPageIndex = 1

    //手指滑动距离,超过这个值才会触发上下滚动回调
    var scrollThreshold = 5

    var layoutManager: RecyclerView.LayoutManager

    constructor(layoutManager: LinearLayoutManager) {
        this.layoutManager = layoutManager
    }

    constructor(layoutManager: GridLayoutManager) {
        this.layoutManager = layoutManager
        // Grid rows fill several items at once, so the margin scales with columns: 5 items with 3
        // spans becomes 15.
        visibleThreshold *= layoutManager.spanCount//默认数量为 原来的数量 乘以 列数
    }

    constructor(layoutManager: StaggeredGridLayoutManager) {
        this.layoutManager = layoutManager
        visibleThreshold *= layoutManager.spanCount
    }

    /**
     * 在myFetchData拉取新的数据，由里面调用adapter的增加方法来改变
     * @param page     加载下一页数据
     * @param totalItemsCount 可显示数据的总数量
     */
    abstract fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?)

    /**
     * Staggered grids report one last position per span; the largest is used, so with [7, 9, 8]
     * the result is 9. An empty array gives 0.
     */
    fun findMaxVisibleItemPosition(lastVisibleItemPositions: IntArray): Int {
        var max = 0
        for (i in lastVisibleItemPositions.indices) {
            if (i == 0) {
                max = lastVisibleItemPositions[i]
            } else if (lastVisibleItemPositions[i] > max) {
                max = lastVisibleItemPositions[i]
            }
        }
        return max
    }

    // This happens many times a second during a scroll, so be wary of the code you place here.
    // We are given a few useful parameters to help us work out if we need to load some more data,
    // but first we check if we are waiting for the previous load to finish.
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // 有多少条item
        val totalItemCount = layoutManager!!.itemCount
        var lastVisibleItem = 0
        // GridLayoutManager is checked before LinearLayoutManager because it is a subclass and
        // would otherwise match the linear branch.
        when (layoutManager) {
            is StaggeredGridLayoutManager -> {
                // Passing null lets the layout manager allocate the per-span result array.
                lastVisibleItem = findMaxVisibleItemPosition((layoutManager as StaggeredGridLayoutManager).findLastVisibleItemPositions(null))
            }
            is GridLayoutManager -> {
                // 获得最后一个可见的item位置  (从0开始)
                lastVisibleItem = (layoutManager as GridLayoutManager).findLastVisibleItemPosition()
            }
            is LinearLayoutManager -> {
                // 获得最后一个可见的item位置
                lastVisibleItem = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            }
        }
        // If the total item count is zero and the previous isn't, assume the
        // list is invalidated and should be reset back to initial state
        if (totalItemCount < previousTotalItemCount) {
            // A shrinking item count means the data was replaced, so paging restarts from
            // startingPageIndex rather than 0.
            this.currentPage = this.startingPageIndex
            this.previousTotalItemCount = totalItemCount
            if (totalItemCount == 0) {
                // An empty list stays in loading state, so no load is fired until items arrive and
                // the count grows.
                this.loading = true
            }
        }
        // If it’s still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the current page
        // number and total item count.
        // 正在加载的过程中，我们需要记录总的条目数，因为在加载结束之后，我们就需要将loading  置位，同时记录新的条目数，以便在之后的判断中使用，如果没有loading，显然不需要这一步，不用去算之类的
        if (loading && totalItemCount > previousTotalItemCount) {
            // Growth in item count is the only signal that the previous page finished; if a load
            // returns no items, loading stays true and paging stops.
            loading = false
            previousTotalItemCount = totalItemCount
        }
        // If it isn’t currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        // threshold should reflect how many total columns there are too
        if (!loading && (lastVisibleItem + visibleThreshold) > totalItemCount) {
            // Page is incremented before the callback, so the first load after reset asks for page
            // 2 when starting at 1, and for page 1 from the initial 0.
            currentPage++
            onLoadMore(currentPage, totalItemCount, recyclerView)
            // Set after the callback so repeated scroll events during one fetch do not trigger it
            // again.
            loading = true
        }

        //列表上下滚动监听
        if (Math.abs(dy) > scrollThreshold) {
            // Reaching the top takes priority over direction, so an upward fling that hits the top
            // reports only onScrolledToTop.
            if (!recyclerView.canScrollVertically(-1)) {
                onScrolledToTop()
            } else if (dy > 0) {
                onScrolledDown()
            } else {
                onScrolledUp()
            }
        }
    }

    protected open fun onScrolledUp() {}

    open fun onScrolledToTop() {}

    protected open fun onScrolledDown() {}


    // Call this method whenever performing new searches
    fun resetState() {
        // Clears the count so the next non-empty data set counts as a finished load.
        this.currentPage = this.startingPageIndex
        this.previousTotalItemCount = 0
        this.loading = true
    }
}
