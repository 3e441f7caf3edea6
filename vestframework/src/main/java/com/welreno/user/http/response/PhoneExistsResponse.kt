/*
 * Filled by Gson from UserApi2.phoneExist's reply; isExist reads 0 when the reply omits it.
 */
package com.welreno.user.http.response

/** Whether an account holds the phone asked about: 1 yes, 0 no. */
class PhoneExistsResponse {
    val isExist: Int = 0
}
