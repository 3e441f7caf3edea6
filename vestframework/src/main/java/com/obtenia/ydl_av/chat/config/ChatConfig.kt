/*
 * A mutable settings holder with no logic: numbers default to 0 and strings to null until the
 * caller fills them in.
 */
package com.obtenia.ydl_av.chat.config

/** The signalling (RTM) session's settings: app, account, token, and how often a lost login is retried. */
class ChatConfig {
    var appId: String? = null
    var account: String? = null
    var token: String? = null
    var uid: Int = 0
    var deviceID: String? = null
    var retry_time_in_s: Int = 0
    var retry_count: Int = 0
}
