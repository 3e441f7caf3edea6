package com.welreno.uikit.custom.http.response

/** The chat page's settings: the hint of the empty input. */
class ChatViewConfigBean(val inputBoxReminder: String? = null)
