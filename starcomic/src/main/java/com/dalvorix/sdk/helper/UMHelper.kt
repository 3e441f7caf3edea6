package com.dalvorix.sdk.helper

import android.content.Context
import com.umeng.commonsdk.UMConfigure

/**
 * Keeps the channel passed to init so other code can read it later.
 */
object UMHelper {

    private var channel: String? = null

    fun getChannel(): String? =
        channel

    /**
     * 功能：友盟 SDK 初始化
     * @param context
     * @param key 友盟appKey
     * @param channel 渠道名
     * @param logEnabled 是否启用友盟SDK的日志，默认为false
     */
    fun init(context: Context, key: String?, channel: String?, logEnabled: Boolean = false) {
        // Cached before the SDK calls; getChannel returns null until init runs.
        UMHelper.channel = channel

        // 预初始化
        UMConfigure.preInit(context, key, channel)
        // 初始化
        UMConfigure.init(
            context,
            key,
            channel,
            UMConfigure.DEVICE_TYPE_PHONE,
            ""
        )

        // 设置日志开关
        UMConfigure.setLogEnabled(logEnabled)
    }
}
