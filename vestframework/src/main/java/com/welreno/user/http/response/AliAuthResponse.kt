package com.welreno.user.http.response

/** The reply of the user API call that returns it (UserApi). */
class AliAuthResponse
