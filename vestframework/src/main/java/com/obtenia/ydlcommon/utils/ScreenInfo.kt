/*
 * Reads the screen's width and height in pixels from the system display metrics each time they are
 * asked for.
 */
package com.obtenia.ydlcommon.utils

import android.content.res.Resources

/** The screen's size in pixels. */
object ScreenInfo {
    @JvmStatic
    val screenWidth: Int get() = Resources.getSystem().displayMetrics.widthPixels

    @JvmStatic
    val screenHeight: Int get() = Resources.getSystem().displayMetrics.heightPixels
}
