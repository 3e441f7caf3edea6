/*
 * newBuilder copies NetClient's base URL, converter and call adapter and swaps in only the client;
 * every create call builds a fresh Retrofit.
 */
package com.obtenia.ydlnet.builder.factory

import com.obtenia.ydlnet.NetClient
import okhttp3.OkHttpClient

/** Builds a service like [NetClient], over a client of the caller's (e.g. a longer timeout). */
class RequestFactory private constructor() {

    fun <T> create(service: Class<T>, client: OkHttpClient): T =
        NetClient.api.newBuilder().client(client).build().create(service)

    companion object {
        private val INSTANCE = RequestFactory()

        fun instance(): RequestFactory = INSTANCE
    }
}
