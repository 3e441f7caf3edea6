package com.welreno.user.http.request

/** Closes the account; [userPort] is the app side asking (1: the user app). */
class UserForbidLoginParam {
    var userPort: Int = 0
}
