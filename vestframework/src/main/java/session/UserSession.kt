/*
 * Gives null when there is no user response or no user info.
 */
package session

import com.welreno.user.UserManager

/** The signed-in user's id. */
object UserSession {
    @JvmStatic
    fun getUid(): String? = UserManager.getUserResponse()?.userInfo?.uid
}
