/*
 * Shows short toasts on the application context, so no screen is needed. Companion and companion
 * let code written for a companion object reach this same singleton.
 */
package com.obtenia.ydlcommon.utils.remind

import android.widget.Toast
import com.obtenia.ydlcommon.base.BaseApp

/** A short reminder at the bottom of the screen. */
object RemindToast {
    @JvmField
    val Companion: RemindToast = this

    @JvmField
    val companion: RemindToast = this

    @JvmStatic
    fun show(text: String) {
        Toast.makeText(BaseApp.getApp(), text, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToast(text: String) = show(text)
}
