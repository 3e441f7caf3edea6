// Stand-in for APM Insight's log (ByteDance com.apm.insight, not served): lines go to the platform log.
package com.apm.insight.log;

import android.util.Log;

public final class VLog {
    private VLog() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
