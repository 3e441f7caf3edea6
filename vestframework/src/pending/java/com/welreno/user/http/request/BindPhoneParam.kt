package com.welreno.user.http.request

import com.obtenia.ydlcommon.data.http.AnalyticsTracker

data class BindPhoneParam(val country_code: String, val userName: String, val vcode: String, var passwd: String) {
    init {
        passwd = AnalyticsTracker.encryptMD5ToString(passwd)
    }
}
