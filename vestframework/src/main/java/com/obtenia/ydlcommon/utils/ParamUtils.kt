package com.obtenia.ydlcommon.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object ParamUtils {
    /** The fields of a request object as the string map of a form request (fields left null are not sent). */
    @JvmStatic
    fun getMaps(params: Any): HashMap<String, String> {
        val gson = Gson()
        // Makes a round trip through JSON: Gson leaves out null fields, and number or boolean
        // fields come back as their text.
        return gson.fromJson(gson.toJson(params), object : TypeToken<HashMap<String, String>>() {}.type)
    }
}
