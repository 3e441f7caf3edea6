/*
 * A singleton that writes lines under one tag and, while recording is on, also keeps the lines
 * from v and info in memory. uploadLog passes the kept lines, joined by newlines, to the package's
 * top-level LogReporter and then empties the list. Lines from writeLog are never kept.
 */
package com.obtenia.ydlcommon.utils.log

import android.util.Log

/** The app's own log lines; while a call records, its lines are kept to be handed on with the call. */
class LogHelper private constructor() {
    private var recording = false
    private val recorded = ArrayList<String>()

    fun v(msg: String) {
        Log.v(TAG, msg)
        keep(msg)
    }

    fun info(msg: String) {
        Log.i(TAG, msg)
        keep(msg)
    }

    fun setUploadEnabled(enabled: Boolean) {
        // Turning recording off keeps the lines already gathered until the next uploadLog.
        this.recording = enabled
    }

    /** Hands the lines kept so far to the log reporter under the call [channelId], and forgets them. */
    fun uploadLog(channelId: String?) {
        // With nothing kept, no empty report is written.
        if (recorded.isEmpty()) return
        // A null channel gives the tag "call:null".
        LogReporter.getInstance().log("call:$channelId", recorded.joinToString("\n"))
        recorded.clear()
    }

    private fun keep(msg: String) {
        if (recording) recorded.add(msg)
    }

    fun writeLog(tag: String, msg: String) {
        Log.i(TAG, "$tag: $msg")
    }

    /** The message tab's log. */
    object SessionLoggerHolder {
        /**
         * Returns the same instance as getInstance, so lines from the message tab join the same
         * recording.
         */
        @JvmStatic
        fun getInstance(): LogHelper = instance
    }

    companion object {
        private const val TAG = "ydl"
        private val instance = LogHelper()

        @JvmStatic
        fun getInstance(): LogHelper = instance
    }
}
