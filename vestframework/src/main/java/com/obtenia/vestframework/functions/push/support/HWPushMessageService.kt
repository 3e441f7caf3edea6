/*
 * Receives Huawei push messages and new tokens through the NIM mixpush base service and relays
 * them to JPush's Huawei plugin service.
 */
package com.obtenia.vestframework.functions.push.support

import android.content.Intent
import android.os.IBinder
import cn.jpush.android.service.PluginHuaweiPlatformsService
import com.huawei.hms.push.RemoteMessage

/**
 * This class is to receive push messages.
 */
class HWPushMessageService : com.netease.nimlib.sdk.mixpush.HWPushMessageService() {
    /**
     * Created lazily on the first message or token and reused for later calls on this instance.
     */
    var pushService: PluginHuaweiPlatformsService? = null

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * The base class handles the message first, then the JPush plugin receives the same message.
     */
    override fun onMessageReceived(message: RemoteMessage?) {
        super.onMessageReceived(message)
        if (pushService == null) {
            pushService = PluginHuaweiPlatformsService()
        }
        pushService?.onMessageReceived(message)
    }

    override fun onDeletedMessages() {
    }

    override fun onMessageSent(msgId: String) {
    }

    override fun onSendError(msgId: String, exception: Exception) {
    }

    override fun onNewToken(token: String) {
        // register the new token
        if (pushService == null) {
            pushService = PluginHuaweiPlatformsService()
        }
        pushService?.onNewToken(token)
    }
}
