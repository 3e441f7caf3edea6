/*
 * Receives OPPO data messages and forwards each to a second, lazily created instance of the NIM
 * OPPO service base class, rather than to the base implementation of this object.
 */
package com.obtenia.vestframework.functions.push.support

import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.heytap.msp.push.mode.DataMessage

/**
 * This is to receive OPPO push messages.
 */
class OppoPushMessageService : com.netease.nimlib.sdk.mixpush.OppoPushMessageService() {
    var pushService: com.netease.nimlib.sdk.mixpush.OppoPushMessageService? = null

    /**
     * Binding is refused by returning null.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun processMessage(context: Context, appMessage: DataMessage) {
        if (pushService == null) {
            pushService = com.netease.nimlib.sdk.mixpush.OppoPushMessageService()
        }
        pushService?.processMessage(context, appMessage)
    }
}
