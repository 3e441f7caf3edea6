/*
 * Request body whose password is stored as its MD5 digest, computed in init.
 */
package com.welreno.user.http.request

import com.obtenia.ydlcommon.utils.EncryptUtils

data class ForgetParam(val country_code: String, val userName: String, var passwd: String, val vcode: String) {
    init {
        passwd = EncryptUtils.md5(passwd)
    }
}
