package com.welreno.im.helper

/** The unread count of each session of the message tab, by the session's uid, as the list last took it from the IM client. */
object ImUnreadHelper {
    private val counts = HashMap<String, Int>()

    @JvmStatic
    fun getUnreadCount(uid: String): Int = counts[uid] ?: 0

    @JvmStatic
    fun setUnreadCount(uid: String, count: Int) {
        counts[uid] = count
    }
}
