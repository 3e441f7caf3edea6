/*
 * Fetches this app's config from a server whose address is read from a system property, and hands
 * the outcome back on the main thread through a Handler.
 */
package com.dalvorix.accelerator.model.net

import android.os.Handler
import android.os.Looper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 远程配置：从配置服务器取得本应用的配置
 */
object NetConfigHelper {

    /**
     * The app's server address is a setting, the system property "starcomic.server".
     */
    const val SERVER_PROPERTY = "starcomic.server"

    fun serverUrl(): String? = System.getProperty(SERVER_PROPERTY)

    /**
     * Both callbacks run on the main thread.
     */
    fun getConfig(channel: String?, onError: (Throwable) -> Unit, onSuccess: (Config?) -> Unit) {
        val main = Handler(Looper.getMainLooper())
        val url = serverUrl()
        if (url == null) {
            // Posted rather than called directly, so a missing address reaches onError later on
            // the main thread, like every other outcome.
            main.post { onError(IllegalStateException("$SERVER_PROPERTY is not set")) }
            return
        }
        Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create()).build()
            .create(NetService::class.java)
            .getConfig("starcomic", channel, "starcomic", null, null)
            .enqueue(object : Callback<Config> {
                override fun onResponse(call: Call<Config>, response: Response<Config>) {
                    // A non-2xx reply becomes onError with its status code; a 2xx reply goes to
                    // onSuccess even when its body is null.
                    main.post { if (response.isSuccessful) onSuccess(response.body()) else onError(IllegalStateException("HTTP ${response.code()}")) }
                }

                override fun onFailure(call: Call<Config>, t: Throwable) {
                    // Connection and conversion failures take this path.
                    main.post { onError(t) }
                }
            })
    }
}
