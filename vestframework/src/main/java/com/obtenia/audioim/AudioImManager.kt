/*
 * Keeps one shared signalling session for the audio module. init stores the app id that loginRtm
 * passes on, so it must run before login. A login outcome updates the companion's online flag and
 * account, which all callers share through the static getters. Invitations, cancels, refusals and
 * joins all go through send, which logs a failed message and reports it with code -1. Status
 * reports, hang-ups and connect exceptions go to the backend on the io scheduler, with their
 * results and errors ignored.
 */
package com.obtenia.audioim

import android.content.Context
import com.google.gson.Gson
import com.obtenia.audioim.http.AudioNetAPi
import com.obtenia.ydlcommon.data.http.HttpRequestParams
import com.obtenia.ydlcommon.utils.log.LogReporter
import com.obtenia.ydlnet.NetClient
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import r5.CallEventReporter
import standin.rtm.RtmSignalling

/**
 * The audio module's signalling (RTM) session: the app id it runs under, the account logged in
 * and whether it is online, the call channel open now; it sends a call's signalling messages to the
 * peer, and saves call events and statuses, hang-ups and connect exceptions on the backend.
 */
class AudioImManager private constructor() {
    /**
     * Null until init; loginRtm passes it on as it is.
     */
    private var appId: String? = null

    fun init(context: Context, appId: String) {
        this.appId = appId
    }

    fun loginRtm(uid: String?, event: (Boolean, String?) -> Unit) {
        // online takes every outcome, so a failed login marks the session offline; account changes
        // only on success and keeps the last uid otherwise.
        RtmSignalling.login(appId, uid) { success, msg ->
            online = success
            if (success) account = uid
            event(success, msg)
        }
    }

    fun loginRtm(uid: String?) {
        // For callers that don't need the outcome.
        loginRtm(uid) { _, _ -> }
    }

    fun logoutRtm() {
        RtmSignalling.logout()
        // Only the flag drops; account keeps the last logged-in uid.
        online = false
    }

    fun callEventSave(status: String, res: String, extra: String?, line: String) {
        // Uses the logged-in account, null before any successful login; the result and errors are
        // ignored.
        CallEventReporter.callEventSave(account, status, res, extra, line)
            .subscribeOn(Schedulers.io())
            .subscribe({}, {})
    }

    /** Saves the call status [callStatus] of [channelId] with its message and error code. */
    fun reportStatus(callStatus: String, msg: String, channelId: String?, errCode: String?) {
        // Arguments are reordered: errCode goes in the res slot, msg in extra, channelId in line,
        // nulls as empty strings.
        callEventSave(callStatus, errCode ?: "", msg, channelId ?: "")
    }

    /** Tells the backend the call on [channelId] ended, with the end status [code]. */
    fun hangUp(channelId: String?, code: Int, msg: String) {
        // No request is made without a channel.
        if (channelId == null) return
        NetClient.create(AudioNetAPi::class.java).callEndStatusUpdate(channelId, code, msg)
            .subscribeOn(Schedulers.io())
            .subscribe({}, {})
    }

    /** Sends [command] to the backend's connect-exception callback; [callback] hears whether it got there. */
    fun sendCommand(command: HttpRequestParams, callback: ((Boolean) -> Unit)?) {
        // The command is serialized by Gson into the JSON body.
        val body = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(command))
        // There is no observeOn, so callers should not expect the callback on the main thread; it
        // gets true on success and false on error.
        NetClient.create(AudioNetAPi::class.java).connectException(body)
            .subscribeOn(Schedulers.io())
            .subscribe({ callback?.invoke(true) }, { callback?.invoke(false) })
    }

    /**
     * Uses the default callbacks, so a failure is only logged.
     */
    fun sendInvitation(peer: String?, channelId: String?, content: String?) = send("invite", peer, channelId, content)

    /** Cancels the invitation sent to [peer]; [failed] hears the message and code when it can't go out. */
    fun cancelInvitation(peer: String, channelId: String, content: String,
                         failed: (String?, Int) -> Unit = { _, _ -> }, callback: () -> Unit = {}) =
        send("cancel", peer, channelId, content, failed) { callback() }

    fun refuseInvitation(peer: String, channelId: String?, content: String) = send("refuse", peer, channelId, content)

    fun sendJoinMessage(peer: String, channelId: String?, content: String) = send("join", peer, channelId, content)

    /**
     * kind names the message type; on failure the failure callback runs first, and done runs after
     * every outcome.
     */
    private fun send(kind: String, peer: String?, channelId: String?, content: String?,
                     failed: (String?, Int) -> Unit = { _, _ -> }, done: () -> Unit = {}) {
        RtmSignalling.send(kind, peer, channelId, content) { success, msg ->
            if (!success) {
                // Logged under "rtm" with kind and channel, e.g. "cancel 42: timeout".
                LogReporter.getInstance().log("rtm", "$kind $channelId: $msg")
                failed(msg, SEND_FAILED)
            }
            done()
        }
    }

    companion object {
        private val manager = AudioImManager()
        /**
         * Companion fields, so there is one account and one online flag for the whole process.
         */
        private var account: String? = null
        private var online = false
        private var channelId: String? = null

        /** The signalling connection state: 3 when connected, 1 when not. */
        private const val CONNECTED = 3
        /**
         * getLoginState maps the flag to 3 or 1; no other value occurs.
         */
        private const val DISCONNECTED = 1

        /** The code a signalling message that did not go out is reported with. */
        private const val SEND_FAILED = -1

        /**
         * getManager and getInstance return the same object.
         */
        @JvmStatic
        fun getManager(): AudioImManager = manager

        @JvmStatic
        fun getInstance(): AudioImManager = manager

        @JvmStatic
        fun getAccount(): String? = account

        @JvmStatic
        fun isOnlineRtm(): Boolean = online

        @JvmStatic
        fun getLoginState(): Int = if (online) CONNECTED else DISCONNECTED

        @JvmStatic
        fun setChannelId(channelId: String?) {
            this.channelId = channelId
        }
    }
}
