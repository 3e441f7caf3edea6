package com.welreno.user.http.request

/** The current password, checked before the phone is changed. */
class CheckPwd(val password: String)
