/*
 * One Retrofit is cached in the companion and reused while AppConfig.PHP_BASE_URL still equals its
 * base URL. The next access after that setting changes builds and stores a new one.
 */
package com.obtenia.ydlnet

import com.obtenia.ydlcommon.base.config.AppConfig
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's Retrofit: Gson bodies, RxJava 2 Observables, base URL AppConfig.PHP_BASE_URL, and the
 * Domain-Name switching of AppConfig's client. Rebuilt when the base URL setting changes.
 */
class NetClient {

    companion object Factory {
        private var retrofit: Retrofit? = null

        val api: Retrofit
            /**
             * Synchronized so that two threads can't each build and store an instance at the same
             * time.
             */
            @Synchronized get() {
                val base = AppConfig.PHP_BASE_URL
                // Retrofit.Builder.baseUrl throws unless the URL's path ends in "/".
                return retrofit?.takeIf { it.baseUrl().toString() == base } ?: Retrofit.Builder()
                    .baseUrl(base)
                    .client(AppConfig.instance.createOkHttp(30))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build().also { retrofit = it }
            }

        fun <T> create(service: Class<T>): T = api.create(service)

        fun <T> getService(service: Class<T>): T = create(service)
    }
}
