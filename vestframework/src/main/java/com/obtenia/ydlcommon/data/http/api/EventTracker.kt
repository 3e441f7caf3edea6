package com.obtenia.ydlcommon.data.http.api

import com.obtenia.ydlcommon.utils.Analytics

/** The app's tracking events: an event name and its properties, sent through the app's analytics. */
object EventTracker {
    @JvmStatic
    fun onEvent(event: String, params: Map<String, Any?>) {
        val builder = Analytics.get().builder()
        params.forEach { (key, value) -> builder.put(key, value) }
        builder.send(event)
    }

    /** One [event] for each map of properties. */
    @JvmStatic
    fun onEvent(event: String, vararg params: Map<String, Any?>) = params.forEach { onEvent(event, it) }
}
