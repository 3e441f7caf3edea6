package login

import android.content.Context
import com.obtenia.ydlcommon.base.config.AppConfig
import com.welreno.user.UserManager
import com.welreno.user.api.bean.UserResponse
import com.welreno.user.api.service.IUserService
import service.ServiceLocator

/**
 * The sign-in state as the trends screens ask for it: whether a user is signed in, who, and a
 * gate that opens the sign-in when nobody is.
 */
object LoginHelper {
    /** An expert's page is this address followed by the expert's doctor id. */
    @JvmStatic
    val expertHost: String get() = AppConfig.H5_URL + "experts/"

    @JvmStatic
    fun isLogin(): Boolean = UserManager.isLogin()

    /** The signed-in user, or an empty one when nobody is signed in. */
    @JvmStatic
    fun getUserInfo(): UserResponse.UserInfo2 = UserManager.getUserResponse()?.userInfo ?: UserResponse.UserInfo2()

    /** True when a user is signed in; otherwise opens the sign-in and answers false. */
    @JvmStatic
    fun loginByOneKeyLogin(context: Context?, isOpenDialog: Boolean): Boolean =
        context != null && ServiceLocator.get(IUserService::class.java).loginByOneKeyLogin(context, isOpenDialog)
}
