package com.obtenia.ydlcommon.router

import com.obtenia.ydlcommon.base.config.AppConfig

/** Facts about the installed app that the modules read. */
object AppProvider {
    /** The distribution channel: the "from" of the app's settings. */
    @JvmStatic
    val channelName: String
        get() = AppConfig.instance.from
}
