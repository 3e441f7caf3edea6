/*
 * Passes each event and its properties straight to the common EventTracker.onEvent, which is
 * imported under another name because the two share a name.
 */
package tracker

import com.obtenia.ydlcommon.data.http.api.EventTracker as ApiEventTracker

/** Events with their properties, sent through the app's analytics. */
object EventTracker {
    @JvmStatic
    fun track(event: String, properties: Map<String, *>) = ApiEventTracker.onEvent(event, properties)
}
