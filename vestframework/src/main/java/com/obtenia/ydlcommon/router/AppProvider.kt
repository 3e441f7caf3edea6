/*
 * Static access to BaseApp and AppConfig. The app and the channel are read again on each access,
 * so the channel always follows the config built last. Toasts go through ToastUtils2.
 */
package com.obtenia.ydlcommon.router

import android.app.Application
import com.obtenia.ydlcommon.base.BaseApp
import com.obtenia.ydlcommon.base.config.AppConfig

/** Facts about the installed app that the modules read. */
object AppProvider {
    /** The running application. */
    @JvmStatic
    val app: Application
        get() = BaseApp.getApp()

    /** The distribution channel: the "from" of the app's settings. */
    @JvmStatic
    val channelName: String
        get() = AppConfig.instance.from

    @JvmStatic
    fun showToast(text: String) = com.welreno.common.tools.ToastUtils2.show(text)
}
