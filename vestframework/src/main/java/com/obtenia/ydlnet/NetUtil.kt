/*
 * getApiService forwards to NetClient and shares its base URL and client.
 */
package com.obtenia.ydlnet

/** Another name the callers use for [NetClient.create]. */
object NetUtil {
    fun <T> getApiService(service: Class<T>): T = NetClient.create(service)
}
