/*
 * Gives the main screen one static entry point onto several pieces of user state. It covers the
 * user kept by UserManager and a process-wide GlobalInfo held here until replaced. It also covers
 * a new-user-gift flag stored as text through SpUtils.
 */
package d7

import com.obtenia.ydlcommon.bean.GlobalInfo
import com.obtenia.ydlcommon.utils.SpUtils
import com.welreno.user.UserManager
import com.welreno.user.api.bean.UserResponse

/** The signed-in user as the main screen sees it, over [UserManager]; plus the global config. */
object AppUser {
    private const val NEW_USER_GIFT = "newUserGift"
    private var globalInfo: GlobalInfo? = null

    @JvmStatic
    fun isLoggedIn(): Boolean = UserManager.isLogin()

    @JvmStatic
    fun userResponse(): UserResponse? = UserManager.getUserResponse()

    @JvmStatic
    fun userInfo(): UserResponse.UserInfo2? = UserManager.getUserResponse()?.userInfo

    @JvmStatic
    fun logout() {
        UserManager.clear()
    }

    @JvmStatic
    fun globalInfo(): GlobalInfo? = globalInfo

    @JvmStatic
    fun setGlobalInfo(info: GlobalInfo?) {
        globalInfo = info
    }

    /**
     * The flag is stored as the text "true" or "false"; any other stored value, or none, counts as
     * no gift.
     */
    @JvmStatic
    fun hasNewUserGift(): Boolean = SpUtils.getString(NEW_USER_GIFT) == "true"

    @JvmStatic
    fun setNewUserGift(gift: Boolean) {
        SpUtils.putString(NEW_USER_GIFT, gift.toString())
    }
}
