package com.welreno.user.http.request

/** Binds the QQ account of the authorisation to the user. */
class BindQQ(val openid: String?, val unionid: String?)
