/*
 * Keeps the signed-in user and their settings in memory, backed by JSON strings that SpUtils
 * stores under two keys so both survive restarts. Every read goes through getUserResponse, which
 * reloads from storage whenever BaseApp.getApp() returns a different object than last time;
 * isLogin, isPhoneBound, getUserSetting and setUserInfo all build on it. Each write updates the
 * cached field and the stored string together. Clearing writes an empty string, which the reads
 * treat as nothing stored.
 */
package com.welreno.user

import com.google.gson.Gson
import com.obtenia.ydlcommon.base.BaseApp
import com.obtenia.ydlcommon.utils.SpUtils
import com.welreno.user.api.bean.UserResponse
import com.welreno.user.api.bean.UserSetting

/** The signed-in user, kept across starts in the settings; signed in while it holds a token. */
object UserManager {
    private const val KEY = "userResponse"
    private const val SETTING_KEY = "userSetting"
    private var setting: UserSetting? = null

    /**
     * Returns this object itself, so the result is never null despite the nullable type.
     */
    @JvmStatic
    fun current(): UserManager? = this

    private var response: UserResponse? = null
    /**
     * The application object the caches were loaded for; getUserResponse compares by reference and
     * drops both caches when it changes.
     */
    private var readBy: Any? = null

    /**
     * The signed-in user (one instance, read from the settings once per application); while nobody
     * is signed in, an empty user with an empty profile.
     */
    @JvmStatic
    fun getUserResponse(): UserResponse {
        if (readBy !== BaseApp.getApp()) {
            readBy = BaseApp.getApp()
            response = null
            // The settings cache is reset by the same check, which getUserSetting reaches through
            // isLogin.
            setting = null
        }
        // A stored user is parsed once and cached. When nothing is stored, a new empty user is
        // built on each call and never cached, so it is never the same object as response;
        // setUserInfo relies on that.
        return response ?: SpUtils.getString(KEY).takeIf { it.isNotEmpty() }?.let { Gson().fromJson(it, UserResponse::class.java) }
            .also { response = it } ?: UserResponse().apply { userInfo = UserResponse.UserInfo2() }
    }

    /**
     * Signed in means the current user has a non-empty accessToken; the empty fallback user never
     * has one.
     */
    @JvmStatic
    fun isLogin(): Boolean = !getUserResponse()?.accessToken.isNullOrEmpty()

    @JvmStatic
    fun isLoggedIn(): Boolean = isLogin()

    /** Whether the signed-in account has a phone. */
    @JvmStatic
    fun isPhoneBound(): Boolean = !getUserResponse()?.userInfo?.phone.isNullOrEmpty()

    /**
     * A null response clears both the cache and the stored value; the settings are left untouched.
     */
    @JvmStatic
    fun setUserResponse(response: UserResponse?) {
        this.response = response
        SpUtils.putString(KEY, if (response == null) "" else Gson().toJson(response))
    }

    @JvmStatic
    fun updateUserInfoSp(info: UserResponse.UserInfo2?) = setUserInfo(info)

    /** The signed-in user's settings (one instance while signed in, null when signed out). */
    @JvmStatic
    fun getUserSetting(): UserSetting? {
        // Signed out gives null without reading storage. Signed in with nothing stored gives a new
        // default UserSetting, which is cached but only written once updateUserSettingSp is
        // called.
        if (!isLogin()) return null
        return setting ?: (SpUtils.getString(SETTING_KEY).takeIf { it.isNotEmpty() }
            ?.let { Gson().fromJson(it, UserSetting::class.java) } ?: UserSetting()).also { setting = it }
    }

    @JvmStatic
    fun updateUserSettingSp(userSetting: UserSetting?) {
        setting = userSetting
        SpUtils.putString(SETTING_KEY, if (userSetting == null) "" else Gson().toJson(userSetting))
    }

    fun setUserInfo(info: UserResponse.UserInfo2?) {
        // Kept only for a user the settings hold, not for the empty one.
        val response = getUserResponse().takeIf { it === this.response } ?: return
        response.userInfo = info
        // Writes the whole user back, so the changed profile survives a restart.
        SpUtils.putString(KEY, Gson().toJson(response))
    }

    /**
     * Drops the cached user and empties its stored value, which makes isLogin false; the stored
     * settings are kept.
     */
    @JvmStatic
    fun clear() {
        response = null
        SpUtils.putString(KEY, "")
    }
}
