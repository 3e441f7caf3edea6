/*
 * Implements the audio IM service that ARouter registers under /audioim/AudioImService, mostly
 * forwarding to AudioImManager, AudioImInitializer, CallChecker and AgoraConfig. yDLAvManagerInit
 * initialises the manager and starts one shared heartbeat, held in rtmHeart, that reports an
 * imHeartbeat event for the current account every 20 seconds on the io scheduler. agoraDial checks
 * the RTM online state. When offline it logs in first and opens the consultant audio screen only
 * if login succeeds. The dialog methods build an AudioDialog only when an activity is given, so a
 * null activity shows nothing.
 */
package com.obtenia.audioim.modular

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.obtenia.audioim.AudioImInitializer
import com.obtenia.audioim.AudioImManager
import com.obtenia.audioim.api.IAudioImService
import com.obtenia.audioim.http.IMEvent
import com.obtenia.audioim.widget.AudioDialog
import com.obtenia.consultantim.utils.SingleRtcManager
import com.obtenia.ydlcommon.utils.log.LogReporter
import com.welreno.common.tools.ToastUtils2
import com.welreno.im.api.service.IImService
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import service.ServiceLocator
import r5.CallEventReporter
import u7.AgoraConfig
import y5.CallChecker

@Route(path = "/audioim/AudioImService")
class AudioImServiceImp : IAudioImService {
    override fun init(context: Context?) {
        AudioImInitializer.getInstance().init(context)
    }

    @SuppressLint("CheckResult")
    override fun yDLAvManagerInit(context: Context, appId: String) {
        AudioImManager.getManager().init(context, appId)
        // This check stops repeated init calls from stacking heartbeats: a new interval starts
        // only when none exists yet or the previous one has been disposed.
        if (rtmHeart == null || rtmHeart!!.isDisposed) {
            // The first tick comes 20 seconds after subscribing, not at once, and then every 20
            // seconds after that.
            rtmHeart = Observable.interval(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    {
                        //上报rtm心跳
                        CallEventReporter.reportCallEvent(
                            AudioImManager.getAccount(),
                            IMEvent(IMEvent.Event.imHeartbeat)
                        )
                    }, {
                        // An error ends the interval and leaves rtmHeart disposed, so the next
                        // yDLAvManagerInit call starts a fresh heartbeat.
                        LogReporter.getInstance().log("rtmHeart", it.message ?: "")
                    }
                )
        }
    }

    /**
     * Shared across calls to yDLAvManagerInit; it is null until the first call.
     */
    private var rtmHeart: Disposable? = null

    override fun loginRtm(uid: String?, callback: (Boolean, String?) -> Unit) {
        AudioImManager.getManager().loginRtm(uid, callback)
    }

    override fun loginRtm(uid: String?) {
        AudioImManager.getManager().loginRtm(uid)
    }

    override fun logoutRtm() {
        AudioImManager.getManager().logoutRtm()
    }

    override fun getIsOnlineRtm(): Boolean {
        return AudioImManager.isOnlineRtm()
    }

    /**
     * 未登录RTM时先登录，成功后再跳转拨打页面
     */
    override fun agoraDial(
        activity: Activity?,
        dataJson: String,
        uid: String?
    ) {
        // Both branches route to the same screen with the raw dataJson and the DIAL action. In the
        // offline branch, navigation happens inside the login callback, so it waits for the login
        // result.
        if (!getIsOnlineRtm()) {
            loginRtm(
                uid
            ) { success: Boolean, _: String? ->
                if (success) {
                    ARouter.getInstance().build("/av/ConsultantAudioHomeActivity")
                        .withString("param", dataJson)
                        .withInt("call_action", SingleRtcManager.CallAction.DIAL.action)
                        .navigation()

                } else {
                    // When login fails, no navigation happens and the user only sees the toast.
                    ToastUtils2.showToast("请重新拨打")
                }
            }
        }else{
            ARouter.getInstance().build("/av/ConsultantAudioHomeActivity")
                .withString("param", dataJson)
                .withInt("call_action", SingleRtcManager.CallAction.DIAL.action)
                .navigation()
        }
    }

    override fun callCheck(
        context: Context,
        callerUid: String?,
        timeoutMs: Long,
        callback: ((String?) -> Unit)?
    ) {
        CallChecker.check(context, callerUid, timeoutMs, callback)
    }

    override fun callEventSave(status: String, res: String, extra: String?, line: String) {
        AudioImManager.getManager().callEventSave(status, res, extra, line)
    }

    override fun initAgoraRtc(context: Context) {
        // The application context is passed here instead of the given context, so an Activity
        // handed to this method is not what AgoraConfig receives.
        AgoraConfig.init(context.applicationContext, "YOUR_AGORA_APP_ID")
        ServiceLocator.getService(IImService::class.java).getSystemConfig("network_quality_config")
    }

    override fun initRtcNetQuality() {
        AgoraConfig.setNetQualityEnabled(true)
        AgoraConfig.setNetQualityConfig(
            NetQualityConfig(30)
        )
    }

    override fun openAxbDialog(
        activity: Activity?,
        origin: Int,
        phoneNum: String?
    ) {
        var dialog: AudioDialog? = null
        activity?.apply {
            dialog = AudioDialog(this, origin, object : AudioDialog.AudioDialogListener {
                override fun onConfirm() {
                    // Confirm opens the system dialer with the number filled in through a tel:
                    // URI, since ACTION_DIAL does not place the call itself. A null phoneNum makes
                    // confirm do nothing.
                    phoneNum?.apply {
                        val intent = Intent(
                            Intent.ACTION_DIAL,
                            Uri.parse("tel:$phoneNum")
                        )
                        startActivity(intent)
                    }
                }

                override fun onClose() {
                }

            })
        }
        dialog?.show()
    }

    override fun openPermissionRejectDialog(activity: Activity?, callback: () -> Unit) {
        var dialog: AudioDialog? = null
        activity?.apply {
            // Confirm and close both run the callback, so the caller goes on the same way
            // whichever action dismisses the dialog.
            dialog = AudioDialog(this, 3, object : AudioDialog.AudioDialogListener {
                override fun onConfirm() {
                    callback()
                }

                override fun onClose() {
                    callback()
                }

            })
        }
        dialog?.show()
    }

    override fun reportCallEvent(type: String, name: String, desc: String, retCode: Int?) {
        // Example: name "a", desc "b" and retCode 3 give
        // {"name":"a","desc":"b","reportLevel":1,"retCode":3}. With a null retCode the key is left
        // out entirely.
        val param = mutableMapOf<String, Any>()
        param["name"] = name
        param["desc"] = desc
        param["reportLevel"] = 1
        retCode?.apply { param["retCode"] = this }
        val paramJson = Gson().toJson(param)
        // Nothing is reported without a user id; the save call is subscribed on io, and a failed
        // save is dropped.
        if (!AgoraConfig.getUserId().isNullOrEmpty()) {
            CallEventReporter.callEventSave(AgoraConfig.getUserId(), "7", "20", paramJson, type = type)
                .subscribeOn(Schedulers.io())
                .subscribe({ }, { })
        }
    }
}
