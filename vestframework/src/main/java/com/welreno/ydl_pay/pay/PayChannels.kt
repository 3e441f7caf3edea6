package com.welreno.ydl_pay.pay

import android.app.Activity
import android.content.pm.PackageManager
import com.obtenia.ydlcommon.data.http.CustomThrowable
import com.welreno.ydl_pay.pay.bean.PayStatus
import io.reactivex.Observable
import od.OptionItem

/**
 * The pay apps a payment is handed to (WeChat, Alipay). Stand-in: this build carries no pay SDK,
 * and billing is not rebuilt, so no channel takes a payment: each answers unpaid (an error with
 * the reason, the app missing or the payment not made) and pays nothing.
 */
object PayChannels {

    fun wxPay(activity: Activity, option: OptionItem.Option?): Observable<PayStatus> =
        unpaid(activity, "com.tencent.mm", "未安装微信")

    fun aliPay(activity: Activity, aliSign: String?): Observable<PayStatus> =
        unpaid(activity, "com.eg.android.AlipayGphone", "未安装支付宝")

    private fun unpaid(activity: Activity, app: String, missing: String): Observable<PayStatus> {
        val installed = try {
            activity.packageManager.getPackageInfo(app, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
        return Observable.error(CustomThrowable(if (installed) "支付未完成" else missing))
    }
}
