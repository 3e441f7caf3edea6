/*
 * Stores login and debug settings as strings through SpUtils, each under its own key. Code send
 * times use one key per phone number, so two phones keep separate timers.
 */
package com.obtenia.ydlcommon.utils

/**
 * The last signed-in phone and its country code, when an SMS code was last sent to a phone, and the
 * backend environment chosen on the debug page.
 */
object EnvironmentUtils {
    @JvmStatic
    fun savePhone(phone: String?) = SpUtils.putString("login_phone", phone ?: "")

    @JvmStatic
    fun saveCountryCode(countryCode: String?) = SpUtils.putString("login_country_code", countryCode ?: "")

    @JvmStatic
    fun getSavedPhone(): String = SpUtils.getString("login_phone")

    @JvmStatic
    fun getSavedCountryCode(): String = SpUtils.getString("login_country_code")

    /** The sign-in code's send time in ms for [phone] ("" clears it). */
    @JvmStatic
    fun saveLoginCodeTime(phone: String, time: String) = SpUtils.putString("login_code_time_$phone", time)

    /**
     * Reset codes use their own key prefix, so a sign-in code and a reset code sent to the same
     * phone are timed separately.
     */
    @JvmStatic
    fun saveResetCodeTime(phone: String, time: String) = SpUtils.putString("reset_code_time_$phone", time)

    /** The sign-in code's send time in ms, "0" when none was sent. */
    @JvmStatic
    fun getSendTime(phone: String): String = SpUtils.getString("login_code_time_$phone").ifEmpty { "0" }

    @JvmStatic
    fun getResetSendTime(phone: String): String = SpUtils.getString("reset_code_time_$phone").ifEmpty { "0" }

    /** The environment tag chosen on the debug page ("test", "prod"; "" when none was chosen). */
    @JvmStatic
    fun getEnvironment(): String = SpUtils.getString("environment_tag")

    @JvmStatic
    fun setEnvironment(tag: String) = SpUtils.putString("environment_tag", tag)
    /** The search page's data of the last answer (home/search-page), as JSON; "" when none. */
    @JvmStatic
    fun loadHotSearch(): String = SpUtils.getString("consult_hot_search")

    /**
     * Replaces the whole cached JSON; loadHotSearch returns it exactly as saved.
     */
    @JvmStatic
    fun saveHotSearch(json: String) = SpUtils.putString("consult_hot_search", json)
}
