/*
 * A web view that carries its own horizontal progress bar as a child view and lets callers replace
 * the title it reports.
 */
package com.obtenia.webview

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ProgressBar
import com.tencent.smtt.sdk.WebView

/** The H5 pages' web view, with a thin loading bar along its top and the page's title. */
class ProgressWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    /**
     * With max at 100, a page-load percentage can be set on progress as it is; callers set the
     * bar's progress and visibility.
     */
    val progressbar: ProgressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
        max = 100
    }

    private var pageTitle: String? = null

    init {
        // Full width and 6 raw pixels high, not dp, so the bar looks thinner on dense screens.
        addView(progressbar, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 6))
    }

    fun setTitle(title: String?) {
        pageTitle = title
    }

    /**
     * A title set through setTitle wins; null falls back to the page's own title.
     */
    override fun getTitle(): String? = pageTitle ?: super.getTitle()
}
