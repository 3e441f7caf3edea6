/*
 * Static wrappers over android.util.Log: both dforce overloads write at debug level and both e
 * overloads at error level, and the three-argument forms add the throwable's stack trace.
 */
package com.lk.mapsdk.base.platform.mapapi.util;

import android.util.Log;

/**
 * The SDK's log: dforce lines are always written, e lines are errors.
 */
public final class LKMapSDKLog {
    private LKMapSDKLog() {
    }

    public static void dforce(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void dforce(String tag, String msg, Throwable t) {
        Log.d(tag, msg, t);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
