package events

/** Posted on the EventBus when the user [uid] has logged in. */
class LoginEvent(val uid: String? = null)
