/*
 * PayInfo carries an order from an H5 page. PayDialog shows the sum to pay in a confirm dialog; on
 * confirm it shows a toast that payment didn't complete and calls the listener's onError.
 */
package com.welreno.ydl_pay.pay.payDialog

import android.app.Activity
import android.app.AlertDialog

import com.welreno.common.tools.ToastUtils2

/** An order an H5 page asks to pay: its title, price, coupon, the balance, its pay id and the page after it. */
data class PayInfo(
    val payTitle: String,
    val orderPrice: Double?,
    val coupnPrice: Double,
    val avliableMoney: Double,
    val payId: String,
    val confideUrl: String?,
    val merchantType: String?
)

interface PayListener {
    fun onSuccess()
    fun onError()
}

/**
 * The pay part's dialog: the order's title and the sum to pay (the price less the coupon). This build
 * has no pay SDK (WeChat, Alipay): a payment asked for is not made and the listener hears onError.
 */
class PayDialog(private val activity: Activity) {
    private var listener: PayListener? = null

    /**
     * Returns this so the setter can be chained before show.
     */
    fun setCallback(listener: PayListener): PayDialog {
        this.listener = listener
        return this
    }

    fun show(info: PayInfo) {
        // A price of 30 less a coupon of 5 gives 25.00; a coupon of 40 gives 0, and a null price
        // counts as 0.
        val sum = maxOf(0.0, (info.orderPrice ?: 0.0) - info.coupnPrice)
        AlertDialog.Builder(activity)
            .setTitle(info.payTitle)
            .setMessage("需支付 ￥" + String.format("%.2f", sum))
            .setPositiveButton("确认支付") { _, _ -> pay() }
            .setNegativeButton("取消", null)
            .show()
    }

    private fun pay() {
        ToastUtils2.show("支付未完成")
        listener?.onError()
    }
}
