/*
 * Sends one analytics event with the given name, carrying the tag and description as its
 * properties.
 */
package com.obtenia.ydlcommon.app

import com.obtenia.ydlcommon.utils.Analytics

/** Sign-in events with a description, sent through the app's analytics. */
object EventTracker {
    @JvmStatic
    fun trackEvent(tag: String, event: String, description: String) {
        Analytics.get().builder().put("tag", tag).put("description", description).send(event)
    }
}
