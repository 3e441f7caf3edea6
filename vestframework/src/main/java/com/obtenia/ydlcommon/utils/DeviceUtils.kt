package com.obtenia.ydlcommon.utils

import com.obtenia.ydlcommon.router.AppProvider

/** What the backend is told about this install. */
object DeviceUtils {
    /** The channel the app was installed from. */
    @JvmStatic
    fun getChannelId(): String = AppProvider.channelName

    /** This device's id (its Android id). */
    @JvmStatic
    fun getDeviceId(): String = com.blankj.utilcode.util.DeviceUtils.getAndroidID()
}
