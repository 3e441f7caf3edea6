package com.obtenia.audioim

import android.content.Context
import io.reactivex.schedulers.Schedulers
import r5.CallEventReporter
import standin.rtm.RtmSignalling

/**
 * The audio module's signalling (RTM) session: the app id it runs under, the account logged in
 * and whether it is online; call events are saved for that account.
 */
class AudioImManager private constructor() {
    private var appId: String? = null

    fun init(context: Context, appId: String) {
        this.appId = appId
    }

    fun loginRtm(uid: String?, event: (Boolean, String?) -> Unit) {
        RtmSignalling.login(appId, uid) { success, msg ->
            online = success
            if (success) account = uid
            event(success, msg)
        }
    }

    fun loginRtm(uid: String?) {
        loginRtm(uid) { _, _ -> }
    }

    fun logoutRtm() {
        RtmSignalling.logout()
        online = false
    }

    fun callEventSave(status: String, res: String, extra: String?, line: String) {
        CallEventReporter.callEventSave(account, status, res, extra, line)
            .subscribeOn(Schedulers.io())
            .subscribe({}, {})
    }

    companion object {
        private val manager = AudioImManager()
        private var account: String? = null
        private var online = false

        @JvmStatic
        fun getManager(): AudioImManager = manager

        @JvmStatic
        fun getAccount(): String? = account

        @JvmStatic
        fun isOnlineRtm(): Boolean = online
    }
}
