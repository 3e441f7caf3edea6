package com.welreno.user.api.bean

import com.obtenia.ydlcommon.utils.SpUtils

/** The user's settings, kept in the app's settings. */
class UserSetting {
    /** Whether the privacy entry of the mine page was opened. */
    var meSafePrivateIsClick: Boolean
        get() = SpUtils.getString("meSafePrivateIsClick") == "true"
        set(value) = SpUtils.putString("meSafePrivateIsClick", value.toString())
}
