/*
 * Wraps Analytics for action tracking. Each tracker() call gives a fresh Tracker with its own
 * Analytics builder; properties are put on it in a chain, and send hands the event over.
 */
package com.obtenia.ydlcommon.utils

/** User actions with their properties, sent through the app's analytics. */
class ActionTracker private constructor() {
    inner class Tracker {
        /**
         * Each Tracker has its own builder, so the properties of separate events never mix.
         */
        private val builder = Analytics.get().builder()

        fun put(key: String, value: String?): Tracker {
            builder.put(key, value)
            return this
        }

        fun putBoolean(key: String, value: Boolean?): Tracker {
            builder.put(key, value)
            return this
        }

        fun send(event: String) {
            builder.send(event)
        }
    }

    fun tracker(): Tracker = Tracker()

    companion object {
        private val instance = ActionTracker()

        @JvmStatic
        fun getInstance(): ActionTracker = instance
    }
}
