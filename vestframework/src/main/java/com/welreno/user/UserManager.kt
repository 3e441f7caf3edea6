package com.welreno.user

import com.google.gson.Gson
import com.obtenia.ydlcommon.utils.SpUtils
import com.welreno.user.api.bean.UserResponse
import com.welreno.user.api.bean.UserSetting

/** The signed-in user, kept across starts in the settings; signed in while it holds a token. */
object UserManager {
    private const val KEY = "userResponse"

    @JvmStatic
    fun current(): UserManager? = this

    @JvmStatic
    fun getUserResponse(): UserResponse? =
        SpUtils.getString(KEY).takeIf { it.isNotEmpty() }?.let { Gson().fromJson(it, UserResponse::class.java) }

    @JvmStatic
    fun getUserSetting(): UserSetting = UserSetting()

    @JvmStatic
    fun isLogin(): Boolean = !getUserResponse()?.accessToken.isNullOrEmpty()

    fun setUserInfo(info: UserResponse.UserInfo2?) {
        val response = getUserResponse() ?: return
        response.userInfo = info
        SpUtils.putString(KEY, Gson().toJson(response))
    }

    @JvmStatic
    fun clear() {
        SpUtils.putString(KEY, "")
    }
}
