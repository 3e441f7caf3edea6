/*
 * Wraps another RecyclerView adapter and appends one footer row whose text, icon and progress bar
 * show a load-more state. Item counts, view types and binding all treat the last position as the
 * footer when load more is enabled, and hand every other position to the wrapped adapter. In paged
 * mode, invisible rows pad the count up to a multiple of the page size before the footer. The
 * footer holder is created once and cached, so setFooterState and clicks both act on that single
 * instance.
 */
package com.welreno.tests.home.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obtenia.burypointlib.BuryPointTracker
import com.welreno.tests.R

class AdapterWrapper(private val mAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

    companion object {
        val SIMPLE_MODE = 1
        val PAGED_MODE = 2
        /**
         * Must differ from every view type of the wrapped adapter, or its rows would be taken for
         * the footer.
         */
        private val footerViewType = Integer.MAX_VALUE / 2
    }

    /**
     * Each method looks up its child view afresh, so the inflated layout must contain item_load_tv
     * and item_load_pb.
     */
    inner class WrapperHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setFooterText(text: CharSequence) {
            val item_load_tv = itemView.findViewById<TextView>(R.id.item_load_tv)
            item_load_tv!!.text = text
        }

        fun showMoreIcon() {
            val context = itemView.context
            val drawable = context.resources.getDrawable(R.drawable.tests_testhome_more)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            val item_load_tv = itemView.findViewById<TextView>(R.id.item_load_tv)
            item_load_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        }

        fun clearIcon() {
            val item_load_tv = itemView.findViewById<TextView>(R.id.item_load_tv)
            item_load_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }

        fun setProgressVisible(visible: Boolean) {
            val item_load_pb = itemView.findViewById<ProgressBar>(R.id.item_load_pb)
            item_load_pb!!.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    private var mode: Int = 0
    private var loadMoreEnabled = true
    private var pageSize: Int = 0
    private var footerCallback: FooterCallback? = null
    /**
     * Set when the footer is first created; setFooterState dereferences it, so call that only
     * after the footer view exists.
     */
    private var footerHolder: WrapperHolder? = null
    // Footer states: 1 = normal, 2 = loading, 3 = click to view all
    private var footerState = 1

    init {
        loadMoreEnabled = true
        mode = SIMPLE_MODE
    }

    override fun getItemCount(): Int {
        return if (mode == SIMPLE_MODE) {
            if (loadMoreEnabled) mAdapter.itemCount + 1 else mAdapter.itemCount
        } else {
            if (loadMoreEnabled) {
                val count = mAdapter.itemCount
                // Requires a positive pageSize from setPageSize. Example: pageSize 10 and 23 items
                // gives left 3, so 23 + 1 + 7 = 31 rows, with 0–22 real, 23–29 blank and 30 the
                // footer.
                val left = count % pageSize
                // An exact multiple, such as 20 items with pageSize 10, needs no padding and
                // yields 21.
                if (left == 0) {
                    count + 1
                } else {
                    count + 1 + (pageSize - count % pageSize)
                }
            } else {
                mAdapter.itemCount
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The footer test runs before delegation, so the last slot always gets the footer type
        // while load more is on.
        return if (loadMoreEnabled && position == getItemCount() - 1) footerViewType else mAdapter.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The footer needs no binding here; its content is set through setFooterState.
        if (loadMoreEnabled && position == getItemCount() - 1) {
            // footer
        } else {
            if (position < mAdapter.itemCount) {
                // Reset to visible because a recycled holder may have been hidden earlier as
                // padding.
                holder.itemView.visibility = View.VISIBLE
                mAdapter.onBindViewHolder(holder, position)
            } else {
                // Padding rows keep their slot in the layout but show nothing.
                holder.itemView.visibility = View.INVISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == footerViewType) {
            // Later footer requests reuse this same holder instead of inflating again.
            if (footerHolder == null) {
                val footer = View.inflate(parent.context, R.layout.tests_testhome_item_load_more, null)
                footer.setOnClickListener(this)
                footerHolder = WrapperHolder(footer)
            }
            footerHolder as WrapperHolder
        } else {
            mAdapter.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onClick(v: View?) {
        BuryPointTracker.onClick(v)
        // Clicks in other states are only tracked; state 3 needs a callback set beforehand.
        if (3 == footerState) {
            footerCallback!!.onFooterClick()
        }
    }

    /**
     * Does not notify the adapter, unlike setLoadMoreEnabled, so callers refresh the list
     * themselves after a change.
     */
    fun setMode(mode: Int) {
        if (this.mode == mode) {
            return
        }
        this.mode = mode
    }

    fun setFooterCallback(footerCallBack: FooterCallback) {
        footerCallback = footerCallBack
    }

    fun setLoadMoreEnabled(enabled: Boolean) {
        if (loadMoreEnabled == enabled) {
            return
        }
        loadMoreEnabled = enabled
        notifyDataSetChanged()
    }

    fun setPageSize(pageSize: Int) {
        if (pageSize == this.pageSize) {
            return
        }
        // Like setMode, this sends no change notification, although the paged count depends on it.
        this.pageSize = pageSize
    }

    fun setFooterState(state: Int) {
        // Stored before the view update so onClick sees the new state; values other than 1 to 3
        // leave the footer view unchanged.
        this.footerState = state
        when (state) {
            1 -> {
                footerHolder!!.setFooterText("上拉加载更多")
                footerHolder!!.clearIcon()
                footerHolder!!.setProgressVisible(false)
            }
            2 -> {
                footerHolder!!.setFooterText("正在加载...")
                footerHolder!!.clearIcon()
                footerHolder!!.setProgressVisible(true)
            }
            3 -> {
                footerHolder!!.setFooterText("查看全部测评")
                footerHolder!!.showMoreIcon()
                footerHolder!!.setProgressVisible(false)
            }
            else -> { }
        }
    }

    interface FooterCallback {
        fun onFooterClick()
    }
}
