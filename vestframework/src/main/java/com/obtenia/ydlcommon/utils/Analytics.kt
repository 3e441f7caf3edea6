/*
 * Collects usage events and writes each one as a single debug log line holding the event name, the
 * user id and its properties. Builder gathers the properties of one event, while navigate and
 * markStartTime report fixed property sets. All three go through report, which reads the shared
 * userId.
 */
package com.obtenia.ydlcommon.utils

import android.app.Activity
import android.util.Log

/**
 * Usage events of the app. The reporting backend can't be had, so each event is written to the
 * log with the user it belongs to.
 */
class Analytics private constructor() {

    /** One event: its properties are put first, then it is sent under its name. */
    inner class Builder {
        /**
         * LinkedHashMap keeps properties in the order they were first put; putting a key again
         * replaces its value in the same place.
         */
        private val properties = LinkedHashMap<String, Any?>()

        fun put(key: String, value: Any?): Builder {
            properties[key] = value
            return this
        }

        fun send(event: String) {
            report(event, properties)
        }
    }

    fun builder(): Builder = Builder()

    /** A page opened from [activity]: its label and the class that shows it. */
    fun navigate(activity: Activity, name: String, page: String) {
        report("page_view", mapOf("from" to activity.javaClass.simpleName, "name" to name, "page" to page))
    }

    private fun report(event: String, properties: Map<String, Any?>) {
        // Until setUserId is called, the line shows uid=null.
        Log.d(TAG, "$event uid=$userId $properties")
    }

    companion object {
        private const val TAG = "Analytics"
        private val instance = Analytics()
        /**
         * Shared by every event logged after it is set; the latest setUserId call wins.
         */
        private var userId: String? = null

        @JvmStatic
        fun get(): Analytics = instance

        /** A timing mark of the app's start. */
        @JvmStatic
        fun markStartTime(mark: String) {
            // The event takes mark itself as its name, and its one property is the wall-clock time
            // in ms.
            instance.report(mark, mapOf("time" to System.currentTimeMillis()))
        }

        @JvmStatic
        fun setUserId(uid: String) {
            userId = uid
        }
    }
}
