/*
 * Signs request parameters. packFieldMap changes the caller's map in place: it adds a random UUID
 * nonce and a Unix-seconds timestamp, then genSign hashes the URL-encoded query and stores the
 * result under "signature".
 */
package com.dalvorix.starcomic.model.net.helper

import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.EncryptUtils
import java.util.Locale
import java.util.UUID

object VerificationHelper {

    fun packFieldMap(fieldMap: HashMap<String, String>): HashMap<String, String> {
        fieldMap["once_code"] = UUID.randomUUID().toString()
        fieldMap["timestamp"] = (System.currentTimeMillis() / 1000).toString()
        val sign: String = genSign(fieldMap)
        fieldMap["signature"] = sign
        return fieldMap
    }

    private fun genSign(fieldMap: HashMap<String, String>): String {
        val stringBuilder = StringBuilder()
        val keys = ArrayList(fieldMap.keys)
        // Sorting the keys makes the signature independent of HashMap iteration order.
        keys.sort()
        for (key in keys) {
            stringBuilder.append("&").append(EncodeUtils.urlEncode(key)).append("=")
                .append(EncodeUtils.urlEncode(fieldMap[key].toString()))
        }

        val query = stringBuilder.substring(1)
        val hash = EncryptUtils.encryptMD5ToString(EncodeUtils.base64Encode(query))
        // Keeps hex characters 5 to 20 of the MD5 digest, which gives 16 lowercase characters.
        return hash.substring(5, 21).lowercase(Locale.ROOT)
    }

}
