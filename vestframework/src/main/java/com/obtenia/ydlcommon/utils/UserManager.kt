package com.obtenia.ydlcommon.utils

import com.netease.nimlib.sdk.uinfo.model.UserInfo
import com.welreno.nimbase.impl.cache.UserInfoCache

/** Keeps the consultants the chats load (uid, name, picture), so their messages show their name. */
class UserManager private constructor() {
    fun saveYDLUser(uid: String?, name: String?, avatar: String?) {
        if (uid.isNullOrEmpty()) return
        UserInfoCache.getInstance().put(YDLUser(uid, name, avatar))
    }

    private class YDLUser(private val uid: String, private val name: String?, private val avatar: String?) : UserInfo {
        override fun getAccount() = uid
        override fun getName() = name
        override fun getAvatar() = avatar
    }

    companion object {
        private val instance = UserManager()

        @JvmStatic
        fun getInstance(): UserManager = instance
    }
}
