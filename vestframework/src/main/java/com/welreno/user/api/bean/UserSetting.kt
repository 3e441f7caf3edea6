package com.welreno.user.api.bean

/** The user's settings as the backend keeps them, and the app lock and tips kept with them. */
class UserSetting {
    var unLockCheckSuccessTime: Long = 0
    var fingerErrorTime: Long = 0
    var fingerPrintStatus: Boolean = false
    var gesturePassword: String = ""
    /** Wrong gestures still allowed before the lock screen signs the user out; null: all of them. */
    var gestureTriesLeft: Int? = null
    var trendsIsClick: Boolean = false
    var chatTeamHisShowed: Boolean = false
    var lastVersionCode: Int = 0
    var meSafePrivateIsClick: Boolean = false
}
