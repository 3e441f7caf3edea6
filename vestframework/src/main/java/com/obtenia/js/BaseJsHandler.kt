/*
 * Base for the page-side reactions to H5 bridge requests; QuestionBundle calls these methods after
 * moving onto the main thread.
 */
package com.obtenia.js

import android.app.Activity

import com.obtenia.webview.PreviewModel.PreviewResource.PreviewResourceParams

/**
 * What the page hosting [activity] does when its H5 content asks through the bridge
 * ([QuestionBundle]): each request comes with the page's parameters, on the main thread.
 */
abstract class BaseJsHandler(val activity: Activity) {
    /**
     * Here and in the other handlers, jsData is null when the page sent no JSON or an empty
     * string.
     */
    abstract fun onCallRequest(jsData: PreviewResourceParams?)
    abstract fun onVideoCallRequest(jsData: PreviewResourceParams?)
    abstract fun onCallEnded(jsData: PreviewResourceParams?)
    abstract fun onTitleUpdate(jsData: PreviewResourceParams?)
    /**
     * Takes no parameters, because the bridge call carries none.
     */
    abstract fun onPageClose()
    abstract fun onPayRequest(jsData: PreviewResourceParams?)
}
