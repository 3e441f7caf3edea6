/*
 * Stateless helpers: a lowercase MD5 hex string, a decoded map of a link's query parameters, and
 * cutting, filtering and counting of user text.
 */
package com.obtenia.ydlcommon.utils

/**
 * Digests of what the app sends (a password goes to the backend as its MD5), a link's parameters,
 * and the text helpers of the trends: a long text shortened for a list, typed text cleaned of
 * control characters, and its length in characters.
 */
object EncryptUtils {
    private const val SHORT_TEXT = 140

    /** The first 140 characters of a text shown in a list (the rest behind "show all"). */
    @JvmStatic
    fun shortenText(text: String): String = if (text.length > SHORT_TEXT) text.substring(0, SHORT_TEXT) else text

    /** Typed text without control characters (line breaks and tabs stay). */
    @JvmStatic
    fun filterText(text: String): String = text.filter { it == '\n' || it == '\t' || !Character.isISOControl(it) }

    /** The number of characters of a text (an emoticon counts as one). */
    @JvmStatic
    fun getCharCount(text: String): Int = text.codePointCount(0, text.length)

    @JvmStatic
    fun md5(text: String): String = com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(text).lowercase()

    /** The query parameters of a link, decoded ("a=1&b=2" after the "?"); none for null. */
    @JvmStatic
    fun parseUrlParams(url: String?): MutableMap<String, String> {
        val params = HashMap<String, String>()
        // A link without '?' gives "", and so an empty map.
        val query = url?.substringAfter('?', "") ?: return params
        for (pair in query.split('&')) {
            // limit = 2 keeps any later '=' in the value, so "t=a=b" gives t → "a=b". A pair
            // without '=' is skipped, and a repeated key keeps its last value.
            val kv = pair.split('=', limit = 2)
            // URLDecoder also turns '+' into a space.
            if (kv.size == 2) params[java.net.URLDecoder.decode(kv[0], "UTF-8")] = java.net.URLDecoder.decode(kv[1], "UTF-8")
        }
        return params
    }
}
