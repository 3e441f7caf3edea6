package com.welreno.user.http.request

/** Asks for an SMS code to the phone; [type] is what it is for (e.g. "forget"). */
class CodeParam(val country_code: String, val phone: String, val type: String)
