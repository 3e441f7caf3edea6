/*
 * Builds Retrofit clients over one shared OkHttpClient whose callbacks run on the main thread, and
 * runs calls so that only successful HTTP answers reach onSuccess. client reads baseUrl on each
 * access and falls back to NetConfigHelper's server URL while baseUrl is null.
 */
package com.dalvorix.starcomic.model.net.helper

import android.os.Handler
import android.os.Looper
import com.dalvorix.accelerator.model.net.NetConfigHelper
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.util.concurrent.Executor

/**
 * 漫画接口的 Retrofit 客户端与回调
 */
object CommonApiHelper {

    private val mainExecutor = Executor { Handler(Looper.getMainLooper()).post(it) }

    internal val okHttpClient = OkHttpClient()

    /**
     * The comic API's address, set from the remote config; until then the app's server.
     */
    var baseUrl: String? = null

    val client: Retrofit
        get() = retrofit(baseUrl ?: NetConfigHelper.serverUrl()!!)

    internal fun retrofit(url: String): Retrofit =
        Retrofit.Builder().baseUrl(url).client(okHttpClient).callbackExecutor(mainExecutor).build()

    /**
     * Runs the call; the handlers run on the main thread.
     */
    fun <T> callback(call: Call<T>, onSuccess: (Response<T>) -> Unit, onFailure: (Throwable) -> Unit) {
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                // A non-2xx status becomes an IllegalStateException passed to onFailure, so a 404
                // answer arrives there as the message "HTTP 404".
                if (response.isSuccessful) onSuccess(response) else onFailure(IllegalStateException("HTTP ${response.code()}"))
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                onFailure(t)
            }
        })
    }
}
