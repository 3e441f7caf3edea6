package com.welreno.user.modular_service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.obtenia.ydlcommon.modular.IPlatformUserModuleService
import com.obtenia.ydlcommon.router.User
import com.welreno.user.UserManager

@Route(path = "/user/platformUser")
class PlatformUserModuleService : IPlatformUserModuleService {
    /**
     * The signed-in user's uid, token, IM password, name and head; empty ones while nobody is
     * signed in (UserManager's empty user), so a null User is never returned.
     */
    override val user: User? get() {
        val userResponse = UserManager.getUserResponse()
        return User(userResponse?.uid ?: "", userResponse?.accessToken
                ?: "", userResponse?.hxpwd ?: "", userResponse?.userInfo!!.nick_name
                ?: "", userResponse?.userInfo!!.head ?: "")
    }

    /**
     * Empty because this service keeps no state and needs no setup.
     */
    override fun init(context: Context) {
    }

}
