/*
 * Holds the settings that ConfigProviders put into the Builder, and looks up each backend base URL
 * by name in the system properties on every read. build publishes its result as instance, which
 * until then is a config made from the Builder's defaults. createOkHttp uses one timeout for
 * connect, read and write, and adds a DomainInterceptor given the default URL and the lookup by
 * name.
 */
package com.obtenia.ydlcommon.base.config

import com.obtenia.ydlnet.DomainInterceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * The app's settings: channel, environment and name from the [Builder], and the base URLs of its
 * backend. Each base URL is the setting (system property) "ydl.url.NAME", NAME being the
 * Domain-Name key of the Retrofit calls that go there (PHP_BASE_URL for calls without one); the
 * start and the tests point these at the stand-in server.
 */
class AppConfig private constructor(builder: Builder) {

    val from: String = builder.from
    val env: String = builder.env
    val name: String = builder.name
    val wxPayType: String = builder.wxPayType
    val debug: Boolean = builder.debug

    /**
     * A client whose "Domain-Name: KEY" requests go to the base URL that KEY names.
     */
    fun createOkHttp(timeoutSeconds: Long): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
        .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
        .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
        .addInterceptor(DomainInterceptor({ PHP_BASE_URL }, { baseUrl(it) }))
        .build()

    class Builder {
        internal var from = ""
        // Defaults for any setting no provider changes: env prod, debug off, the other strings
        // empty.
        internal var env = "prod"
        internal var name = ""
        internal var wxPayType = ""
        internal var debug = false

        fun setFrom(from: String) = apply { this.from = from }
        fun setEnv(env: String) = apply { this.env = env }
        fun setName(name: String) = apply { this.name = name }
        fun setWxPayType(wxPayType: String) = apply { this.wxPayType = wxPayType }
        fun setDebug(debug: Boolean) = apply { this.debug = debug }

        // Each build replaces instance, so readers always see the config built last.
        fun build(): AppConfig = AppConfig(this).also { instance = it }
    }

    companion object {
        const val URL_SETTING = "ydl.url."

        /**
         * Code that reads this before BaseApp calls build gets these defaults.
         */
        var instance: AppConfig = AppConfig(Builder())

        /** The base URL set for [name], or null when none is set. */
        fun baseUrl(name: String): String? = System.getProperty(URL_SETTING + name)

        private fun url(name: String): String = baseUrl(name) ?: ""

        /**
         * These are getters, not constants, so a property set later is seen on the next read.
         */
        val PHP_BASE_URL: String get() = url("PHP_BASE_URL")
        val gen_base_url: String get() = url("YDL_DOMAIN_GEN_BASE_URL")
        val H5_URL: String get() = url("H5_URL")
        /**
         * Same value as H5_URL; the JvmName gives Java callers a getter named geth5_URL.
         */
        val h5_URL: String @JvmName("geth5_URL") get() = H5_URL
        val MH5_URL: String get() = url("MH5_URL")
        val mH5_URL: String @JvmName("getmH5_URL") get() = MH5_URL
        val YDL_H5: String get() = url("YDL_H5")
        val yDL_H5: String @JvmName("getyDL_H5") get() = YDL_H5
    }
}
