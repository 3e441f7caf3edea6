package com.obtenia.ydlcommon.utils

import com.google.gson.Gson
import com.google.gson.JsonObject

/** A request object as the form fields it sends (its non-null fields, as text). */
object ParamUtils {
    @JvmStatic
    fun getMaps(params: Any): Map<String, String> {
        val json = Gson().toJsonTree(params) as JsonObject
        return json.entrySet().filter { !it.value.isJsonNull }.associate { it.key to it.value.asString }
    }
}
