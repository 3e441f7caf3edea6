/*
 * Creates the cookie sync manager first and then syncs, in that order, because getInstance needs
 * createInstance to have run.
 */
package com.obtenia.ydlcommon.utils

import android.content.Context
import com.tencent.smtt.sdk.CookieSyncManager

/** Brings the web views' cookie store up to date before a page loads. */
class WebViewCleaner(private val context: Context) {
    fun clean() {
        CookieSyncManager.createInstance(context)
        CookieSyncManager.getInstance().sync()
    }
}
