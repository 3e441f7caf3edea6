/*
 * Looks up BaseApp's context on every call; @JvmStatic lets Java call it as a static method.
 */
package com.welreno.avchatkit

import android.content.Context
import com.obtenia.ydlcommon.base.BaseApp

/** The app's context, for the chat kit's views. */
object AvChatContextHolder {
    @JvmStatic
    fun getContext(): Context = BaseApp.getContext()
}
