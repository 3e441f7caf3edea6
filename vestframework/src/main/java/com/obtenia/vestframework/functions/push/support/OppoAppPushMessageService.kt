/*
 * Receives OPPO data messages through the NIM mixpush service and forwards each to JPush's OPPO
 * plugin service, which is created on the first message and then reused.
 */
package com.obtenia.vestframework.functions.push.support

import android.content.Context
import android.content.Intent
import android.os.IBinder
import cn.jpush.android.service.PluginOppoPushService
import com.heytap.msp.push.mode.DataMessage

/**
 * This is to receive OPPO push messages.
 */
class OppoAppPushMessageService: com.netease.nimlib.sdk.mixpush.OppoAppPushMessageService() {
    var pushService: PluginOppoPushService? = null

    /**
     * Returns null, so this service cannot be bound.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun processMessage(context: Context, appMessage: DataMessage) {
        if (pushService == null) {
            pushService = PluginOppoPushService()
        }
        pushService?.processMessage(context, appMessage)
    }
}
