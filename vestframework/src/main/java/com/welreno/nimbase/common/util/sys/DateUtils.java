/* Part of the NIM UIKit stand-in (the NetEase IM UI kit is not served): the base the chat pages call, plain and working. */
package com.welreno.nimbase.common.util.sys;

import java.util.Locale;

/** Time texts of the IM pages. */
public final class DateUtils {
    private DateUtils() {
    }

    /** Seconds as "mm:ss", or "h:mm:ss" from an hour on. */
    public static String formatDuration(int seconds) {
        // For example, 3725 seconds give 1 hour, 2 minutes and 5 seconds, so "1:02:05"; 59 gives
        // "00:59".
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int rest = seconds % 60;
        // Locale.US keeps the digits ASCII whatever the device language.
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, rest)
                : String.format(Locale.US, "%02d:%02d", minutes, rest);
    }
}
