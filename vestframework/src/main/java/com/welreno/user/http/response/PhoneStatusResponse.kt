package com.welreno.user.http.response

/** Whether the phone's account has a password ([hasPwd] 1). */
class PhoneStatusResponse {
    var hasPwd: Int = 0
}
