/*
 * Reads the user type from IUserService through ServiceLocator; when no user info is set, the
 * answer is false.
 */
package chat

import com.welreno.user.api.service.IUserService
import service.ServiceLocator

/** Who the signed-in user is in chat: an admin (user type 3, a consultant) or a user. */
object ChatUtils {
    @JvmStatic
    fun isAdmin(): Boolean = ServiceLocator.get(IUserService::class.java).userInfo?.user_type == 3
}
