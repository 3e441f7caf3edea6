/*
 * Feeds a RecyclerView with coupons from a CouponListBean. The rows are an optional header, an
 * available title and the available coupons, then an unavailable title and the unavailable
 * coupons. The available section is left out when there are none. getItemCount and getItemViewType
 * work out each row's kind from the two counts and the header offset alone. onBindViewHolder turns
 * positions back into list indexes by subtracting the header and title rows. Tapping an available
 * coupon toggles a single selection through hasSelected, logs an event, rebinds every row and
 * passes the coupon, or null, to event.
 */
package com.welreno.ydl_pay.common.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welreno.ydl_pay.R
import com.welreno.ydl_pay.common.widget.CouponInfoDetailView
import tracking.CouponTracker
import od.AnalyticsTracker as CouponBean
import od.CouponListBean
import session.UserSession

/**
 * event receives the newly selected coupon, or null when the selected one is tapped again.
 */
class SelectCouponAdapter(var couponListBean: CouponListBean, var context:Context,var event:(CouponBean?) -> Unit):RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val TYPE_TITLE = 0
        const val TYPE_COUPON = 1
        const val TYPE_UNAVAILABLE_TITLE = 2
        const val TYPE_UNAVAILABLE = 3
        const val TYPE_HEAD = 1024
    }

    /**
     * null means there is no header row; hasHeader turns this into a 0 or 1 position offset.
     */
    private var headView: View? = null

    override fun getItemCount(): Int {
        var count = 0
        val availableSize = couponListBean.availableCount
        val unavailableSize = couponListBean.unAvailableCount

        // For example, 3 available and 2 unavailable give 3+2+2 = 7 rows, two of them titles. 0
        // available and 2 unavailable give 3 rows. Both zero give 0 rows, plus the header if one
        // is set.
        if (availableSize+unavailableSize > 0) {
            count = if (availableSize == 0) { //没有可用优惠券 只显示不可用的
                unavailableSize+1
            } else {
                availableSize+unavailableSize+2
            }
        }
        return count + hasHeader()
    }

    /**
     * For example, with a header and 3 available coupons: position 0 is the head, 1 the available
     * title, 2 to 4 the coupons, 5 the unavailable title and 6 onward the unavailable coupons.
     */
    override fun getItemViewType(position: Int): Int {
        var type = TYPE_TITLE
        if (hasHeader() > 0) {
            if (position == 0) return TYPE_HEAD
        }
        val availableSize = couponListBean.availableCount


        if (availableSize == 0) { // 没有可用优惠券
            return if (position == hasHeader()) {
                TYPE_UNAVAILABLE_TITLE
            } else {
                TYPE_UNAVAILABLE
            }
        }
        // The row just after the header keeps the TYPE_TITLE default.
        if (position != hasHeader()) {
            type = if (position > hasHeader() && position <= availableSize+ hasHeader()) {
                TYPE_COUPON
            } else if (position == availableSize+1+ hasHeader()) {
                TYPE_UNAVAILABLE_TITLE
            } else {
                TYPE_UNAVAILABLE
            }
        }
        return type
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_TITLE -> {
                (holder as TitleViewHolder).titleView!!.text = "可用券(" + couponListBean.availableCount + ")"
            }
            TYPE_COUPON -> {
                // Removing the header, then the title (-1), gives the index into available. With a
                // header, position 2 maps to index 0.
                var realPos = position
                if (hasHeader() != 0) 
                    realPos --
                (holder as CouponViewHolder).couponView.setData(couponListBean.available[realPos-1], true)
                holder.couponView.setOnClickListener {
                    // Selecting clears every other flag first, so at most one coupon has
                    // hasSelected set to 1.
                    if (couponListBean.available[realPos-1].hasSelected != 1) {
                        repeat(couponListBean.available.size) {
                            couponListBean.available[it].hasSelected = 0
                        }
                        couponListBean.available[realPos-1].hasSelected = 1
                        CouponTracker.trackEvent(UserSession.getUid(), "course_coupon_page", "course_coupon_click", "", "", couponListBean.available[realPos-1].couponId)
                        // Every row is rebound so that the previous selection's display updates
                        // too.
                        notifyDataSetChanged()
                        event.invoke(couponListBean.available[realPos-1])
                    } else {
                        couponListBean.available[realPos-1].hasSelected = 0
                        CouponTracker.trackEvent(UserSession.getUid(), "course_coupon_page", "course_coupon_click", "", "", "")
                        notifyDataSetChanged()
                        event.invoke(null)
                    }
                }
            }
            TYPE_UNAVAILABLE_TITLE -> {
                (holder as TitleViewHolder).titleView!!.text = "不可用券(" + couponListBean.unAvailableCount + ")"

            }
            TYPE_UNAVAILABLE -> {
                // With available coupons present, the index subtracts the available count and both
                // title rows. With a header and 3 available, position 6 gives 5-3-2 = 0. With none
                // available, only the unavailable title is skipped.
                var realPos = position
                if (hasHeader() != 0) 
                    realPos --
                if (couponListBean.unAvailableCount > 0) {
                    if (couponListBean.availableCount == 0 ) {
                        (holder as CouponViewHolder).couponView.setData(couponListBean.unAvailable[realPos-1], false)
                    } else {
                        (holder as CouponViewHolder).couponView.setData(couponListBean.unAvailable[realPos-couponListBean.availableCount-2], false)
                    }
                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Inflating with a null parent ignores the layout_ attributes on the item layout's
            // root.
            TYPE_TITLE -> TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_coupon_title,null))
            TYPE_COUPON -> CouponViewHolder(CouponInfoDetailView(context))
            TYPE_UNAVAILABLE_TITLE -> TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_coupon_title,null))
            TYPE_UNAVAILABLE -> CouponViewHolder(CouponInfoDetailView(context))
            // TYPE_HEAD is returned only while headView is non-null, so the non-null assertion
            // holds.
            TYPE_HEAD -> HeadViewHolder(headView!!)
            else -> TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_coupon_title,null))

        }
    }


    inner class TitleViewHolder(val view:View):RecyclerView.ViewHolder(view) {
        var titleView:TextView?=null
        init {
            titleView = view.findViewById(R.id.tv_title)
        }
    }

    inner class CouponViewHolder (var couponView:CouponInfoDetailView):RecyclerView.ViewHolder(couponView)

    inner class HeadViewHolder (var view:View):RecyclerView.ViewHolder(view) {

    }
    /**
     * It returns an Int so the result can be added straight to position arithmetic.
     */
    private fun hasHeader() = if (headView == null) 0 else 1

    fun setHeadView(view:View) {
        this.headView = view
    }
}
