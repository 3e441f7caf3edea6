package com.welreno.uikit.custom.http.response

/** The body of the user profile list request: whose profile. */
class UserInfoRequest(val uid: String)
