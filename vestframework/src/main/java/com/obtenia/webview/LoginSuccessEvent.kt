package com.obtenia.webview

/** Posted after a login from an H5 page: reload it all, or go on to [targetUrl]. */
class LoginSuccessEvent(@JvmField val clearAll: Boolean, @JvmField val targetUrl: String?)
