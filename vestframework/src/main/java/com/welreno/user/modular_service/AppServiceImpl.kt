/*
 * Implements IAppService under the ARouter path "/user/AppService". Each navigation request
 * becomes either an ARouter route navigation or a NewH5Activity web page. Caller values are
 * forwarded as extras: the red-packet parameter as "paramStr", the target uid as "to_uid", and the
 * main-page tab choice inside a Bundle. The activity argument is used only by the two H5 launches;
 * every ARouter navigation is made with no context argument. init does nothing, so no call order
 * is required before using the other methods.
 */
package com.welreno.user.modular_service

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydlcommon.base.config.AppConfig
import com.welreno.user.api.service.IAppService

/**
 * Description AppService AppServiceImpl
 */
@Route(path = "/user/AppService")
class AppServiceImpl : IAppService {

    override fun init(context: Context?) {
    }

    override fun receiverRedPacketIntent(activity: Activity, param: String) {
        ARouter.getInstance().build("/user/receiveRedPacket")
                .withString("paramStr", param).navigation()
    }

    override fun myRedPockIntent(activity: Activity) {
        // The coupon page's path is appended to H5_URL without a leading slash, so that base must
        // end with one. The third argument labels an extra action; its callback ignores the
        // clicked View and opens the help page in another NewH5Activity over the same activity.
        NewH5Activity.startWithCallback(activity, H5Params(AppConfig.H5_URL + "coupon/my-coupon", "红包卡券"), "使用说明",
                { view: View ->
                    NewH5Activity.launch(activity, H5Params("https://h2.example/ex-help/98", "使用说明"))
                }
        )
    }

    override fun rechargeIntent(activity: Activity) {
        // Goes to the same "/user/recharge" route as rechargeActivityIntent, so both entry points
        // reach one page.
        ARouter.getInstance().build("/user/recharge").navigation()
    }

    override fun feedBackIntent(activity: Activity) {
        ARouter.getInstance().build("/mine/FeedBackActivity").navigation()
    }

    override fun sendRedPacketIntent(activity: Activity, toUid: String) {
        ARouter.getInstance().build("/user/sendRedPacket")
                .withString("to_uid", toUid).navigation()
    }

    override fun accountHistoryIntent(activity: Activity) {
        // No page title is passed (null), and the path is joined to MH5_URL the same way as at the
        // coupon page.
        NewH5Activity.launch(activity, H5Params("${AppConfig.MH5_URL}zx/pay/app", null))
    }

    override fun rechargeActivityIntent(activity: Activity) {
        ARouter.getInstance().build("/user/recharge").navigation()
    }

    override fun splashIntent(activity: Activity) {
        ARouter.getInstance().build("/main/splash").navigation()
    }

    override fun mainIntent(context: Context, selectTab: Int, animation: Boolean) {
        //创建bundle
        val bundle = Bundle()
        // The tab index and animation flag are packed into a nested Bundle stored under the key
        // "bundle", so the main page must read them from that Bundle rather than from top-level
        // extras.
        bundle.putInt("selectTab", selectTab)
        bundle.putBoolean("animation", animation)
        ARouter.getInstance().build("/main/main").withBundle("bundle", bundle).navigation()
    }

    override fun notificationSettingIntent(activity: Activity) {
        ARouter.getInstance().build("/user/notifysetting").navigation()
    }

    override fun privacyIntent(activity: Activity) {
        ARouter.getInstance().build("/user/privacy").navigation()
    }

    override fun personalInfoIntent(activity: Activity) {
        ARouter.getInstance().build("/user/personInfo").navigation()
    }

    override fun mainIntent(activity: Activity) {
        // This overload sends no "bundle" extra, so the main page gets neither a tab index nor an
        // animation flag.
        ARouter.getInstance().build("/main/main").navigation()
    }
}
