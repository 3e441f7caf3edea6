/*
 * Formats seconds as HH:mm:ss and shows negatives as zero. Hours don't wrap, so 90000 gives
 * "25:00:00".
 */
package com.obtenia.ydlcommon.utils

object TimeFormatUtils2 {
    /** [seconds] as HH:mm:ss. */
    @JvmStatic
    fun formatDuration(seconds: Long): String {
        val s = if (seconds < 0) 0 else seconds
        return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
    }
}
