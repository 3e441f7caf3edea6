/*
 * Holds a map from uid to display name and picture, filled by saveYDLUser and read by getUser. The
 * map can be used from any thread. Each save tells UserInfoCache that its data changed.
 */
package com.obtenia.ydlcommon.utils

import com.welreno.nimbase.impl.cache.UserInfoCache
import java.util.concurrent.ConcurrentHashMap

/** Keeps the users the app learns (uid, name, picture: the consultants the chats load, the user signed in), so chats can name them. */
class UserManager private constructor() {
    /**
     * ConcurrentHashMap rejects null keys, which is why getUser looks up "" for a null uid.
     */
    private val users = ConcurrentHashMap<String, YDLUser>()

    fun saveYDLUser(uid: String?, name: String?, avatar: String?) {
        // A null or empty uid is dropped; a missing name falls back to the uid, and a missing
        // picture to "".
        if (uid.isNullOrEmpty()) return
        users[uid] = YDLUser(name ?: uid, avatar ?: "")
        // Runs after the map is updated, so anything it triggers sees the new entry.
        UserInfoCache.getInstance().notifyChanged()
    }

    /** The user of that uid; one not yet learnt goes by its uid, with no picture. */
    fun getUser(uid: String?): YDLUser = users[uid ?: ""] ?: YDLUser(uid ?: "", "")

    class YDLUser(val nickName: String, val avatar: String)

    companion object {
        private val instance = UserManager()

        @JvmStatic
        fun getInstance(): UserManager = instance
    }
}
