/*
 * Reads UserManager on every access, so both values follow sign-in and sign-out; isNewUser is
 * false when there is no user response.
 */
package session

import com.welreno.user.UserManager

/** The user's session as the splash screen sees it. */
object SessionManager {
    val isLoggedIn: Boolean
        get() = UserManager.isLogin()

    /** A new account: its first sign-in. */
    val isNewUser: Boolean
        get() = UserManager.getUserResponse()?.firstLogin == 1
}
