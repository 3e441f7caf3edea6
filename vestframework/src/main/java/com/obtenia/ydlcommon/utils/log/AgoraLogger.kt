/*
 * Two logging singletons: AgoraLogger writes info lines, and its nested LogReporter writes warning
 * lines. logReporter returns that nested class, not the package's top-level LogReporter, whose log
 * method goes through LogUtils instead.
 */
package com.obtenia.ydlcommon.utils.log

import android.util.Log

/** Problems worth reporting (web page errors, call events), written to the log under a tag. */
class AgoraLogger {
    /** A line of the call log. */
    fun log(tag: String, message: String) {
        Log.i(tag, message)
    }

    class LogReporter private constructor() {
        fun report(tag: String, message: String) {
            Log.w(tag, message)
        }

        companion object {
            private val instance = LogReporter()

            @JvmStatic
            fun getInstance(): LogReporter = instance
        }
    }

    companion object {
        private val instance = AgoraLogger()

        @JvmStatic
        fun getInstance(): AgoraLogger = instance

        @JvmStatic
        fun logReporter(): LogReporter = LogReporter.getInstance()
    }
}
