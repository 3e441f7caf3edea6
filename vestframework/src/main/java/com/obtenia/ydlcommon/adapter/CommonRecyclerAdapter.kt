/*
 * Single-layout RecyclerView adapter that puts an optional header view before the rows of dataList
 * and an optional footer view after them, so every adapter position is shifted by headerCount.
 * onCreateViewHolder and onBindViewHolder branch on getItemViewType: only item rows are inflated
 * from layoutResId and passed to the DataBinder with their list index. attachLoadMoreListener
 * installs a scroll listener on the RecyclerView given to the constructor, and that listener calls
 * LoadMoreListener.onLoadMore when scrolling stops with the last adapter position visible.
 * assignHeaderView and assignFooterView do not notify, so they take effect only when set before
 * the first layout or when a later data change notifies.
 */
package com.obtenia.ydlcommon.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.obtenia.ydlcommon.view.BaseViewHolder

/**
 * 功能：单类型Adapter
 *
 */

class CommonRecyclerAdapter<T>( recyclerView: RecyclerView?, resLayout:Int):RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    /**
     * Only bindScrollListener reads this; if it is null, attachLoadMoreListener stores the
     * listener but installs no scroll listener.
     */
    var recyclerView: RecyclerView? =null
    var layoutResId: Int = 0
    var headerView: View? = null
    var footerView: View? = null
    private var visibleItemCount: Int = 0
    private var totalItemCount: Int = 0
    private var lastVisibleItemPosition: Int = 0
    private var scrollState: Int = 0
    var dataBinder: DataBinder<T>? = null
    var loadMoreListener: LoadMoreListener? = null
    /**
     * This list is public and mutable; callers who edit it directly must trigger a notify
     * themselves.
     */
    var dataList: ArrayList<T> = ArrayList()
    private var layoutManagerType: LayoutManagerType = LayoutManagerType.LinearLayout

    init {
        this.recyclerView=recyclerView
        this.layoutResId=resLayout
    }
    /**
     * Returns this so it can be chained with attachDataBinder.
     */
    fun attachLoadMoreListener(loadmoreListener: LoadMoreListener): CommonRecyclerAdapter<T> {
        this.loadMoreListener = loadmoreListener
        bindScrollListener()
        return this
    }

    /**
     * A null list leaves the current rows unchanged, while an empty list clears them.
     */
    fun replaceData(list: List<T>?) {
        if (list != null) {
            dataList.clear()
            dataList.addAll(list)
            notifyDataSetChanged()
        }
    }

    /**
     * With a header, three rows and a footer, position 0 is the header, positions 1 to 3 are items
     * and position 4 is the footer.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position < headerCount)
            TYPE_HEADER
        else if (position >= dataList.size + headerCount)
            TYPE_FOOTER
        else
            TYPE_ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == TYPE_HEADER) return
        if (getItemViewType(position) == TYPE_FOOTER) return
        if (dataBinder != null) {
            // Subtracting headerCount turns the adapter position into a list index, so with a
            // header, position 1 binds dataList[0]. If no binder is attached, item rows stay
            // unbound.
            dataBinder!!.bindDatabindData(holder as BaseViewHolder, dataList.get(position - headerCount), position - headerCount)
        }

    }

    /**
     * The header and footer holders wrap the stored views themselves rather than inflating new
     * ones.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_HEADER) return BaseViewHolder(headerView)
        if (viewType == TYPE_FOOTER) return BaseViewHolder(footerView)

        // Because there is no parent, the layout_width and layout_height of the root view are not
        // applied as layout params.
        val view = LayoutInflater.from(viewGroup.context).inflate(layoutResId, null)

        return BaseViewHolder(view)
    }


    interface DataBinder<T> {
        fun bindDatabindData(holder: BaseViewHolder, t: T, position: Int)
    }

    fun addAll(datas: List<T>) {

        dataList.addAll(datas)
        notifyDataSetChanged()
    }

    /**
     * index is a dataList index, not an adapter position. Null items are ignored, and an index
     * above the list size throws IndexOutOfBoundsException.
     */
    fun insertItem(index: Int, t: T?) {

        if (t == null) return

        dataList.add(index,t)
        notifyDataSetChanged()
    }

    fun addItem(t: T?) {

        if (t == null) return

        dataList.add(t)
        notifyDataSetChanged()
    }
    private fun bindScrollListener() {
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // childCount counts the attached child views, including a visible header or
                // footer.
                visibleItemCount = recyclerView.childCount
                val layoutManager = recyclerView.layoutManager
                // GridLayoutManager is a subclass of LinearLayoutManager, so this check also
                // covers it; any other manager skips load-more.
                if (layoutManager is LinearLayoutManager || layoutManager is StaggeredGridLayoutManager) {
                    totalItemCount = layoutManager!!.itemCount
                    lastVisibleItemPosition = if (layoutManager is StaggeredGridLayoutManager)
                        // This gives one position per span, and the fold from -1 keeps the
                        // largest. For example, spans [7, 9] give 9.
                        layoutManager.findLastVisibleItemPositions(null).fold(-1) { a, b -> maxOf(a, b) }
                    else (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    // totalItemCount includes the header and footer. With 10 rows and a footer,
                    // the total is 11, so onLoadMore fires once position 10 (the footer) is
                    // visible and scrolling is idle.
                    scrollState = newState
                    // 滚动停止且已到最后一项时加载更多
                    if (visibleItemCount > 0
                            && scrollState == RecyclerView.SCROLL_STATE_IDLE
                            && lastVisibleItemPosition >= totalItemCount - 1) {
                        if (loadMoreListener != null) {
                            loadMoreListener!!.onLoadMore()
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    layoutManagerType = LayoutManagerType.LinearLayout
                } else if (layoutManager is GridLayoutManager) {
                    layoutManagerType = LayoutManagerType.GridLayout
                } else if (layoutManager is StaggeredGridLayoutManager) {
                    layoutManagerType = LayoutManagerType.StaggeredGridLayout
                } else {
                    // Once the listener is attached, any other layout manager makes the first
                    // scroll callback throw.
                    throw RuntimeException("Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager")
                }

                when (layoutManagerType) {
                    LayoutManagerType.LinearLayout -> lastVisibleItemPosition = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    LayoutManagerType.GridLayout -> lastVisibleItemPosition = (layoutManager as GridLayoutManager).findLastVisibleItemPosition()
                    else -> {
                    }
                }
            }
        })
    }

    /**
     * This does not notify, so footerCount and getItemCount change before the RecyclerView is
     * told.
     */
    fun assignFooterView(view: View?) {
        this.footerView = view
    }

    fun assignHeaderView(view: View?) {
        this.headerView = view
    }

    fun attachDataBinder(callback: DataBinder<T>): CommonRecyclerAdapter<T> {
        this.dataBinder = callback
        return this
    }

    /**
     * For example, 5 rows with both a header and a footer give 7.
     */
    override fun getItemCount(): Int {
        return dataList.size + headerCount + footerCount
    }


    interface LoadMoreListener {
        fun onLoadMore()
    }

    enum class LayoutManagerType {
        LinearLayout,
        StaggeredGridLayout,
        GridLayout
    }
    /**
     * This is 0 or 1, because the adapter supports at most one header view.
     */
    val headerCount: Int
        get() {
            return if (headerView == null) 0 else 1
        }
    /**
     * The public getters expose the private view-type values so callers can compare them with
     * getItemViewType.
     */
    companion object {
        private val TYPE_HEADER = 1
        private val TYPE_ITEM = 2
        private val TYPE_FOOTER = 3

        fun getFooterType(): Int {
            return TYPE_FOOTER
        }

        fun getHeaderType(): Int {
            return TYPE_HEADER
        }

        fun getItemType(): Int {
            return TYPE_ITEM
        }
    }

    val footerCount: Int
        get() {
            return  if (footerView == null) 0 else 1
        }
}
