package com.welreno.user

import com.obtenia.ydlcommon.router.AppProvider

/** The channel the signed-in user came from. */
object ChannelUtils {
    var channel: String = ""
        private set

    @JvmStatic
    fun refresh() {
        channel = AppProvider.channelName
    }
}
