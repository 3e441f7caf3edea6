/*
 * Defines the user-session contract that other modules fetch as an ARouter IProvider. It holds the
 * cached user info and response, answers login and phone-binding checks, and exposes sign-in,
 * privacy-dialog, update-check and stored-flag operations. Only checkLogin has a body. It composes
 * isLogin with an ARouter jump to the sign-in route, so implementers steer it only through
 * isLogin.
 */
package com.welreno.user.api.service

import ad.OneKeyLoginListener
import ad.SecretDataCallback
import ad.UpdateCheckListener
import ad.UserInfoCallback
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.welreno.user.api.bean.UserResponse
import com.welreno.user.api.bean.UserSetting

interface IUserService : IProvider {
    /**
     * Nullable, so every reader must handle the case where no user info is held.
     */
    var userInfo: UserResponse.UserInfo2?
    var userResponse: UserResponse?
    fun updateUI(fragment: Fragment)
    fun isLogin(): Boolean

    /** True for a signed-in user; otherwise, with [toLogin], the sign-in page opens. */
    fun checkLogin(context: Context, toLogin: Boolean): Boolean {
        // A signed-in user returns here, so toLogin is ignored and no page opens.
        if (isLogin()) return true
        // Navigation uses the passed context. With toLogin false the call opens nothing and only
        // reports the state.
        if (toLogin) ARouter.getInstance().build("/user/login").navigation(context)
        // False is returned even when the sign-in page has just opened, so callers should stop the
        // guarded action rather than wait on this result.
        return false
    }
    fun isBindPhone(): Boolean
    fun getMineFragment(): Fragment
    fun inputPhoneIntent(activity: Activity, smsAction: String): Intent
    fun wxBindToInputhonePage(activity: Activity)
    fun logoutlearLocal()
    fun loginUtilsLogout(activity: Activity)
    fun putUnlockCheckSuccessTime(time: Long)
    fun errorAgainTime(): Long
    fun getRedPocketTime(): Long
    fun putRedPocketTime(time: Long)

    fun isFirstStart(): Boolean

    fun isFirstLogin(): Boolean

    fun setFirstLogin(isFirst: Boolean)

    fun startFromGuide(context: Context, isFirst: Boolean, isFromGuide: Boolean)

    fun updateUserSetingSp(userSetting: UserSetting?)

    fun updateUserInfoSp(userInfo: UserResponse.UserInfo2?)

    fun appHeartbeat(status: Int)

    fun loginWayIntent(context: Context): Intent

    fun shouldShowFingerPage(activity: Activity)
    fun shouldShowFingerPageFromKill(activity: Activity, isFromKill: Boolean)

    fun loginByOneKeyLogin(context: Context, isOpenDialog: Boolean): Boolean

    /**
     * listener defaults to null so Kotlin callers can omit it. The interface has no JvmOverloads,
     * so Java callers get no default and must pass a value.
     */
    fun loginByOneKeyLoginCallBack(context: Context, isOpenDialog: Boolean, listener: OneKeyLoginListener? = null): Boolean

    fun checkOneLoginEnvAvailable(): Boolean

    fun privacyDialogIsShow(): Boolean

    fun initPrivacyDialog(activity: Activity, privacyName: String, url: String)

    fun showPrivacyDialog()

    fun hasPrivacyDialog(): Boolean

    fun setChannelId()

    fun checkUpVersion(acticity: Activity, listener: UpdateCheckListener)
    fun setTrendsSafeTip(value: Boolean)

    fun setChatTeamHisShowed(value: Boolean)

    fun getChatTeamHisShow(): Boolean

    fun safeTipViewGone(): Boolean

    fun putSafePrivacyClicked(value: Boolean)

    fun isSafePrivacyClicked(): Boolean
    fun getSecretDataApi(activity: Activity, listener: SecretDataCallback)

    fun getSecretPageRequestOkCode(): Int

    fun privacyIntent(activity: Activity): Intent

    fun getUserInfoFromApi(listener: UserInfoCallback)

    fun clearUserInfo()

    fun hasUpdate(): Boolean

    fun getUserSetting(): UserSetting?
}
