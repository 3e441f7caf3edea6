/*
 * Supplies display names and avatars for message notifications by looking up each account in
 * UserManager. The notifier hook ignores the sessionId and sessionType it is given.
 */
package com.welreno.im.config.provider

import android.content.Context

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.uinfo.model.UserInfo
import com.obtenia.ydlcommon.utils.UserManager

import improvider.UserInfoProvider

/**
 *   @desc   :用户信息提供者（用于消息通知）
 */
class CustomUserInfoProvider(context: Context) : UserInfoProvider(context) {
    override fun getDisplayNameForMessageNotifier(
        account: String?,
        sessionId: String?,
        sessionType: SessionTypeEnum?
    ): String {
        return UserManager.getInstance().getUser(account).nickName
    }

    override fun getUserInfo(account: String): UserInfo {
        // The anonymous UserInfo re-reads UserManager on every getName or getAvatar call, so it
        // reflects the user's current data rather than a snapshot taken when it was created.
        return object : UserInfo {
            override fun getAccount(): String {
                return account
            }

            override fun getName(): String {
                return UserManager.getInstance().getUser(account).nickName
            }

            override fun getAvatar(): String {
                return UserManager.getInstance().getUser(account).avatar
            }
        }
    }
}
