/*
 * Declares the user-module contract: login and phone-binding checks, cached user response, info
 * and settings, one-time flags for privacy and safety tips, and intents for the login and privacy
 * screens. Callers read state through the properties and write it back through the paired put, set
 * and update methods.
 */
package com.welreno.router.user

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.welreno.user.api.bean.UserResponse
import com.welreno.user.api.bean.UserSetting
import provider.BaseProvider

interface IUserRouter : BaseProvider {
    fun isLogin(): Boolean
    fun isBindPhone(): Boolean
    fun clearUserInfo()
    /**
     * Mutable and nullable, so callers must handle the case where no user response is held.
     */
    var userResponse: UserResponse?
    var isFirstLogin: Boolean
    open fun setTrendsSafeTip(show :Boolean)
    open fun safeTipViewGone()  :Boolean

    /**
     * ChatTeam搜聊天记录 scheme 跳转来的红点显示
     */
    val chatTeamHisShow: Boolean
    /**
     * Writes the flag that chatTeamHisShow reads back.
     */
    fun setChatTeamHisShowed(showed: Boolean)
    /**
     * 隐私政策
     */
    val isFirstStart: Boolean
    val isSafePrivacyClicked: Boolean
    /**
     * Writes the flag that isSafePrivacyClicked reads back.
     */
    fun putSafePrivacyClicked(clicked: Boolean)
    fun privacyIntent(activity: Activity):Intent

    /**
     * 登录方式选择
     */
    fun loginWayIntent(context: Context): Intent

    /**
     * 手机号登录
     */
    fun inputPhoneIntent(activity: Activity, smsAction : String): Intent
    // 动手机号登录错误时，提示再次获取时间
    fun errorAgainTime():Long
    //put短信登录成功时间
    fun putUnlockCheckSuccessTime(unlockTime: Long)
    /**
     * Each update method takes a nullable value; the matching userInfo and userSetting properties
     * are declared nullable too.
     */
    fun updateUserInfoSp(userRechargeInfo: UserResponse.UserInfo2?)
    fun updateUserSetingSp(userRechargeInfo: UserSetting?)
    val userInfo: UserResponse.UserInfo2?
    val userSetting: UserSetting?
}
