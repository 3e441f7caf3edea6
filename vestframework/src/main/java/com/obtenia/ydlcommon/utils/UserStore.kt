/*
 * Keeps one in-memory map from uid to a pair of name and head picture. Saving a uid again replaces
 * its pair, and null values are stored as given.
 */
package com.obtenia.ydlcommon.utils

/** The names and avatars of the app's users, by uid, for the pages that show them. */
class UserStore private constructor() {
    private val users = HashMap<String, Pair<String?, String?>>()

    fun saveYDLUser(uid: String, name: String?, head: String?) {
        users[uid] = name to head
    }

    companion object {
        private val instance = UserStore()

        @JvmStatic
        fun getInstance(): UserStore = instance
    }
}
