/* Part of the NIM UIKit stand-in (the NetEase IM UI kit is not served): the base the chat pages call, plain and working. */
package com.welreno.nimbase.common.util.log.sdk.wrapper;

import android.util.Log;

/** The UI kit's log. */
public final class Logger {
    /**
     * Static only.
     */
    private Logger() {
    }

    public static void i(String tag, String msg) {
        // Writes at info level through android.util.Log, with the tag and message unchanged.
        Log.i(tag, msg);
    }
}
