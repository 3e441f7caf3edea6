/*
 * The companion's create forwards to NetClient's shared Retrofit.
 */
package com.obtenia.ydlnet

/** Another name the callers use for [NetClient.create]. */
class YdlRetrofit {
    companion object {
        fun <T> create(service: Class<T>): T = NetClient.create(service)
    }
}
