package ja

/** A sign-in step ("login" when a user has signed in), for the screens that wait for it. */
class LoginEvent(val action: String?)
