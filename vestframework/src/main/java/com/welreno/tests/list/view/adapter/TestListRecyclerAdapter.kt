/*
 * Lists TestItem rows between an optional header view and a trailing footer row that shows either
 * loading or the end of the list. Positions shift by one when a header is set, and the footer sits
 * right after the last item. With an empty list the adapter reports no rows, header and footer
 * included. Each item row shows cover, name, count, description, hits and a price, which is either
 * a free tag or a value formatted by TestsHomeHelper with keyword. Header changes rebind
 * everything, while keyword and loading changes only show on the next bind.
 */
package com.welreno.tests.list.view.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.tamsiree.rxkit.RxImageTool
import com.obtenia.ydl_image.module.ImageLoader2
import com.obtenia.ydlcommon.adapter.MyBaseAdapter
import com.welreno.tests.R
import com.welreno.tests.home.utils.TestsHomeHelper
import model.TestItem

class TestListRecyclerAdapter(private val context: Context, private val testList: List<TestItem>, private val pageType: Int) : RecyclerView.Adapter<ViewHolder>() {

    private var onItemClickListener: MyBaseAdapter.BaseItemClickListener<TestItem>? = null
    private var headerView: View? = null
    private var keyword = ""
    /**
     * Starts true, so the footer shows the loading state until setLoading(false) is called.
     */
    private var isLoading = true
    private var verticalPadding: Int? = 0
    private var horizontalPadding: Int? = 0


    init {
        // Converted to pixels once and reused for the price padding on every bind.
        verticalPadding = RxImageTool.dp2px(2f)
        horizontalPadding = RxImageTool.dp2px(5f)
    }


    // Shows the price, or the free tag when the test costs nothing
    private fun bindPrice(priceView: TextView, couponView: TextView, price: String, isFree: Int) {
        // INVISIBLE keeps the price's space in the row; the coupon view is left as it was.
        if (TextUtils.isEmpty(price)) {
            priceView.visibility = View.INVISIBLE
            return
        }
        priceView.visibility = View.VISIBLE
        // Counts as free when isFree is 2, the text contains the free word, or it is exactly "0",
        // "0.0" or "0.00"; "0.000" takes the priced branch.
        if (isFree == 2 || price.contains("免费") || TextUtils.isEmpty(price) || "0".equals(price) || "0.0".equals(price) || "0.00".equals(price)) {
            couponView.visibility = View.GONE
            priceView.setPadding(horizontalPadding!!, verticalPadding!!, horizontalPadding!!, verticalPadding!!)
            priceView.text = "免费"
            priceView.setBackgroundResource(R.drawable.tests_testhome_recom_price_red_bg)
            priceView.setTextColor(Color.parseColor("#FF5B05"))
        } else {
            // The returned string gets a currency sign in front, and the styled range starts at 1
            // to skip it; a returned "9.9" becomes "￥9.9" with range 1 to 4.
            var price = TestsHomeHelper.formatPrice(couponView, price, keyword)
            // Both branches set padding and background because a recycled view may still carry the
            // other branch's look.
            priceView.setPadding(0, horizontalPadding!!, horizontalPadding!!, 0)
            price = "￥$price"
            TestsHomeHelper.setPriceText(context, priceView, price, 1, price.length)
            priceView.setBackgroundResource(R.drawable.tests_testhome_null)
        }
    }


    /**
     * With a header and three items, 0 is the header, 1 to 3 are items and 4 is the footer;
     * without a header, 0 to 2 are items and 3 is the footer.
     */
    override fun getItemViewType(position: Int): Int {
        return if (hasHeader() && position == 0) {
            TYPE_HEADER_VIEW
        } else if (position == testList.size + if (hasHeader()) 1 else 0) {
            TYPE_FOOTER_VIEW
        } else {
            TYPE_NORMAL
        }
    }

    fun setOnItemClickListener(listener: MyBaseAdapter.BaseItemClickListener<TestItem>) {
        onItemClickListener = listener
    }

    /** The red packet money the prices are shown less of. */
    fun setKeyword(couponMoney: String?) {
        keyword = couponMoney ?: ""
    }

    fun setLoading(loading: Boolean) {
        isLoading = loading
    }

    fun removeHeaderView() {
        // Every position moves by one when the header goes or comes, so the whole list is rebound.
        headerView = null
        notifyDataSetChanged()
    }

    fun setHeaderView(headerView: View) {
        this.headerView = headerView
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is NormalViewHolder) {
            // Subtracts the header slot to turn the adapter position into a list index.
            val testInfo = testList[position - if (hasHeader()) 1 else 0]
            ImageLoader2.with(context).load(testInfo.cover).dontAnimate().dontTransform().placeholder(R.drawable.tests_default_img).into(holder.coverView)
            holder.titleView.text = testInfo.name
            holder.countView.text = TestsHomeHelper.formatCount(context, testInfo.count)
            holder.descView.text = testInfo.desc
            holder.hitsView.text = TestsHomeHelper.formatHits(context, testInfo.hits)
            val priceView = holder.priceView
            val couponView = holder.couponView
            bindPrice(priceView, couponView, testInfo.price, testInfo.isFree)
        } else if (holder is FootViewHolder) {
            if (isLoading) {
                holder.loadingBar.visibility = View.VISIBLE
                holder.noMoreLeft.visibility = View.GONE
                holder.noMoreRight.visibility = View.GONE
                holder.contentView.text = context.getString(R.string.tests_loading)
            } else {
                holder.loadingBar.visibility = View.GONE
                holder.contentView.text = context.getString(R.string.tests_load_end)
                holder.noMoreLeft.visibility = View.VISIBLE
                holder.noMoreRight.visibility = View.VISIBLE
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewHolder: ViewHolder
        // The header type is only returned while headerView is set, so the !! below holds when the
        // holder is created.
        if (viewType == TYPE_HEADER_VIEW) {
            viewHolder = object : RecyclerView.ViewHolder(headerView!!) {}
        } else if (viewType == TYPE_NORMAL) {
            // A pageType of 1 picks the category layout and any other value the default one; both
            // must contain every id NormalViewHolder looks up.
            val view: View = if (pageType == 1) {
                LayoutInflater.from(parent.context).inflate(R.layout.tests_item_category_testlist_view, parent, false)
            } else {
                LayoutInflater.from(parent.context).inflate(R.layout.tests_testlist_item_view, parent, false)
            }
            viewHolder = NormalViewHolder(view)
        } else {
            // Every type other than header and normal gets the footer layout.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.tests_view_footview_loadmore, parent, false)
            viewHolder = FootViewHolder(view)
        }

        return viewHolder
    }


    private fun hasHeader(): Boolean {
        return headerView != null
    }

    /**
     * Counts items plus the footer plus the header if set: three items with a header give 5, and
     * an empty list gives 0, which hides header and footer.
     */
    override fun getItemCount(): Int {
        var count = 0
        if (testList.size > 0) {
            count = testList.size + 1 + if (hasHeader()) 1 else 0
        }
        return count
    }

    internal inner class NormalViewHolder(val view: View) : ViewHolder(view) {
        var coverView = view.findViewById<ImageView>(R.id.ivCover)
        var titleView = view.findViewById<TextView>(R.id.tv_title)
        var countView = view.findViewById<TextView>(R.id.tv_num)
        var descView = view.findViewById<TextView>(R.id.tvContent)
        var hitsView = view.findViewById<TextView>(R.id.tv_hits)
        var priceView = view.findViewById<TextView>(R.id.tv_price)
        var couponView = view.findViewById<TextView>(R.id.tv_coupon_money)

        init {
            view.setOnClickListener { v -> onItemClick(this, v) }
        }

        private fun onItemClick(holder: NormalViewHolder, clickedView: View) {
            if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                // The listener gets the list index with the header slot removed, not the adapter
                // position.
                onItemClickListener?.onItemClick(holder.view, holder.adapterPosition - (if (hasHeader()) 1 else 0), testList[holder.adapterPosition - if (hasHeader()) 1 else 0])
            }
        }
    }

    internal inner class FootViewHolder(val view: View) : ViewHolder(view) {
        var loadingBar = view.findViewById<ProgressBar>(R.id.circle_progress)
        var contentView = view.findViewById<TextView>(R.id.tv_content)
        var noMoreLeft = view.findViewById<ImageView>(R.id.iv_no_more_left)
        var noMoreRight = view.findViewById<ImageView>(R.id.iv_no_more_right)
    }

    /**
     * TYPE_HEADER and TYPE_FOOTER are public; the private view-type names alias them, and normal
     * rows use 0.
     */
    companion object {
        const val TYPE_HEADER = 1
        const val TYPE_FOOTER = 2
        private const val TYPE_NORMAL = 0
        private const val TYPE_HEADER_VIEW = TYPE_HEADER
        private const val TYPE_FOOTER_VIEW = TYPE_FOOTER
    }

}
