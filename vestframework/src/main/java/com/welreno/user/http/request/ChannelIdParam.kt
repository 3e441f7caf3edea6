/*
 * Request body of a channel id, a platform and a network type name.
 */
package com.welreno.user.http.request

import com.obtenia.ydlcommon.base.BaseApp
import network.NetWorkUtils

data class ChannelIdParam(val channelId: String, val type: String, val netType: String) {
    /**
     * Sets type to the fixed string android and reads netType from the app's current network.
     */
    constructor(channelId: String) : this(channelId, "android", NetWorkUtils.getNetWorkTypeName(BaseApp.getApp()))
}
