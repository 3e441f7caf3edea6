/*
 * Builds the sign-up request by copying each constructor argument into a nullable field.
 */
package com.welreno.user.http.request

import com.obtenia.ydlcommon.utils.EncryptUtils
import com.obtenia.ydlcommon.data.http.HttpRequestParams

class RegisterParam constructor(country_code: String?, userName: String?, passwd: String?, vcode: String?) :
    HttpRequestParams() {
    var country_code: String? = null
    var userName: String? = null
    var passwd: String? = null
    var vcode: String? = null

    init {
        // this is required because the constructor parameters shadow the properties of the same
        // name.
        this.country_code = country_code
        this.userName = userName
        // sent as its MD5, as the sign-in sends it
        this.passwd = passwd?.let { EncryptUtils.md5(it) }
        this.vcode = vcode
    }

}
