/*
 * Holds two user-part settings: a compile-time chat flag, and a blocked-users page address rebuilt
 * from AppConfig.H5_URL on every read.
 */
package com.welreno.user

import com.obtenia.ydlcommon.base.config.AppConfig

/** The user part's settings: the H5 page of the users the user has blocked; whether the sign-up pages hold the chat's notifications back while shown. */
object UserConfig {
    const val chattingEnabled = true

    val blackListUrl: String get() = AppConfig.H5_URL + "mine/black-list"
}
