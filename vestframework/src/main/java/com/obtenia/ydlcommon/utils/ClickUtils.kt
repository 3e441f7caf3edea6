/*
 * A click debounce and an icon-before-text span, both built on app-wide state and the app context.
 */
package com.obtenia.ydlcommon.utils

import android.os.SystemClock
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import com.obtenia.ydlcommon.base.BaseApp

object ClickUtils {
    private const val MIN_INTERVAL = 500L
    /**
     * One timestamp serves all callers, so a click on any view is measured against the last click
     * on any other view.
     */
    private var lastClick = 0L

    /** True for a click that follows the previous one within half a second. */
    @JvmStatic
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        // The first call sees 0 and is never fast. Example: clicks at 1000 and 1400 ms are 400 ms
        // apart and count as fast; clicks at 1000 and 1500 ms are 500 ms apart and do not.
        val fast = lastClick != 0L && now - lastClick in 0 until MIN_INTERVAL
        lastClick = now
        return fast
    }

    @JvmStatic
    fun getImageSpan(icon: Int, text: String?): CharSequence = withIcon(icon, text)

    /** [text] after the picture [icon]. */
    @JvmStatic
    fun withIcon(icon: Int, text: String?): CharSequence {
        // Two spaces: the span from 0 to 1 replaces the first one with the icon, and the second
        // leaves a gap before the text.
        val span = SpannableString("  " + (text ?: ""))
        span.setSpan(ImageSpan(BaseApp.getApp(), icon), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }
}
