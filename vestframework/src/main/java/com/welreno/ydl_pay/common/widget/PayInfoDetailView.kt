/*
 * Shows a payment panel with an order's price, its applied coupon and the account balance, and
 * lets the user split the payment between balance and one of two third-party channels. setData
 * stores the order and fills the fixed labels, then calls setCouponData, which writes the coupon
 * into the stored order and calls updateNeedPayMoney to work out the third-party amount. Click
 * handlers change the balance choice or the channel and rerun that calculation. The confirm button
 * sends channel, amount, money type and coupon to the PayListener. setData must run before any
 * click or setCouponData, because those read the stored order with !!.
 */
package com.welreno.ydl_pay.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.welreno.ydl_pay.R

import java.math.BigDecimal

import kotlinx.android.synthetic.main.view_pay_info_detail.view.*

import od.AnalyticsTracker
import od.QuestionPaper

@SuppressLint("ViewConstructor")
class PayInfoDetailView(context: Context, var listener: PayListener) : LinearLayout(context) {
    /**
     * Coupon count shown only when no coupon is applied, so set it before setData or
     * setCouponData.
     */
    private var availableCount: Int = 0
    private var orderInfoBean: QuestionPaper? = null
    private var isUseChange = true
    /**
     * Set by updateNeedPayMoney when the balance covers the whole amount due; while true, balance
     * cannot be turned off by its own toggle.
     */
    private var isBalanceSufficient: Boolean = false
    private var useMoneyType = MONEY_TYPE_CHANGE
    /**
     * Amount left for the third-party channel, rewritten on every updateNeedPayMoney.
     */
    private var sdkPayMoney = 0f
    fun setAvailableCount(availableCount: Int) {
        this.availableCount = availableCount
    }

    private fun initView() {
        orientation = VERTICAL
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        View.inflate(context, R.layout.view_pay_info_detail, this)
        rl_discount.setOnClickListener {
            listener.selectCoupon("")
        }
        tv_change_money.setOnClickListener {
            // If the balance covers everything, tapping keeps it selected; otherwise it toggles.
            if (isBalanceSufficient) {
                isUseChange = true
            } else {
                isUseChange = !isUseChange
            }
            setChooseChangeMoney(isUseChange)
            updateNeedPayMoney()
        }
        rl_weixin_pay.setOnClickListener {
            // With enough balance, choosing a channel means paying it all by channel, so balance
            // is turned off and the amount recomputed first.
            if (isBalanceSufficient) {
                isUseChange = false
                setChooseChangeMoney(isUseChange)
                updateNeedPayMoney()
            }
            setSelectPayWay(PAY_WECHAT)
        }
        rl_ali_pay.setOnClickListener {
            if (isBalanceSufficient) {
                isUseChange = false
                setChooseChangeMoney(isUseChange)
                updateNeedPayMoney()
            }
            setSelectPayWay(PAY_ALI)
        }
        tv_ensure_pay.setOnClickListener {
            // Balance off gives third-party; balance on with a remainder gives mixed; balance on
            // with nothing left gives balance only. For example, balance 30 and due 50 give
            // sdkPayMoney 20 and MONEY_TYPE_MIXED.
            useMoneyType = if (!isUseChange) {
                MONEY_TYPE_THIRD_PAY
            } else {
                if (isUseChange && sdkPayMoney > 0) {
                    MONEY_TYPE_MIXED
                } else {
                    MONEY_TYPE_CHANGE
                }
            }
            // Coupon code and type go out only when a coupon is applied; otherwise both are empty
            // strings.
            if (orderInfoBean!!.maxCoupon != null) {
                listener.ensurePay(payWay, sdkPayMoney, useMoneyType, orderInfoBean!!.maxCoupon.code, orderInfoBean!!.maxCoupon.couponType)
            } else {
                listener.ensurePay(payWay, sdkPayMoney, useMoneyType,"","")
            }
        }
    }

    /**
     * A value of 0 means no channel is selected; updateNeedPayMoney sets it when the balance
     * covers the amount due.
     */
    private var payWay: Int = PAY_WECHAT

    private fun setChooseChangeMoney(isChoose: Boolean) {
        if (isChoose) {
            tv_change_money.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pay_img_select, 0)
        } else {
            tv_change_money.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pay_img_no_select, 0)
        }
    }

    private fun setSelectPayWay(payway: Int) {
        // Asking for the channel already set returns without redrawing the icons.
        if (payWay == payway) {
            return
        }
        this.payWay = payway
        when (payway) {
            PAY_WECHAT -> {
                img_weixin_way.setImageResource(R.drawable.pay_img_select)
                img_ali_way.setImageResource(R.drawable.pay_img_no_select)
            }
            PAY_ALI -> {
                img_weixin_way.setImageResource(R.drawable.pay_img_no_select)
                img_ali_way.setImageResource(R.drawable.pay_img_select)
            }
            else -> {
                img_ali_way.setImageResource(R.drawable.pay_img_no_select)
                img_weixin_way.setImageResource(R.drawable.pay_img_no_select)
            }
        }
    }

    //更新需要使用第三方支付金额
    private fun updateNeedPayMoney() {
        // Fee minus coupon is worked out on BigDecimal from the string forms, which avoids float
        // subtraction error, and is floored at zero. For example, fee 99.9 with coupon 100 gives
        // -0.1, so 0.
        val needPrice = if (orderInfoBean!!.maxCoupon == null) {
            orderInfoBean!!.applyFee
        } else {
            BigDecimal(orderInfoBean!!.applyFee.toString()).subtract(BigDecimal(orderInfoBean!!.maxCoupon.combinedAmount.toString())).toFloat().coerceAtLeast(0f)
        }

        // With nothing due, the channel section is hidden and disabled.
        if (needPrice == 0f) {
            ll_third_pay.visibility = View.GONE
            view_empty.visibility = View.VISIBLE
            ll_third_pay.isEnabled = false
        } else {
            ll_third_pay.visibility = View.VISIBLE
            view_empty.visibility = View.GONE
            ll_third_pay.isEnabled = true
        }
        if (isUseChange) {
            // For example, with 50 due and 30 available, the balance label shows 30, sdkPayMoney
            // becomes 20, and PAY_WECHAT is chosen if no channel was set.
            if (orderInfoBean!!.availableMoney >= needPrice) {
                tv_change_money.text = needPrice.toString()
                sdkPayMoney = 0f
                setSelectPayWay(0)
                isBalanceSufficient = true
            } else {
                tv_change_money.text = orderInfoBean!!.availableMoney.toString()
                sdkPayMoney = BigDecimal(needPrice.toString()).subtract(BigDecimal(orderInfoBean!!.availableMoney.toString())).toFloat()
                if (payWay == 0) {
                    setSelectPayWay(PAY_WECHAT)
                }
                isBalanceSufficient = false
            }
        } else {
            // With balance off, the whole amount due goes to the channel.
            sdkPayMoney = needPrice
        }
        tv_pay_money.text = sdkPayMoney.toString()
    }

    //优惠券数据
    @SuppressLint("SetTextI18n")
    fun setCouponData(maxCoupon: AnalyticsTracker?) {
        if (maxCoupon == null) {//暂无优惠券
            tv_discount_money.text = "0"
            tv_flag.visibility = View.GONE
            tv_discount_money.visibility = View.GONE
            tv_no_choose.visibility = View.VISIBLE
            if (availableCount == 0) {
                tv_no_choose.text = "暂无优惠"
            } else {
                tv_no_choose.text = "有${availableCount}张优惠券可用"
            }
            // The choice is written back into the stored order so updateNeedPayMoney and the
            // confirm button see it.
            orderInfoBean!!.maxCoupon = null
        } else {
            tv_flag.visibility = View.VISIBLE
            tv_discount_money.visibility = View.VISIBLE
            tv_no_choose.visibility = View.GONE
            orderInfoBean!!.maxCoupon = maxCoupon
            tv_discount_money.text = maxCoupon.combinedAmount.toString()
        }
        updateNeedPayMoney()
    }

    @SuppressLint("SetTextI18n")
    fun setData(orderInfoBean: QuestionPaper, payType: Int) {
        this.orderInfoBean = orderInfoBean
        // Title is set only for payType 1 to 5; other values keep the layout's text.
        if (payType == 1) {
            tv_pay_title.text = "课程服务"
        }
        if (payType == 2) {
            tv_pay_title.text = "倾诉服务"
        }
        if (payType == 3) {
            tv_pay_title.text = "测评服务"
        }
        if (payType == 4) {
            tv_pay_title.text = "咨询服务"
        }
        if (payType == 5) {
            tv_pay_title.text = "送感谢"
            // For payType 5 the balance toggle is disabled, and when the balance covers the fee
            // the channel row is hidden but keeps its space.
            tv_change_money.isEnabled = false
            if (orderInfoBean.availableMoney >= orderInfoBean.applyFee) {
                rl_third_pay.visibility = View.INVISIBLE
                rl_third_pay.isEnabled = false
            }
        }
        tv_price.text = orderInfoBean.applyFee.toString()
        tv_change_useful.text = "[可用￥${orderInfoBean.availableMoney}]"
        rl_discount.visibility = if (orderInfoBean.isShowCoupon) View.VISIBLE else View.GONE

        // Passes the order's own coupon through setCouponData, which also runs the first amount
        // calculation.
        setCouponData(orderInfoBean.maxCoupon)
    }


    companion object {
        private const val PAY_WECHAT = 1024
        private const val PAY_ALI = 1025
        /**
         * useMoneyType
         * 1用余额支付
         * 2第三方支付
         * 3组合支付
         */
        private const val MONEY_TYPE_CHANGE = 1
        private const val MONEY_TYPE_THIRD_PAY = 2
        private const val MONEY_TYPE_MIXED = 3
    }

    /**
     * ensurePay gets the channel constant, the third-party amount, a money type from 1 to 3 and
     * the coupon code and type; selectCoupon is called with an empty string when the coupon row is
     * tapped.
     */
    interface PayListener {
        fun ensurePay(payway: Int, sdkMoney: Float, payType: Int,couponNo:String,couponType:String)
        fun selectCoupon(couponStr:String)
    }

    /**
     * Declared after every property, so all property initializers, payWay included, have run
     * before initView inflates the layout that the synthetic view references need.
     */
    init {
        initView()
    }
}
