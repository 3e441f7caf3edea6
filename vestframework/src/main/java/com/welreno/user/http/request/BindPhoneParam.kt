/*
 * Request body whose password field holds an MD5 digest, hashed once while the object is
 * constructed.
 */
package com.welreno.user.http.request

import com.obtenia.ydlcommon.utils.EncryptUtils

data class BindPhoneParam(val country_code: String, val userName: String, val vcode: String, var passwd: String) {
    init {
        passwd = EncryptUtils.md5(passwd)
    }
}
