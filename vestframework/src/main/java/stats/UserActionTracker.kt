/*
 * Sends each action as an event, with its value as a property. tracker exposes the object to Java,
 * and @JvmOverloads gives Java a one-argument track that sends a null value.
 */
package stats

import com.obtenia.ydlcommon.utils.Analytics

/** The user's actions on the trends pages ("page|action", with an optional value), as usage events. */
object UserActionTracker {
    @JvmField
    val tracker = this

    @JvmOverloads
    fun track(action: String, value: String? = null) {
        Analytics.get().builder().put("value", value).send(action)
    }
}
