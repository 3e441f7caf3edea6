/*
 * Renders one coupon card from an AnalyticsTracker bean into a fixed inflated layout. setData
 * picks the big price text, the condition line, the card background and the selection mark from
 * the bean's string flags and from isSelect. Assignments later in setData override earlier ones,
 * so the order of its checks decides which text wins. The view fills its parent's width and wraps
 * its height.
 */
package com.welreno.ydl_pay.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.welreno.ydl_pay.R
import kotlinx.android.synthetic.main.view_coupon_info_detail.view.*
import od.AnalyticsTracker
import java.math.BigDecimal

class CouponInfoDetailView(context: Context) : RelativeLayout(context) {
    init {
        initView()
    }

    private fun initView() {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // Inflating with this view as the root attaches the layout's children here, so the
        // synthetic view properties below resolve against them.
        View.inflate(context, R.layout.view_coupon_info_detail, this)
    }

    @SuppressLint("SetTextI18n")
    fun setData(bean: AnalyticsTracker, isSelect: Boolean) {

        if (bean.couponType == "1") {
            tv_price.text = "¥" + bean.price
        } else {
            // The amount text is the default, kept for type "1" and replaced by a discount label
            // for any other type.
            tv_price.text = "¥" + bean.amount
            if (bean.type == "1") {
                //固定金额
                tv_price.text = "¥" + bean.amount
            } else {
                //折扣券
                val tv_discount: String =
                    BigDecimal(bean.discount.toFloat().toString()).multiply(
                        BigDecimal(
                            10f.toString()
                        )
                    ).toFloat().toString()
                tv_price.text = "$tv_discount" + "折"
            }
        }
        // The condition line is written up to three times; the last one that applies wins. A
        // non-empty discountCont replaces the price-limit text. If discountCont is empty and
        // useCondition is "1", "无限制" replaces it instead.
        if (bean.couponType == "1") {
            tv_discountCont.text = bean.price.toString() + "元以内可用"
            tv_discountCont.visibility =
                View.VISIBLE
        }
        //类型说明
        if (!TextUtils.isEmpty(bean.discountCont)) {
            tv_discountCont.text = bean.discountCont
            tv_discountCont.visibility =
                View.VISIBLE
        }
        if (TextUtils.isEmpty(bean.discountCont)) {
            if (bean.useCondition == "1") {
                tv_discountCont.text = "无限制"
                tv_discountCont.visibility =
                    View.VISIBLE
            }
        }

        //标题
        tv_title.text = bean.title
        //有效期
        tv_duration.text = bean.effective
        //使用范围
        tv_use_condition.text = bean.rangeCont
        // An expired coupon (isTheFailure) gets its own background; the non-selectable branch
        // below replaces both choices.
        if (bean.isTheFailure) {
            iv_background.setBackgroundResource(R.drawable.pay_bg_kgq)
        } else {
            iv_background.setBackgroundResource(R.drawable.pay_item_coupon_background)
        }

        // In the selectable list, only hasSelected == 1 shows the checked icon. Outside it, the
        // mark is hidden, the texts turn grey and a disabled background is used, with a separate
        // variant for expired coupons.
        if (isSelect) {
            iv_select.visibility = View.VISIBLE
            if (bean.hasSelected == 1) {
                iv_select.setImageResource(R.drawable.pay_img_coupon_selsect)
            } else {
                iv_select.setImageResource(R.drawable.pay_img_no_select)
            }
        } else {
            iv_select.visibility = View.GONE
            tv_title.setTextColor(resources.getColor(R.color.pay_color_666666))
            tv_duration.setTextColor(resources.getColor(R.color.pay_color_666666))
            tv_use_condition.setTextColor(resources.getColor(R.color.pay_color_666666))
            iv_background.setBackgroundResource(R.drawable.pay_item_coupon_background_unuse)
            if (bean.isTheFailure) {
                iv_background.setBackgroundResource(R.drawable.pay_bg_dis_kgq)
            }
        }
    }
}
