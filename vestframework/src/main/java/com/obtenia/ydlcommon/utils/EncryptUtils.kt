package com.obtenia.ydlcommon.utils

/** Digests of what the app sends (a password goes to the backend as its MD5), and a link's parameters. */
object EncryptUtils {
    @JvmStatic
    fun md5(text: String): String = com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(text).lowercase()

    /** The query parameters of a link, decoded ("a=1&b=2" after the "?"); none for null. */
    @JvmStatic
    fun parseUrlParams(url: String?): MutableMap<String, String> {
        val params = HashMap<String, String>()
        val query = url?.substringAfter('?', "") ?: return params
        for (pair in query.split('&')) {
            val kv = pair.split('=', limit = 2)
            if (kv.size == 2) params[java.net.URLDecoder.decode(kv[0], "UTF-8")] = java.net.URLDecoder.decode(kv[1], "UTF-8")
        }
        return params
    }
}
