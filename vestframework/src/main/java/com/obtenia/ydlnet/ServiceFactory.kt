/*
 * Forwards to NetClient, so services follow its current base URL.
 */
package com.obtenia.ydlnet

/** Another name the callers use for [NetClient.create]. */
object ServiceFactory {
    fun <T> create(service: Class<T>): T = NetClient.create(service)
}
