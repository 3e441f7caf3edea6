package com.obtenia.ydlcommon.utils.log

import android.util.Log

/** The app's own log lines. */
class LogHelper private constructor() {
    fun v(msg: String) {
        Log.v(TAG, msg)
    }

    fun info(msg: String) {
        Log.i(TAG, msg)
    }

    fun writeLog(tag: String, msg: String) {
        Log.i(TAG, "$tag: $msg")
    }

    companion object {
        private const val TAG = "ydl"
        private val instance = LogHelper()

        @JvmStatic
        fun getInstance(): LogHelper = instance
    }
}
