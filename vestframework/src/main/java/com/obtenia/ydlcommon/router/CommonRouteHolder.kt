package com.obtenia.ydlcommon.router

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.welreno.user.api.service.IAppService

/** The routes common screens take back into the app. */
object CommonRouteHolder {
    @JvmStatic
    val ydlCommonRoute = YdlCommonRoute()

    class YdlCommonRoute {
        /** The main screen at the given tab. */
        fun startMain(context: Context, tab: Int, trendTap: String?) {
            ARouter.getInstance().navigation(IAppService::class.java).mainIntent(context, tab, false)
        }

        /** The customer service page. */
        fun setMoreService(context: Context) {
            ARouter.getInstance().build("/consult/ChatService").navigation(context)
        }
    }
}
