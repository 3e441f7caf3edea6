package com.welreno.uikit.custom.http.response

/** A consult product the chat keeps while its list is open; nothing reads its fields. */
class ProductResponse
