/*
 * Event pairing a constructor-fixed token with a mutable action set afterwards.
 */
package zc

/** Carries a fresh RTM token for the audio service's login, or a sign-in step ([action] "login"). */
class EventMessage(private val rtmToken: String?) {
    var action: String? = null

    fun rtmToken(): String? = rtmToken
}
