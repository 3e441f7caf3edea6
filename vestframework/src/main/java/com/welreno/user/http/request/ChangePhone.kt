package com.welreno.user.http.request

/** The new phone with its country code and the SMS code sent to it. */
class ChangePhone(val country_code: String, val code: String, val phone: String)
