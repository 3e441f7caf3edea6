/*
 * wxPay checks the WeChat app, registers the app id and sends a PayReq filled field by field from
 * the option. aliPay runs Alipay's payV2 off the main thread and turns its result map into a
 * success or an error.
 */
package com.welreno.ydl_pay.pay

import android.app.Activity
import com.alipay.sdk.app.PayTask
import com.obtenia.ydlcommon.data.http.CustomThrowable
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.welreno.ydl_pay.pay.bean.PayStatus
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import od.OptionItem

/**
 * Hands a payment to its pay app (WeChat, Alipay) through their SDKs. WeChat's answer comes back to
 * a pay-result activity that the tree doesn't hold, so a request WeChat takes stays unpaid here.
 */
object PayChannels {

    fun wxPay(activity: Activity, option: OptionItem.Option?): Observable<PayStatus> {
        val api = WXAPIFactory.createWXAPI(activity, null)
        // A null option, or a WeChat app whose API level is below the pay-support level, ends here
        // with an error before anything is sent.
        if (option == null || api.wxAppSupportAPI < Build.PAY_SUPPORTED_SDK_INT) {
            return Observable.error(CustomThrowable("未安装微信"))
        }
        api.registerApp(option.appid)
        val request = PayReq()
        request.appId = option.appid
        request.partnerId = option.partnerid
        request.prepayId = option.prepayid
        request.packageValue = option.packageValue
        request.nonceStr = option.noncestr
        request.timeStamp = option.timestamp
        request.sign = option.sign
        api.sendReq(request)
        return Observable.error(CustomThrowable("支付未完成"))
    }

    fun aliPay(activity: Activity, aliSign: String?): Observable<PayStatus> =
        Observable.fromCallable { PayTask(activity).payV2(aliSign, true) }
            .subscribeOn(Schedulers.io())
            .flatMap {
                // "9000" is Alipay's success status. Any other status becomes an error carrying
                // the memo text, or an empty message when there is no memo.
                if (it["resultStatus"] == "9000") Observable.just(PayStatus(true))
                else Observable.error(CustomThrowable(it["memo"].orEmpty()))
            }
}
