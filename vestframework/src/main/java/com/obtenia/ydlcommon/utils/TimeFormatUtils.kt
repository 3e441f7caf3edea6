/*
 * Formats a count of seconds given as text; text that isn't a whole number counts as 0. For
 * example, "3725" gives "01:02:05", and "125" gives "02:05".
 */
package com.obtenia.ydlcommon.utils

/** Durations as the screens show them. */
object TimeFormatUtils {
    /** [seconds] as mm:ss, or HH:mm:ss from an hour on. */
    @JvmStatic
    fun formatDuration(seconds: String): String {
        val total = seconds.toLongOrNull() ?: 0L
        val h = total / 3600
        val m = total % 3600 / 60
        val s = total % 60
        return if (h > 0) String.format("%02d:%02d:%02d", h, m, s) else String.format("%02d:%02d", m, s)
    }
}
