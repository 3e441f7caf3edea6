/*
 * Drives an outgoing voice call screen. It reads the call's AudioMessageBean from the intent's
 * JSON extra, asks for the microphone, logs the signalling session in when the shared online flag
 * is false, then sends the invitation, asks the backend to push it and requests the relay number.
 * While waiting, a main-thread Handler runs a tips ticker; showPhone stops it and opens the
 * dialler dialog once the number arrives. Hanging up reports status 32, cancels the invitation,
 * ends the call on the backend and closes the screen.
 */
package com.obtenia.audioim

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.hjq.permissions.Permission
import com.obtenia.audioim.api.IAudioImService
import com.obtenia.audioim.http.command.ConnectCommand
import com.obtenia.audioim.http.command.NoticePushCommand
import com.obtenia.audioim.presenter.AudioHomePresenterImpl
import com.obtenia.ydl_av.chat.bean.AudioMessageBean
import com.obtenia.ydlcommon.base.BaseMvpActivity
import com.obtenia.ydlcommon.router.CommonRouteHolder
import com.obtenia.ydlcommon.utils.BluetoothPermissionHelper
import com.obtenia.ydlcommon.utils.ClickUtils
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import kotlin.jvm.internal.Ref
import logger.CallDataModel
import q5.AudioHomeContract
import service.ServiceLocator

/**
 * 倾诉拨打页面：用户向聆听者发起倾诉邀请，等待接受；通话经服务端给出的隐私号码接通
 */
@Route(path = "/av/AudioHomeActivity")
class AudioHomeActivity : BaseMvpActivity<AudioHomeContract.View, AudioHomeContract.AudioHomePresenter>(),
    AudioHomeContract.View {
    /**
     * Created in initDataAndEvent and nulled in onDestroy; removing its callbacks is what stops
     * the tips ticker.
     */
    var mainHandler: Handler? = null
    /**
     * The call's channel id from the message; used by the invitation, the push, status reports and
     * hang-up.
     */
    var roomId: String? = null
    private var audioMessage: AudioMessageBean? = null
    /**
     * The raw JSON extra, kept to be sent as the invitation's content.
     */
    private var paramMsg: String? = null

    override fun layoutResId(): Int = R.layout.activity_audio_home

    override fun createPresenter(): AudioHomeContract.AudioHomePresenter = AudioHomePresenterImpl()

    override fun initDataAndEvent() {
        paramMsg = intent.getStringExtra(PARAM)
        // Without the extra, audioMessage stays null and the calls below pass null ids or the
        // fallbacks given there.
        audioMessage = paramMsg?.let { Gson().fromJson(it, AudioMessageBean::class.java) }
        roomId = audioMessage?.channelId
        findViewById<TextView>(R.id.tv_name).text = audioMessage?.userName
        findViewById<View>(R.id.iv_hangup).setOnClickListener { onHangupClick() }
        BluetoothPermissionHelper.requestWithExplain(this, "语音倾诉需要您授权麦克风权限",
            getString(R.string.audioim_need_storage_permission_hint), AudioHomePermissionListener(), Permission.RECORD_AUDIO)

        // The uid from the common route holder is passed as a string to the signalling login.
        val uid = CommonRouteHolder.ydlCommonRoute.uid.toString()
        if (!AudioImManager.isOnlineRtm()) {
            logMessage("RMT未登录，重新登录RMT，uid=$uid")
            AudioImManager.getInstance().loginRtm(uid, RmtLoginResultHandler(uid, this))
        }
        // A missing token is passed as an empty string.
        presenter.initSignalingConfig(audioMessage?.signalToken ?: "")

        mainHandler = Handler(Looper.getMainLooper())
        // Starts the ticker at once with a fresh counter starting at 0 and a reference to this
        // activity.
        mainHandler?.post(TipsTickerTask(Ref.IntRef(), this))
        AudioImManager.getInstance().sendInvitation(audioMessage?.uid, roomId, paramMsg)
        presenter.noticeServerPush(NoticePushCommand(audioMessage?.uid, roomId))
        // A missing relationId falls back to "0".
        presenter.getAXBPhone(ConnectCommand(audioMessage?.relationId ?: "0", "1"))
    }

    override fun showLoading() {
        showProgressDialog()
    }

    override fun hideLoading() {
        dismissProgressDialog()
    }

    /** The call goes through [phone]: the waiting tips stop and the dialler is offered. */
    override fun showPhone(phone: String) {
        // Drops every queued callback, so the ticker cannot overwrite the number set next.
        mainHandler?.removeCallbacksAndMessages(null)
        findViewById<TextView>(R.id.tv_tips).text = phone
        ServiceLocator.get(IAudioImService::class.java).openAxbDialog(this, 1, phone)
    }

    private fun onHangupClick() {
        // Ignores taps ClickUtils reports as too quick, so a hang-up is reported once.
        if (ClickUtils.isFastClick()) return
        // Reported before the cancel goes out, with error code "7" added by reportCallStatus.
        reportCallStatus("32", "主叫取消呼叫：未接通")
        logMessage("用户点击挂断按钮")
        // Nulls become empty strings because cancelInvitation takes non-null Strings; a send
        // failure reaches HangupErrorCallback.
        AudioImManager.getInstance().cancelInvitation(audioMessage?.uid ?: "", roomId ?: "", paramMsg ?: "",
            HangupErrorCallback(this))
        // End status 1 on the backend; hangUp does nothing when roomId is null.
        AudioImManager.getInstance().hangUp(roomId, 1, "主叫取消")
        finish()
    }

    fun reportCallStatus(callStatus: String, msg: String) {
        // Every status from this screen carries error code "7" and the current roomId.
        AudioImManager.getInstance().reportStatus(callStatus, msg, roomId, "7")
    }

    /** Writes [msg] to the call log of the device, off the main thread. */
    fun logMessage(msg: String) {
        // Runs on the io scheduler; both callbacks are empty, so a failed write is dropped
        // silently.
        Observable.fromCallable {
            CallDataModel.writeLog(msg + "-------Time:" + CallDataModel.dateFormat.format(Calendar.getInstance().time),
                "ydl.log", true)
        }.subscribeOn(Schedulers.io()).subscribe({}, {})
    }

    override fun onDestroy() {
        // Without this, a posted tick could still run after the activity is destroyed.
        mainHandler?.removeCallbacksAndMessages(null)
        mainHandler = null
        super.onDestroy()
    }

    companion object {
        /**
         * Intent extra key holding the AudioMessageBean JSON.
         */
        const val PARAM = "param"
    }
}
