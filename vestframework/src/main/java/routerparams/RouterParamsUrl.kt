/*
 * Splits a link into its module, page and parameters, all worked out once when the object is
 * built. The parameter object merges the link's query values with the extras handed in.
 */
package routerparams

import android.net.Uri
import org.json.JSONObject

/**
 * A `ydl-user://<module>/<page>` link taken apart: the action it names (`<module>_<page>`) and its
 * parameters, the link's query values plus those handed with it, as one JSON object.
 */
class RouterParamsUrl(private val uri: Uri, extras: Map<String, String>? = null) {

    /**
     * Query values go in first and extras after, so an extra replaces a query value of the same
     * name; with neither, the empty object becomes null.
     */
    val paramsJsonObject: JSONObject? = JSONObject().apply {
        for (name in uri.queryParameterNames) put(name, uri.getQueryParameter(name))
        extras?.forEach { (key, value) -> put(key, value) }
    }.takeIf { it.length() > 0 }

    val module: String = uri.host ?: ""

    /**
     * Slashes at both ends are dropped, so the host "mine" with the path "/feed/back/" gives the
     * page "feed/back" and the action "mine_feed_back".
     */
    val page: String = uri.path?.trim('/') ?: ""

    val action: String get() = "${module}_${page.replace('/', '_')}"

    /** The parameters as the router's actions take them: a JSON string, or null when there are none. */
    val routerParams: String? get() = paramsJsonObject?.toString()

    /** The ARouter path of a page of the same name, e.g. `mine/FeedBackActivity`. */
    fun newRouterPath(): String = if (page.isEmpty()) module else "$module/$page"
}
