/*
 * Sends an event whose JSON parameters travel as a single string property named "params".
 */
package com.obtenia.ydlcommon.utils

import org.json.JSONObject

/** An event with its parameters (a JSON object), sent through the app's analytics. */
object EventTrackUtils {
    @JvmStatic
    fun track(event: String, params: JSONObject) {
        Analytics.get().builder().put("params", params.toString()).send(event)
    }
}
