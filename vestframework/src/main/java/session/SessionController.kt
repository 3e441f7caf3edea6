/*
 * Tracks the activity a chat is shown in. Both create and resume record the activity, so
 * hostActivity is the one last created or resumed, and pause leaves it unchanged.
 */
package session

import android.app.Activity

/** Follows the page a chat is shown in; it knows the chat's name. */
class SessionController(val sessionInfo: SessionInfo?) {
    var hostActivity: Activity? = null

    fun onHostCreate(activity: Activity) {
        hostActivity = activity
    }

    fun onHostResume(activity: Activity) {
        hostActivity = activity
    }

    fun onHostPause(activity: Activity) {
    }

    /**
     * name is a plain Java field for Java callers.
     */
    class SessionInfo(@JvmField val name: String?)
}
