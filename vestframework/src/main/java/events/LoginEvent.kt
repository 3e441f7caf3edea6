package events

/** Posted on the EventBus when the user [uid] has logged in, and with no uid when the user has logged out. */
class LoginEvent @JvmOverloads constructor(val uid: String? = null)
