package com.obtenia.webview

/** Posted after a login from an H5 page: reload it all, or go on to [targetUrl]. */
class LoginSuccessEvent(@JvmField val clearAll: Boolean, @JvmField val targetUrl: String?) {
    /** Opens [targetUrl] on the page that hears it. */
    constructor(targetUrl: String?) : this(false, targetUrl)
}
