package zc

/** Carries a fresh RTM token for the audio service's login. */
class EventMessage(private val rtmToken: String?) {
    fun rtmToken(): String? = rtmToken
}
