/*
 * A single-method interface, so Kotlin callers can pass a lambda for the tap.
 */
package com.obtenia.webview

import android.view.View

/** Told when the H5 page's right title text (the caller's share text) is tapped. */
fun interface ShareCallback {
    fun onRightClick(view: View)
}
