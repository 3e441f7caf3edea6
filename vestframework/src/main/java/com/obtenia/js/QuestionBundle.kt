/*
 * JavascriptHandler for an H5 page, exposing six @JavascriptInterface methods. Each method posts a
 * lambda, and the lambda parses the JSON and calls the matching BaseJsHandler method, so both the
 * parsing and the handler run on the main thread rather than on the bridge thread that the page's
 * call arrives on.
 */
package com.obtenia.js

import android.view.View
import android.webkit.JavascriptInterface

import com.google.gson.Gson
import com.tencent.smtt.sdk.WebView
import com.obtenia.webview.JavascriptHandler
import com.obtenia.webview.PreviewModel.PreviewResource.PreviewResourceParams
import service.ServiceLocator

/**
 * The JS bridge of an H5 page: the page calls `javascriptHandler.<request>(json)` with its
 * parameters as JSON, and the request is handed to [handler] on the web view's (main) thread.
 */
class QuestionBundle(private val webView: WebView?, private val handler: BaseJsHandler) : JavascriptHandler {

    /** The signed-in user's token, added to the app's own page links. */
    override fun getToken(): String? = ServiceLocator.getUserService().userResponse?.accessToken

    /**
     * None of the four click listeners is supplied, so these actions have no handler.
     */
    override fun msgClickListener(): View.OnClickListener? = null
    override fun homePageClickListener(): View.OnClickListener? = null
    override fun serviceClickListener(): View.OnClickListener? = null
    override fun phoneClickListener(): View.OnClickListener? = null

    @JavascriptInterface
    fun callRequest(json: String?) = post { handler.onCallRequest(params(json)) }

    @JavascriptInterface
    fun videoCallRequest(json: String?) = post { handler.onVideoCallRequest(params(json)) }

    @JavascriptInterface
    fun callEnded(json: String?) = post { handler.onCallEnded(params(json)) }

    @JavascriptInterface
    fun titleUpdate(json: String?) = post { handler.onTitleUpdate(params(json)) }

    @JavascriptInterface
    fun pageClose() = post { handler.onPageClose() }

    @JavascriptInterface
    fun payRequest(json: String?) = post { handler.onPayRequest(params(json)) }

    /**
     * Null or empty JSON gives null without calling Gson; otherwise Gson maps the JSON onto the
     * page parameters.
     */
    private fun params(json: String?): PreviewResourceParams? =
        if (json.isNullOrEmpty()) null else Gson().fromJson(json, PreviewResourceParams::class.java)

    /**
     * Requests go to the main thread in the order the page sent them.
     */
    private fun post(request: () -> Unit) {
        // When there is no web view, the hosting activity's runOnUiThread is used instead.
        webView?.post(request) ?: handler.activity.runOnUiThread(request)
    }
}
