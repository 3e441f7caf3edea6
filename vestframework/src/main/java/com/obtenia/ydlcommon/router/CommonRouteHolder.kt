/*
 * Gives common screens the signed-in user from UserManager, and navigates through ARouter, either
 * via the IAppService provider or by route path.
 */
package com.obtenia.ydlcommon.router

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.welreno.user.UserManager
import com.welreno.user.api.service.IAppService

/** The routes common screens take back into the app. */
object CommonRouteHolder {
    @JvmStatic
    val ydlCommonRoute = YdlCommonRoute()

    class YdlCommonRoute {
        /** The signed-in user's uid as a number (0 when no one is signed in). */
        val uid: Int
            get() = UserManager.getUserResponse()?.uid?.toIntOrNull() ?: 0

        /** The signed-in user's picture and name, or null. */
        val userInfo: UserInfo?
            get() = UserManager.getUserResponse()?.userInfo?.let { UserInfo(it.head, it.nick_name) }

        class UserInfo(val headUrl: String?, val userName: String?)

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
