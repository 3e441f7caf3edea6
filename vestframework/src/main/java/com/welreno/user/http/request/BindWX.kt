package com.welreno.user.http.request

/** Binds the WeChat account of the authorisation to the user. */
class BindWX(val openid: String?, val unionid: String?)
