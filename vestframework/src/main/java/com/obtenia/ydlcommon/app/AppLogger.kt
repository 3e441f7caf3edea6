/*
 * Two logging paths: print writes an info line to Logcat only, while log sends the tag and message
 * as properties of an analytics event with the given name.
 */
package com.obtenia.ydlcommon.app

import com.obtenia.ydlcommon.utils.Analytics

/** Failures worth knowing about (a code not sent, a binding refused), sent through the app's analytics. */
object AppLogger {
    /** A local log line only. */
    @JvmStatic
    fun print(tag: String, message: String) {
        android.util.Log.i(tag, message)
    }

    @JvmStatic
    fun log(tag: String, event: String, message: String) {
        Analytics.get().builder().put("tag", tag).put("message", message).send(event)
    }
}
