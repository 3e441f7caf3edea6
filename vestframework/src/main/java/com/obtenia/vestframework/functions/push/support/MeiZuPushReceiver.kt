/*
 * Receives Meizu push callbacks as a NIM mixpush receiver and relays each one to JPush's Meizu
 * plugin receiver. Every callback creates the plugin on first use and then forwards the same
 * arguments to the matching plugin method, so whichever callback arrives first sets up the shared
 * instance. Only the notification-arrived and notification-deleted callbacks also call the base
 * class; the others go to the plugin alone.
 */
package com.obtenia.vestframework.functions.push.support

import android.content.Context
import cn.jpush.android.service.PluginMeizuPlatformsReceiver
import com.meizu.cloud.pushsdk.handler.MzPushMessage
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus

/**
 * This is to receive Meizu push messages.
 */
class MeiZuPushReceiver : com.netease.nimlib.sdk.mixpush.MeiZuPushReceiver() {
    /**
     * Shared by all callbacks of this receiver object; null until the first callback, after which
     * each call reuses the same plugin.
     */
    var pushReceiver: PluginMeizuPlatformsReceiver? = null

    /**
     * Registration ids are handed only to the plugin, so the NIM base class gets no onRegister
     * from this override.
     */
    override fun onRegister(context: Context, id: String) {
        if (pushReceiver == null) {
            pushReceiver = PluginMeizuPlatformsReceiver()
        }
        pushReceiver?.onRegister(context, id)
    }

    /**
     * Clicks go to the plugin only; a null context or message is passed on unchanged.
     */
    override fun onNotificationClicked(context: Context?, message: MzPushMessage?) {
        if (pushReceiver == null) {
            pushReceiver = PluginMeizuPlatformsReceiver()
        }
        pushReceiver?.onNotificationClicked(context, message)
    }

    override fun onPushStatus(context: Context, pushSwitchStatus: PushSwitchStatus) {
        if (pushReceiver == null) {
            pushReceiver = PluginMeizuPlatformsReceiver()
        }
        pushReceiver?.onPushStatus(context, pushSwitchStatus)
    }

    override fun onRegisterStatus(context: Context, registerStatus: RegisterStatus) {
        if (pushReceiver == null) {
            pushReceiver = PluginMeizuPlatformsReceiver()
        }
        pushReceiver?.onRegisterStatus(context, registerStatus)
    }

    override fun onUnRegisterStatus(context: Context, unRegisterStatus: UnRegisterStatus) {
        if (pushReceiver == null) {
            pushReceiver = PluginMeizuPlatformsReceiver()
        }
        pushReceiver?.onUnRegisterStatus(context, unRegisterStatus)
    }

    override fun onSubTagsStatus(context: Context, subTagsStatus: SubTagsStatus) {
        if (pushReceiver == null) {
            pushReceiver = PluginMeizuPlatformsReceiver()
        }
        pushReceiver?.onSubTagsStatus(context, subTagsStatus)
    }

    override fun onSubAliasStatus(context: Context, subAliasStatus: SubAliasStatus) {
        if (pushReceiver == null) {
            pushReceiver = PluginMeizuPlatformsReceiver()
        }
        pushReceiver?.onSubAliasStatus(context, subAliasStatus)
    }

    override fun onUnRegister(context: Context, success: Boolean) {
        if (pushReceiver == null) {
            pushReceiver = PluginMeizuPlatformsReceiver()
        }
        pushReceiver?.onUnRegister(context, success)
    }

    /**
     * This callback has no context, yet it can still be the one that creates the plugin, since the
     * plugin is built with no arguments.
     */
    override fun onUpdateNotificationBuilder(pushNotificationBuilder: PushNotificationBuilder) {
        if (pushReceiver == null) {
            pushReceiver = PluginMeizuPlatformsReceiver()
        }
        pushReceiver?.onUpdateNotificationBuilder(pushNotificationBuilder)
    }

    /**
     * The base class handles the arrival first, then the plugin receives the same notice.
     */
    override fun onNotificationArrived(context: Context?, notice: MzPushMessage?) {
        super.onNotificationArrived(context, notice)
        if (pushReceiver == null) {
            pushReceiver = PluginMeizuPlatformsReceiver()
        }
        pushReceiver?.onNotificationArrived(context, notice)
    }

    /**
     * Deletion follows the same order as arrival: base class first, then the plugin.
     */
    override fun onNotificationDeleted(context: Context?, mzPushMessage: MzPushMessage?) {
        super.onNotificationDeleted(context, mzPushMessage)
        if (pushReceiver == null) {
            pushReceiver = PluginMeizuPlatformsReceiver()
        }
        pushReceiver?.onNotificationDeleted(context, mzPushMessage)

    }
}
