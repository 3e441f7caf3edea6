package cd

/** The signed-in user's password to check, encrypted. */
class PasswordRequest(val password: String)
