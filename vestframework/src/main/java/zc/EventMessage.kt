package zc

/** Carries a fresh RTM token for the audio service's login. */
class EventMessage(private val rtmToken: String?, private val action: String? = null) {
    fun rtmToken(): String? = rtmToken

    /** What happened ("login": a user signed in). */
    fun action(): String? = action
}
