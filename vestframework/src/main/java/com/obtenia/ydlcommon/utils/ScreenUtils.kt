/*
 * Screen size, status bar height and dp conversion, read from the system display metrics or a
 * platform dimension. dp2px rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5,
 * so 28 px.
 */
package com.obtenia.ydlcommon.utils

import android.content.Context

object ScreenUtils {
    /** The screen's width in pixels. */
    @JvmStatic
    val screenWidth: Int
        get() = android.content.res.Resources.getSystem().displayMetrics.widthPixels

    /** The screen's height in pixels. */
    @JvmStatic
    val screenHeight: Int
        get() = android.content.res.Resources.getSystem().displayMetrics.heightPixels

    @JvmStatic
    fun statusBarHeight(context: Context): Int {
        // getIdentifier gives 0 when the platform has no such dimension, which yields a height of
        // 0.
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /** [dp] in pixels. */
    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * android.content.res.Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
