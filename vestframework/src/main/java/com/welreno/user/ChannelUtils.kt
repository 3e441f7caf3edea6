/*
 * Reads the app's channel name and sends it to the backend; channel stays "" until refresh runs,
 * which initChannel does first.
 */
package com.welreno.user

import android.annotation.SuppressLint
import com.google.gson.Gson
import com.obtenia.ydlcommon.router.AppProvider
import com.welreno.user.http.UserApi
import com.welreno.user.http.request.ChannelIdParam
import com.obtenia.ydlnet.NetClient
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

/** The channel the signed-in user came from. */
object ChannelUtils {
    var channel: String = ""
        private set

    /** Set once an account is registered in this run. */
    @JvmField
    var registerSuccess = false

    @JvmStatic
    fun refresh() {
        channel = AppProvider.channelName
    }

    /** Tells the backend the channel of this device, for the signed-in user. */
    @SuppressLint("CheckResult")
    @JvmStatic
    fun initChannel() {
        refresh()
        // The body is the ChannelIdParam serialized by Gson.
        val body = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(ChannelIdParam(channel)))
        // Runs on the IO scheduler, ignores the reply and only prints an error; the subscription
        // is not kept.
        NetClient.create(UserApi::class.java).setChannelId(body)
            .subscribeOn(Schedulers.io())
            .subscribe({ }, { it.printStackTrace() })
    }
}
