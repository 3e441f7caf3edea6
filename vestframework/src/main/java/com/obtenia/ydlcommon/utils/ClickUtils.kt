package com.obtenia.ydlcommon.utils

import android.os.SystemClock

object ClickUtils {
    private const val MIN_INTERVAL = 500L
    private var lastClick = 0L

    /** True for a click that follows the previous one within half a second. */
    @JvmStatic
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        val fast = lastClick != 0L && now - lastClick in 0 until MIN_INTERVAL
        lastClick = now
        return fast
    }
}
