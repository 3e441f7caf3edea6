/*
 * Receives Xiaomi push callbacks as a NIM mixpush receiver and hands clicks and arrivals to
 * JPush's Xiaomi plugin receiver, which it creates on first use.
 */
package com.obtenia.vestframework.functions.push.support

import android.content.Context
import cn.jpush.android.service.PluginXiaomiPlatformsReceiver
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage

/**
 * This is to receive Xiaomi push messages.
 */
class MiPushMessageReceiver : com.netease.nimlib.sdk.mixpush.MiPushMessageReceiver() {
    var pushReceiver: PluginXiaomiPlatformsReceiver? = null

    override fun onNotificationMessageClicked(context: Context, message: MiPushMessage) {
        if (pushReceiver == null) {
            pushReceiver = PluginXiaomiPlatformsReceiver()
        }
        pushReceiver!!.onNotificationMessageClicked(context, message)
    }

    /**
     * Pass-through, register and command results have empty bodies, so neither the base class nor
     * the plugin sees them.
     */
    override fun onReceivePassThroughMessage(context: Context, message: MiPushMessage) {

    }

    override fun onReceiveRegisterResult(context: Context, message: MiPushCommandMessage) {

    }

    override fun onCommandResult(context: Context, message: MiPushCommandMessage) {

    }

    override fun onNotificationMessageArrived(context: Context, message: MiPushMessage) {
        if (pushReceiver == null) {
            pushReceiver = PluginXiaomiPlatformsReceiver()
        }
        // An arriving notification is forwarded to the plugin's pass-through handler, not to a
        // notification handler.
        pushReceiver!!.onReceivePassThroughMessage(context, message)
    }
}
