package com.obtenia.ydlcommon.data.http.api

import com.obtenia.ydlcommon.utils.Analytics

/** Click and visit events with their properties, sent through the app's analytics. */
object EventTracker {
    @JvmStatic
    fun onEvent(eventId: String, properties: Map<String, *>) {
        val builder = Analytics.get().builder()
        properties.forEach { (key, value) -> builder.put(key, value) }
        builder.send(eventId)
    }
}
