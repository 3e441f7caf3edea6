/*
 * Reads and writes one private SharedPreferences file through the app object, opening it on every
 * call. Writes go through apply, so later reads see them at once and they reach disk in the
 * background.
 */
package com.obtenia.ydlcommon.utils

import android.content.Context
import android.content.SharedPreferences
import com.obtenia.ydlcommon.base.BaseApp

/** The app's key-value settings, kept in one SharedPreferences file; a missing string reads "". */
object SpUtils {
    private fun prefs(): SharedPreferences =
        BaseApp.getApp().getSharedPreferences("ydl_sp", Context.MODE_PRIVATE)

    /**
     * A key stored under another type makes getString throw ClassCastException rather than return
     * "".
     */
    @JvmStatic
    fun getString(key: String): String = prefs().getString(key, "") ?: ""

    @JvmStatic
    fun putString(key: String, value: String) {
        prefs().edit().putString(key, value).apply()
    }

    @JvmStatic
    fun getBoolean(key: String, default: Boolean): Boolean = prefs().getBoolean(key, default)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        prefs().edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    fun put(key: String, value: Any) {
        val editor = prefs().edit()
        // Only Boolean, Int, Long and Float keep their type; anything else is stored as its text.
        // So put(k, 1.5), a Double, must be read back with getString as "1.5".
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }
}
