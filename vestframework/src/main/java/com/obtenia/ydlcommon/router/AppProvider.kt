package com.obtenia.ydlcommon.router

import com.obtenia.ydlcommon.base.BaseApp

/** Facts about the installed app that the modules read. */
object AppProvider {
    /** The distribution channel, from the manifest meta-data UMENG_CHANNEL ("" when not set). */
    @JvmStatic
    val channelName: String
        get() {
            val app = BaseApp.getApp()
            val info = app.packageManager.getApplicationInfo(app.packageName, android.content.pm.PackageManager.GET_META_DATA)
            return info.metaData?.getString("UMENG_CHANNEL") ?: ""
        }
}
