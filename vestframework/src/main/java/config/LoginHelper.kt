package config

import android.content.Context
import com.obtenia.ydlcommon.base.config.AppConfig
import com.welreno.user.api.bean.UserResponse
import com.welreno.user.api.service.IUserService
import service.ServiceLocator

/** The community's view of the signed-in user, and where an expert's page is. */
object LoginHelper {
    /** An expert's page is this address followed by the expert's doctor id. */
    val expertHost: String get() = AppConfig.H5_URL + "experts/"

    fun isLogin(): Boolean = ServiceLocator.get(IUserService::class.java).isLogin()

    fun getUserInfo(): UserResponse.UserInfo2? = ServiceLocator.get(IUserService::class.java).userInfo

    fun loginByOneKeyLogin(context: Context, isOpenDialog: Boolean): Boolean =
        ServiceLocator.get(IUserService::class.java).loginByOneKeyLogin(context, isOpenDialog)
}
