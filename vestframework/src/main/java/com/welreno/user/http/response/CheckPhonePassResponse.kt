package com.welreno.user.http.response

/** The reply of the user API call that returns it (UserApi). */
class CheckPhonePassResponse {
    /** 1 when the password is right. */
    var result: Int = 0
}
