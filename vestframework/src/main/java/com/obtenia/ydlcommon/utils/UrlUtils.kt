/*
 * Turns a link's query into a map, turns a map into an encoded query, and adds one parameter to a
 * link, all through android.net.Uri.
 */
package com.obtenia.ydlcommon.utils

import android.net.Uri

/** The query of a link, as a map and back. */
object UrlUtils {
    @JvmStatic
    fun parseParams(url: String): MutableMap<String, String>? {
        val uri = Uri.parse(url)
        // A link with no query gives null, not an empty map.
        if (uri.query == null) return null
        val params = LinkedHashMap<String, String>()
        // Values come back decoded. For a repeated name only its first value is kept, and the map
        // follows the link's order.
        uri.queryParameterNames.forEach { params[it] = uri.getQueryParameter(it).orEmpty() }
        return params
    }

    /**
     * Keys and values are percent-encoded from their toString, so {"a b": 1} gives "a%20b=1" and a
     * null value becomes "null".
     */
    @JvmStatic
    fun buildQuery(params: Map<*, *>): String =
        params.entries.joinToString("&") { "${Uri.encode(it.key.toString())}=${Uri.encode(it.value.toString())}" }

    /** [url] with the query parameter [key]=[value] added. */
    @JvmStatic
    fun addParam(url: String?, key: String, value: String?): String? =
        url?.let { Uri.parse(it).buildUpon().appendQueryParameter(key, value).build().toString() }
}
