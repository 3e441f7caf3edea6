/*
 * Groups two kinds of app state. ram reads the global config and the channel on every access from
 * GlobalData and AppProvider. local keeps the notification sound and vibration switches in
 * SpUtils, stored as the strings true and false.
 */
package com.obtenia.ydlcommon.data

import com.obtenia.ydlcommon.bean.GlobalInfo
import com.obtenia.ydlcommon.router.AppProvider
import com.obtenia.ydlcommon.utils.SpUtils

/** What the app holds while it runs (its memory store): the global config and the channel; and what the device keeps. */
object AppDataStore {
    @JvmStatic
    val ram = Ram()

    @JvmStatic
    val local = Local()

    class Ram {
        val globalInfo: GlobalInfo? get() = GlobalData.getInstance().globalInfo

        val channelName: String get() = AppProvider.channelName
    }

    /** What the device keeps: whether a new message sounds and vibrates (both on at first). */
    class Local {
        /**
         * Any stored value other than the exact string false counts as on.
         */
        fun isVoice(): Boolean = SpUtils.getString("notify_voice") != "false"

        fun putVoice(voice: Boolean) = SpUtils.put("notify_voice", voice.toString())

        fun isShake(): Boolean = SpUtils.getString("notify_shake") != "false"

        fun putShake(shake: Boolean) = SpUtils.put("notify_shake", shake.toString())
    }
}
