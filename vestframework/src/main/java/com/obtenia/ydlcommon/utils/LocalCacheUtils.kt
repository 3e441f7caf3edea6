/*
 * Keeps the last tests-home JSON in SpUtils under a single key; each save replaces it.
 */
package com.obtenia.ydlcommon.utils

/** Lists kept from the last reply, shown at the next start before the network answers. */
object LocalCacheUtils {
    private const val TEST_HOME_KEY = "test_home_data"

    /** The tests home's sections as JSON, "" when none is kept. */
    @JvmStatic
    fun getTestHomeData(): String = SpUtils.getString(TEST_HOME_KEY)

    @JvmStatic
    fun saveTestHomeData(json: String) = SpUtils.putString(TEST_HOME_KEY, json)
}
