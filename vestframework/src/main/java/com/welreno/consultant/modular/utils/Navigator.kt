/*
 * Tries the app router first and opens the link as an H5 page only when the router reports it did
 * not take it.
 */
package com.welreno.consultant.modular.utils

import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydl_router.manager.Router
import com.obtenia.ydlcommon.base.BaseApp

/** Opens a link of the consultant pages: a ydl-user:// route through the Router, any other link as an H5 page. */
object Navigator {
    fun navigate(url: String?) {
        // Null or empty links do nothing, and a true from Router.router means the route was taken.
        if (url.isNullOrEmpty() || Router.router(url)) return
        NewH5Activity.launch(BaseApp.getApp(), H5Params(url, ""))
    }
}
