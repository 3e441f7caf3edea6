/*
 * Static wrappers over android.util.Log; messages logged without a tag go under the tag "ydl".
 */
package com.welreno.common.tools

import android.util.Log

class Logger {
    companion object {
        private const val TAG = "ydl"

        @JvmStatic
        fun log(msg: String?) {
            // A null message is written as the text "null".
            Log.d(TAG, msg ?: "null")
        }

        @JvmStatic
        fun info(tag: String, msg: String) {
            Log.i(tag, msg)
        }

        @JvmStatic
        fun error(msg: String) {
            Log.e(TAG, msg)
        }

        @JvmStatic
        fun error(tag: String, msg: String) {
            Log.e(tag, msg)
        }

        @JvmStatic
        fun warn(tag: String, msg: String) {
            Log.w(tag, msg)
        }
    }
}
