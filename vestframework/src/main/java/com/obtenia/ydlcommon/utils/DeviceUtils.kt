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

    /** The device's network: 0 none, 1 a network. */
    @JvmStatic
    fun networkType(context: android.content.Context?): Int =
        if (context != null && network.NetWorkUtils.isConnected(context)) 1 else 0
}
