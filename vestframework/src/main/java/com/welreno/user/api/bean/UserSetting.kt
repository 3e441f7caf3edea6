/*
 * Plain holder that UserManager stores as one JSON string; the field defaults apply when the
 * stored JSON lacks a key.
 */
package com.welreno.user.api.bean

/** The user's settings as the backend keeps them, and the app lock and tips kept with them. */
class UserSetting {
    var unLockCheckSuccessTime: Long = 0
    var fingerErrorTime: Long = 0
    var fingerPrintStatus: Boolean = false
    var gesturePassword: String = ""
    var trendsIsClick: Boolean = false
    var chatTeamHisShowed: Boolean = false
    var lastVersionCode: Int = 0
    var meSafePrivateIsClick: Boolean = false
}
