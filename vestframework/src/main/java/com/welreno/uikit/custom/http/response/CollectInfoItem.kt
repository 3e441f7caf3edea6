package com.welreno.uikit.custom.http.response

/** One item of what a user told before consulting: its kind (age = birth year, gener, questionType, questionContent) and value. */
class CollectInfoItem(val userInfoType: String? = null, val content: String? = null)
