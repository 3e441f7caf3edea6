/*
 * Feeds a list of home-page entries into a RecyclerView and builds one custom view per entry based
 * on the entry's numeric type. getItemViewType maps each entry to a type, onCreateViewHolder
 * builds the matching view inside a holder, and onBindViewHolder passes the entry into that view.
 * The daily and recommended rows also receive couponMoney. While binding, the adapter remembers
 * the latest banner and category holders, so the host can later start or stop banner auto-play and
 * refresh the category view. refreshList and appendList only change the backing list, so the
 * caller has to notify the RecyclerView afterwards.
 */
package com.welreno.tests.home.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welreno.tests.R
import com.welreno.tests.home.bean.TestHomeBean
import com.welreno.tests.home.contract.TestHomeContract
import com.welreno.tests.home.event.TestHomeEvent
import com.welreno.tests.home.widget.TestHomeBannerView
import com.welreno.tests.home.widget.TestHomeCategoryView
import com.welreno.tests.home.widget.TestHomeDailyView
import com.welreno.tests.home.widget.TestHomeRecommendedFirstView
import com.welreno.tests.home.widget.TestHomeRecommendedView

class TestHomeAdapter(
    private val mContext: Context,
    private var mListData: List<TestHomeBean>,
    private var testHomeEvent: TestHomeEvent,
    private var testHomeView: TestHomeContract.TestHomeView
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaces the contents in place. When the list is non-empty, the current list must be an
     * ArrayList for the cast to succeed. When it is empty, a new ArrayList is assigned first.
     */
    fun refreshList(list: List<TestHomeBean>) {
        if (this.mListData.isNotEmpty()) {
            (mListData as ArrayList).clear()
        } else {
            this.mListData = ArrayList()
        }
        (mListData as ArrayList).addAll(list)
    }

    /**
     * Set on every bind of a category row, so it points at the last bound category holder, and it
     * is null until one is bound.
     */
    private var categoryViewHolder: CategoryViewHolder? = null

    private var bannerViewHolder: BannerViewHolder? = null

    /**
     * Copied into the daily and recommended views on each bind, so a new value shows only after
     * those rows are bound again.
     */
    var couponMoney = ""

    /**
     * Has an effect only after a banner row has been bound and its holder remembered.
     */
    fun resetBannerRefresh() {
        if (bannerViewHolder != null && bannerViewHolder!!.view!! != null) {
            bannerViewHolder!!.view!!.setRefresh(false)
        }
    }

    /**
     * Adds after the existing entries. For example, appending 3 entries to 2 gives 5, with the new
     * ones at positions 2 to 4.
     */
    fun appendList(list: List<TestHomeBean>) {
        if (this.mListData.isEmpty()) {
            this.mListData = ArrayList()
        }
        (mListData as ArrayList).addAll(list)
    }

    fun getListData(): List<TestHomeBean> {
        return mListData
    }

    fun startBannerAutoPlay() {
        if (bannerViewHolder != null && bannerViewHolder!!.view != null) {
            bannerViewHolder!!.view!!.startAutoPlay()
        }
    }

    fun stopBannerAutoPlay() {
        if (bannerViewHolder != null && bannerViewHolder!!.view != null) {
            bannerViewHolder!!.view!!.stopAutoPlay()
        }
    }

    /**
     * Acts only on holders remembered during binding. It refreshes the category view and stops the
     * banner auto-play.
     */
    fun refreshViews() {
        if (this.categoryViewHolder != null && this.categoryViewHolder!!.view != null) {
            this.categoryViewHolder!!.view!!.refreshRealTestView()
        }
        if (bannerViewHolder != null && bannerViewHolder!!.view != null) {
            bannerViewHolder!!.view!!.stopAutoPlay()
        }
    }

    override fun getItemCount(): Int = mListData.size


    /**
     * A type-11 entry whose first body item has recommendIsFirst true gets type 999, and one with
     * false stays 11. A null type, or a type-11 entry with a null or empty body, throws here.
     */
    override fun getItemViewType(position: Int): Int {
        //首条推荐使用单独的类型
        if (11 == mListData[position].type!!) {
            if (mListData[position].body!![0].recommendIsFirst!!) {
                return 999
            }
        }
        return mListData[position].type!!
    }

    /**
     * The holder's class, set by onCreateViewHolder, decides which view method gets the entry, and
     * the recommended views also receive the position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        //绑定Banner
        if (holder is BannerViewHolder && holder.view != null) {
            bannerViewHolder = holder
            holder.view!!.bindData(mListData[position])
        }

        //绑定分类列表
        if (holder is CategoryViewHolder && holder.view != null) {
            categoryViewHolder = holder
            holder.view!!.bindData(mListData[position])
        }

        if (holder is DailyViewViewHolder && holder.view != null) {
            holder.view!!.couponMoney = couponMoney
            holder.view!!.bind(mListData[position])
        }

        //绑定猜你想了解
        if (holder is RecommendedFirstViewHolder) {
            holder.view!!.couponMoney = couponMoney
            holder.view!!.bind(mListData[position], position)
        } else if (holder is RecommendedViewHolder && holder.view != null) {
            //绑定猜你想了解
            holder.view!!.couponMoney = couponMoney
            holder.view!!.bindData(mListData[position], position)
        } else if (holder is EmptyViewHolder) {

        }
    }

    /**
     * Types 8 to 11 and 999 get custom views built in code. Any other type gets the inflated empty
     * layout, so an unknown type renders as an empty row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            8 -> BannerViewHolder(
                TestHomeBannerView(parent.context, testHomeEvent)
            )
            9 -> CategoryViewHolder(
                TestHomeCategoryView(
                    parent.context,
                    testHomeEvent
                )
            )

            10 -> DailyViewViewHolder(
                TestHomeDailyView(parent.context, testHomeEvent, testHomeView)
            )
            11 -> RecommendedViewHolder(
                TestHomeRecommendedView(parent.context, testHomeEvent)
            )

            999 -> RecommendedFirstViewHolder(
                TestHomeRecommendedFirstView(
                    parent.context,
                    testHomeEvent
                )
            )

            else -> {
                EmptyViewHolder(View.inflate(parent.context, R.layout.tests_testhome_empty, null))
            }
        }
    }

    /**
     * Each holder keeps its item view in a typed field, so binding can call that view's own
     * methods without casting.
     */
    inner class BannerViewHolder(itemView: TestHomeBannerView) :
        RecyclerView.ViewHolder(itemView) {
        var view: TestHomeBannerView? = itemView

    }

    inner class CategoryViewHolder(itemView: TestHomeCategoryView) :
        RecyclerView.ViewHolder(itemView) {
        var view: TestHomeCategoryView? = itemView

    }

    inner class DailyViewViewHolder(itemView: TestHomeDailyView) : RecyclerView.ViewHolder(itemView) {
        var view: TestHomeDailyView? = itemView
    }

    inner class RecommendedFirstViewHolder(itemView: TestHomeRecommendedFirstView) :
        RecyclerView.ViewHolder(itemView) {
        var view: TestHomeRecommendedFirstView? = itemView
    }

    inner class RecommendedViewHolder(itemView: TestHomeRecommendedView) :
        RecyclerView.ViewHolder(itemView) {
        var view: TestHomeRecommendedView? = itemView
    }

    inner class EmptyViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var view: View? = itemView

    }

}
