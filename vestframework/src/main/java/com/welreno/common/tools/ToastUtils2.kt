/*
 * Every method ends in a short toast. The text methods all run the same check, so null or empty
 * text shows nothing.
 */
package com.welreno.common.tools

import android.widget.Toast
import com.obtenia.ydlcommon.base.BaseApp

object ToastUtils2 {
    @JvmStatic
    fun show(text: String?) {
        if (!text.isNullOrEmpty()) {
            // The application context lets this run without an activity.
            Toast.makeText(BaseApp.getApp(), text, Toast.LENGTH_SHORT).show()
        }
    }

    @JvmStatic
    fun showToast(text: String?) = show(text)

    @JvmStatic
    fun toast(text: String?) = show(text)

    /**
     * A null context gives null text, so no toast appears.
     */
    @JvmStatic
    fun toastRes(context: android.content.Context?, resId: Int) = show(context?.getString(resId))

    @JvmStatic
    fun showError(text: String?) = show(text)

    @JvmStatic
    fun systemToast(context: android.content.Context, text: String?) = showContextToast(context, text)

    @JvmStatic
    fun showContextToast(context: android.content.Context, text: String?) {
        if (!text.isNullOrEmpty()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
        }
    }

    /** A toast showing a picture (drawable [resId]) instead of text. */
    @JvmStatic
    fun showDrawableToast(context: android.content.Context, resId: Int) {
        val image = android.widget.ImageView(context)
        image.setImageResource(resId)
        @Suppress("DEPRECATION")
        Toast(context).apply {
            // The ImageView replaces the usual text layout; setting a custom view on a toast is
            // deprecated.
            view = image
            duration = Toast.LENGTH_SHORT
        }.show()
    }
}
