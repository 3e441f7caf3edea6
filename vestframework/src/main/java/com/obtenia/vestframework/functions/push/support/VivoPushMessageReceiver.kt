/*
 * Subclasses the NIM vivo push receiver but does none of the work itself. Each of the three
 * callbacks (message click, raw broadcast and registration id) makes sure a separate base-class
 * instance exists, then hands it the same arguments, never calling super.
 */
package com.obtenia.vestframework.functions.push.support

import android.content.Context
import android.content.Intent
import com.vivo.push.model.UPSNotificationMessage

// Forwards vivo push callbacks to a lazily created NIM receiver.
class VivoPushMessageReceiver : com.netease.nimlib.sdk.mixpush.VivoPushMessageReceiver() {

    /**
     * Created on the first callback if still null, then reused; a value assigned from outside is
     * used as it is.
     */
    var delegate: com.netease.nimlib.sdk.mixpush.VivoPushMessageReceiver? = null

    override fun onNotificationMessageClicked(context: Context, upsNotificationMessage: UPSNotificationMessage) {
        if (delegate == null) {
            delegate = com.netease.nimlib.sdk.mixpush.VivoPushMessageReceiver()
        }
        delegate?.onNotificationMessageClicked(context, upsNotificationMessage)
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (delegate == null) {
            delegate = com.netease.nimlib.sdk.mixpush.VivoPushMessageReceiver()
        }
        delegate?.onReceive(context, intent)
    }

    override fun onReceiveRegId(context: Context, regId: String) {
        if (delegate == null) {
            delegate = com.netease.nimlib.sdk.mixpush.VivoPushMessageReceiver()
        }
        delegate?.onReceiveRegId(context, regId)
    }
}
