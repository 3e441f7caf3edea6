package com.obtenia.ydlcommon.utils

/**
 * Digests of what the app sends (a password goes to the backend as its MD5), and the text helpers
 * of the trends: the query parameters of a link, a long text shortened for a list, typed text
 * cleaned of control characters, and its length in characters.
 */
object EncryptUtils {
    private const val SHORT_TEXT = 140

    @JvmStatic
    fun parseUrlParams(url: String?): Map<String, String> {
        val params = LinkedHashMap<String, String>()
        val uri = android.net.Uri.parse(url ?: return params)
        for (name in uri.queryParameterNames) params[name] = uri.getQueryParameter(name) ?: ""
        return params
    }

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
}
