/*
 * Parses the link and wraps it, with any extras, in a RouterParamsUrl. It then looks for an action
 * by reflection over IYDLRouter's methods and calls it on the one shared YDLRouterImpl. Without a
 * matching action it falls back to jumpPage.
 */
package com.obtenia.ydl_router.manager

import android.net.Uri
import android.util.Log
import com.obtenia.ydl_router.listener.IYDLRouter
import com.obtenia.ydl_router.listener.YDLRouterImpl
import routerparams.RouterParamsUrl

/**
 * Dispatches a `ydl-user://<module>/<page>` link to the [IYDLRouter] action of the same name
 * (`<module>_<page>`, or `<module>` where both parts are the same, as `h5/h5`); a link with no
 * such action opens the ARouter page of its path.
 */
class Router {
    companion object {
        private const val SCHEME = "ydl-user"
        private val router = YDLRouterImpl()

        /** Returns false when [url] is no route link, so the caller handles it. */
        @JvmStatic
        @JvmOverloads
        fun router(url: String?, params: RouteParams? = null, callback: String = ""): Boolean {
            if (url.isNullOrEmpty()) return false
            val uri = Uri.parse(url)
            // Only the exact scheme counts; any other link returns false before anything is logged
            // or called.
            if (uri.scheme != SCHEME) return false
            val paramsUrl = RouterParamsUrl(uri, params?.extras)
            val methods = IYDLRouter::class.java.methods
            // The first method whose name matches wins, so among overloads with that name the pick
            // depends on getMethods' order, which Java does not fix.
            val method = methods.firstOrNull { it.name == paramsUrl.action }
                ?: methods.firstOrNull { paramsUrl.module == paramsUrl.page && it.name == paramsUrl.module }
            Log.d("Router", "route $url -> ${method?.name ?: paramsUrl.newRouterPath()}")
            if (method != null) {
                // The action is called with exactly two arguments, the parsed parameters and
                // callback, so an IYDLRouter method with another signature makes invoke throw.
                method.invoke(router, paramsUrl.routerParams, callback)
            } else {
                router.jumpPage(paramsUrl)
            }
            // Returns true once the link is dispatched, whether through an action or through
            // jumpPage.
            return true
        }
    }
}
