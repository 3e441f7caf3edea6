/*
 * Wrappers over android.util.Log; the overloads without a tag log under "LogUtils".
 */
package com.obtenia.ydlcommon.utils

import android.util.Log

object LogUtils {
    private const val TAG = "LogUtils"

    @JvmStatic
    fun info(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    @JvmStatic
    fun info(msg: String?) {
        // Calling toString on a null message logs the text "null" instead of throwing.
        Log.i(TAG, msg.toString())
    }

    @JvmStatic
    fun warn(msg: String?) {
        Log.w(TAG, msg.toString())
    }

    @JvmStatic
    fun debug(msg: String?) {
        Log.d(TAG, msg.toString())
    }

    @JvmStatic
    fun debug(tag: String, msg: String?) {
        Log.d(tag, msg.toString())
    }

    @JvmStatic
    fun error(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    @JvmStatic
    fun logError(msg: String?) {
        Log.e(TAG, msg.toString())
    }

    /** A request that came back failed (its message). */
    @JvmStatic
    fun logFailure(msg: String?) {
        // Logged at warn level, the same as warn.
        Log.w(TAG, msg.toString())
    }
}
