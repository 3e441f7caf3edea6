package loginevent

/** The message tab asks for the sign-in. */
class LoginEvent(val from: Int)
