package com.welreno.user.http.response

/** The reply of the user API call that returns it (UserApi). */
class PhoneStatusResponse(var hasPwd: Int = 0, var isDoctor: Int = 0, var isRegistered: Int = 0)
