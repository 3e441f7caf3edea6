package com.obtenia.ydlcommon.utils

/** Digests of what the app sends (a password goes to the backend as its MD5). */
object EncryptUtils {
    @JvmStatic
    fun md5(text: String): String = com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(text).lowercase()
}
