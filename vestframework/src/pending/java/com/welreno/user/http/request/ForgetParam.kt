package com.welreno.user.http.request

import com.obtenia.ydlcommon.data.http.AnalyticsTracker

data class ForgetParam(val country_code: String, val userName: String, var passwd: String, val vcode: String) {
    init {
        passwd = AnalyticsTracker.encryptMD5ToString(passwd)
    }
}
