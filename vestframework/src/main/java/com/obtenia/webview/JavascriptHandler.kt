/*
 * Declares what the host supplies to the H5 bridge: the user's token, which is null when there is
 * none, and click handlers for the message, home, service and phone entries.
 */
package com.obtenia.webview

import android.view.View

/**
 * The bridge an H5 page talks to (added to the web view as "javascriptHandler"); it also says
 * which of the "more" panel's actions it handles itself (null: the panel's own).
 */
interface JavascriptHandler {
    fun getToken(): String?
    fun msgClickListener(): View.OnClickListener?
    fun homePageClickListener(): View.OnClickListener?
    fun serviceClickListener(): View.OnClickListener?
    fun phoneClickListener(): View.OnClickListener?
}
