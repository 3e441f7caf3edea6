/*
 * Runs one consultation call screen, for either the dialling side or the answering side.
 * readIntentParams parses the JSON extra into an AudioMessageBean and picks the call action.
 * initView then either rings, or sends the invitation. The RTC engine is set up and joined
 * straight away when dialling. When answering, this waits until the presenter delivers a token and
 * the microphone permission is granted. RTC callbacks are moved onto the UI thread with
 * runOnUiThread before they touch views. The shared fields connected and callState decide what
 * each button and hang-up does, and every exit passes through finishCall or onDestroy, both of
 * which reach leaveChannel for teardown.
 */
package com.obtenia.consultantim

import analytics.Analytics
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.PowerManager
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.RomUtils
import com.google.gson.Gson
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.tamsiree.rxkit.RxImageTool
import com.tencent.mmkv.MMKV
import com.obtenia.audioim.AudioImInitializer
import com.obtenia.audioim.AudioImManager
import com.obtenia.audioim.R
import com.obtenia.audioim.http.AudioNetAPi
import com.obtenia.audioim.http.IMEvent
import com.obtenia.audioim.http.RtcEvent
import com.obtenia.audioim.http.command.ConnectExceptionCommand
import com.obtenia.consultantim.presenter.ConsultantAudioHomePresenterImpl
import com.obtenia.consultantim.utils.CallNotificationHelper
import com.obtenia.consultantim.utils.SingleRtcManager
import com.obtenia.consultantim.utils.VibratorHelper
import com.obtenia.webview.LoginSuccessEvent
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydl_av.chat.bean.AudioMessageBean
import com.obtenia.ydl_image.config.ImageOptions
import com.obtenia.ydlcommon.base.BaseMvpActivity
import com.obtenia.ydlcommon.router.CommonRouteHolder
import com.obtenia.ydlcommon.service.AudioService
import com.obtenia.ydlcommon.ui.ScreenAwakeHelper
import com.obtenia.ydlcommon.utils.ActivityStack
import com.obtenia.ydlcommon.utils.BluetoothPermissionHelper
import com.obtenia.ydlcommon.utils.ClickUtils
import com.obtenia.ydlcommon.utils.DeviceUtils
import com.obtenia.ydlcommon.utils.LogUtils
import com.obtenia.ydlcommon.utils.PermissionChecker
import com.obtenia.ydlcommon.utils.PermissionResultCallback
import com.obtenia.ydlcommon.utils.StatusBarUtils
import com.obtenia.ydlcommon.utils.TimeFormatUtils
import com.obtenia.ydlcommon.utils.log.AgoraLogger
import com.obtenia.ydlcommon.app.AppLogger
import com.obtenia.ydlcommon.utils.log.LogHelper
import com.obtenia.ydlcommon.utils.remind.RemindToast
import com.obtenia.ydlcommon.view.dialog.CommonDialog
import com.obtenia.ydlnet.NetClient
import com.welreno.common.tools.ToastUtils2
import com.welreno.user.api.service.IUserService
import contract.ConsultantAudioHomeContract.ConsultantAudioHomePresenter
import contract.ConsultantAudioHomeContract.ConsultantAudioHomeView
import de.greenrobot.event.EventBus
import event.RefreshEvent
import imageloader.ImageLoader
import io.agora.rtc.IRtcEngineEventHandler
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_consult.*
import listener.RtcEventListener
import logger.CallDataModel
import player.RingtonePlayer
import report.CallErrorCodes
import r5.CallEventReporter
import payload.ConnectRequestBody
import service.ServiceLocator
import utils.ViewVisibilityUtils

/**
 * 咨询通话页面：主叫发起呼叫，被叫接听等待
 */
@Route(path = "/av/ConsultantAudioHomeActivity")
class ConsultantAudioHomeActivity : BaseMvpActivity<ConsultantAudioHomeView, ConsultantAudioHomePresenter>(), ConsultantAudioHomeView, SensorEventListener {
    /**
     * Filled on first use by requestAudioFocus, initBluetooth or subscribeVolume, whichever runs
     * first. initDataAndEvent calls requestAudioFocus before anything else, so later code finds it
     * set.
     */
    private var mAudioManager: AudioManager? = null
    /**
     * Parsed from the PARAM extra in readIntentParams. On the dialling side, initView replaces it
     * with a new bean whose sender fields come from the signed-in user. Most reports read its
     * channelId with ?., so while it is null they carry a null channel.
     */
    private var mAudioMessageBean: AudioMessageBean? = null
    /**
     * Raw invitation JSON. When answering, it is the received extra. When dialling, it is the
     * re-serialized bean from initView. The same text goes out with sendInvitation,
     * cancelInvitation and refuseInvitation.
     */
    private var paramMsg: String? = null
    /**
     * Set only on the dialling side, from the bean's uid. It is the peer address for
     * sendInvitation, cancelInvitation, sendJoinMessage and switchToAudio, and stays null on the
     * answering side.
     */
    private var uid: String? = null
    /**
     * One RingtonePlayer serves both the incoming ring and the hang-up effect. It is created in
     * initView or playFinishMusic and released in leaveChannel.
     */
    private var mPlayer: RingtonePlayer? = null

    // 0 未接通 1 已接通
    var callState = CALL_STATE_DIAL
    /**
     * Kept only to build mWakeLock in initWakeLock. It is nulled with the wake lock in
     * leaveChannel.
     */
    private var mPowerManager: PowerManager? = null
    /**
     * Created but not acquired in initWakeLock. onSensorChanged acquires it while the proximity
     * sensor reads 0 and releases it otherwise, so the screen turns off only while the phone is
     * held close.
     */
    private var mWakeLock: PowerManager.WakeLock? = null
    /**
     * Registered for proximity events in onResume and unregistered in leaveChannel. The !! in
     * onResume relies on initWakeLock having set it first.
     */
    private var mSensorManager: SensorManager? = null

    // 通话计时
    private var mTimerDisposable: Disposable? = null

    // 连接中超时检测
    private var mTimeOutDisposable: Disposable? = null
    /**
     * Shared by onSwitchVideoClick and onCustomerClick. Starting at 0 means the first switch
     * always passes the 5000 ms check, because the current time minus 0 is far larger.
     */
    private var lastClickTime = 0L
    /**
     * Comes from the bean on the dialling side, or from onRtcTokenResult on the answering side.
     * When it is empty, onAnswerResult asks the presenter for a token instead of checking
     * permission.
     */
    private var rtcToken: String? = null
    /**
     * Stays -1 until a hang-up path sets it: finishCall sets 2 for HANGUP_LOCAL and 1 for
     * HANGUP_CANCEL, and reportHangupReason stores its own code. Every ConnectExceptionCommand
     * built later carries the current value.
     */
    private var hangupReason: Int = -1
    /**
     * Guards sessionLoggedFlag so LogHelper upload is switched off once per page. onDestroy resets
     * it.
     */
    private var sessionLogged = false
    /**
     * Set to true only in onPeerJoined. The tab handlers, the hang-up report codes, the connect
     * timeout and setCallState's audio layout all branch on it. onDestroy resets it to false.
     */
    private var connected = false
    /**
     * Holds the AudioService intent started by delayIn. onDestroy stops the service only when this
     * is set.
     */
    private var serviceIntent: Intent? = null

    override fun layoutResId(): Int {
        return R.layout.activity_consult
    }

    /**
     * Teardown shared by finishCall (HANGUP_REMOTE), the answering-side connect timeout and
     * onDestroy with -1. A remote hang-up therefore runs it twice: once with its code and again
     * from onDestroy. The ?. calls and the nulled sensor fields let the second run pass over what
     * is already released, though the exception command is sent again.
     */
    private fun leaveChannel(code: Int) {
        //关闭屏幕常亮
        ScreenAwakeHelper.setScreenAwake(false)
        SingleRtcManager.leaveChannel()
        // Every leave sends a connect-exception command with code "108", including the one from
        // onDestroy. hangupReason set earlier is carried along in that command.
        reportConnectException("", "zhu", "108")
        mTimerDisposable?.dispose()
        mTimeOutDisposable?.dispose()

        // Only codes 0..11 have part and message entries in CallErrorCodes and are reported as a
        // leave event. onDestroy passes -1, which only gets a local log line.
        if (code in 0..11) {
            // Worked case: onRemoteLeave with offline reason 1 passes 3. The leave event then
            // carries code 3, its part, and a message that joins the part string with the error
            // text.
            val partEvent = CallErrorCodes.getPart(code)
            val errorMsg = CallErrorCodes.getErrorMsg(code)
            CallEventReporter.reportCallEvent(mAudioMessageBean?.channelId,
                RtcEvent(RtcEvent.Event.leave), partEvent, code,
                errorMsg = "${CallErrorCodes.getPartString(partEvent)}原因挂断：$errorMsg")
        } else {
            AppLogger.print("audiohomeActivity", "leaveChannel$code")
        }
        // Release comes after the player was stopped in finishCall's onCallEnd. mPlayer keeps the
        // released instance, and nothing later plays it again.
        mPlayer?.release()
        //释放接近传感器
        mSensorManager?.unregisterListener(this)
        // A proximity wake lock may still be held if the page closes with the phone at the ear. It
        // is released before the references are dropped so it cannot stay held.
        if (mWakeLock?.isHeld == true) {
            mWakeLock?.release()
        }
        // These are nulled after unregistering. onSensorChanged and onResume dereference them with
        // !!, so any sensor event or resume after leaveChannel would throw.
        mSensorManager = null
        mWakeLock = null
        mPowerManager = null
    }

    /**
     * No-op listener shared by both focus-request forms. onPause abandons focus with this same
     * object before O, so it must stay the instance used for the request.
     */
    private var mOnFocusListener: AudioManager.OnAudioFocusChangeListener? = null
    /**
     * Built in requestAudioFocus on O and later. onPause passes this same request to
     * abandonAudioFocusRequest.
     */
    private var mFocusRequest: AudioFocusRequest? = null

    /**
     * Created once in initDataAndEvent. Handler() binds to the main looper there, and it carries
     * only the delayIn callback.
     */
    private var handler: Handler? = null

    /**
     * 华为、荣耀机型启动前台服务保活通话
     */
    private val delayIn = Runnable {
        // Only ROMs where RomUtils.isHuawei() is true or whose name contains "honor" go on to start the
        // keep-alive service; every other ROM returns here.
        if (!RomUtils.isHuawei() && !RomUtils.getRomInfo().name.lowercase(Locale.getDefault()).contains("honor")) {
            return@Runnable
        }
        // serviceIntent doubles as the "already started" flag, so a second run never starts the
        // service twice. onDestroy stops it and nulls it.
        if (serviceIntent == null) {
            val intent = Intent(this, AudioService::class.java)
            serviceIntent = intent
            // From Android O on, a background start must go through startForegroundService.
            // AudioService then has to call startForeground soon after, or the system ends the
            // app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent)
            } else {
                startService(intent)
            }
        }
    }

    /**
     * Answer-button path. isFastClick drops repeated taps, the label switches to connecting, and
     * onAnswerResult(true) stops the ring and either checks microphone permission or fetches a
     * token.
     */
    private fun onAnswerClick() {
        if (ClickUtils.isFastClick()) return
        tv_waiting.text = "正在建立连接..."
        onAnswerResult(true)
        reportCallStatus("90", "用户点击接听按钮")
        Analytics.trackPage(
            "shengwang_popup_layer_page|shengwang_popup_layer_answer_click",
            arrayOf(CommonRouteHolder.ydlCommonRoute.uid.toString()),
            uid = CommonRouteHolder.ydlCommonRoute.uid.toString()
        )
    }

    //被叫拒绝
    fun rejectedByPeer() {
        // Public entry for a peer rejection; no caller appears here. The body runs on the UI
        // thread, so the finishCall reached through hangUpByCallState runs at once inside it,
        // before the extra hangUp and reportHangupReason that follow.
        runOnUiThread {
            ToastUtils2.toast("对方已挂断")
            hangUpByCallState()
            // Second signalling hang-up with code 2, on top of the one hangUpByCallState already
            // sent.
            AudioImManager.getInstance().hangUp(mAudioMessageBean?.channelId, 2, "被叫拒绝")
            writeLog("被叫（专家）拒绝了通话邀请")
            reportHangupReason("对方已拒绝", 2)
        }
    }

    /**
     * Reuses the ringtone player when one exists, only switching its data source to the hang-up
     * effect. Otherwise it creates a new player, so both sides get the effect.
     */
    private fun playFinishMusic() {
        AgoraLogger.getInstance().log("Agora", "咨询用户端：playFinishMusic channelId:${mAudioMessageBean?.channelId}")
        if (mPlayer == null) {
            mPlayer = RingtonePlayer(this, true)
        }
        // play is called with false as its first flag here, while initView passes true for the
        // looping ring.
        mPlayer!!.setDataSource(R.raw.effect_hand_up)
        mPlayer!!.play(false, false)
    }

    /**
     * 检测是否有接听权限
     */
    @SuppressLint("CheckResult")
    private fun checkAudioPermission() {
        // A permanent or partial denial sends the user to this app's settings page and closes the
        // call page. Granting calls init, which joins the channel.
        if (!XXPermissions.isGranted(this, Permission.RECORD_AUDIO)) {
            reportCallStatus("90", "权限 重新申请")
            // The result comes back later through the callback. Until then neither initRtc nor
            // joinChannel runs on this path.
            XXPermissions.with(this).permission(Permission.RECORD_AUDIO).request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, all: Boolean) {
                    init()
                    reportCallStatus("90", "申请音频权限成功")
                }

                override fun onDenied(permissions: List<String>, never: Boolean) {
                    RemindToast.show(getString(R.string.audioim_need_storage_permission_hint))
                    CallEventReporter.reportCallEvent(mAudioMessageBean?.channelId,
                        RtcEvent(RtcEvent.Event.microPermReject))
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.data = Uri.fromParts("package", packageName, null)
                    startActivity(intent)
                    finish()
                }
            })
        } else {
            // Permission already held: init runs synchronously, so the engine is set up and the
            // channel joined inside this call.
            init()
            reportCallStatus("90", "申请音频权限成功")
        }
    }

    //发送通话邀请
    private fun sendInvite() {
        // Called only from initView's dialling branch, after paramMsg has been rebuilt from the
        // new bean, so the invitation carries the caller's own details.
        LogUtils.debug("信令内容：$paramMsg")
        AudioImManager.getInstance().sendInvitation(uid, mAudioMessageBean?.channelId, paramMsg)
    }

    /**
     * Asks for full focus for voice use. The result is only logged, and the call goes on whether
     * or not focus was granted.
     */
    private fun requestAudioFocus() {
        if (mAudioManager == null) {
            mAudioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        }
        // A fresh listener on each call. Focus changes are not acted on.
        mOnFocusListener = AudioManager.OnAudioFocusChangeListener { }
        val result: Int
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val playbackAttributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                .build()
            // Delayed focus gain is accepted. The result may then be AUDIOFOCUS_REQUEST_DELAYED,
            // which is logged as a failure here even though focus can still arrive later.
            mFocusRequest =
                AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).setAudioAttributes(playbackAttributes)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(mOnFocusListener!!)
                    .build()
            result = mAudioManager!!.requestAudioFocus(mFocusRequest!!)
        } else {
            // Before O the older listener form is used, with STREAM_MUSIC. onPause releases it
            // with abandonAudioFocus and the same listener.
            result = mAudioManager!!.requestAudioFocus(
                mOnFocusListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN)
        }

        // Only an immediate grant counts as success in the log.
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            LogUtils.debug("成功获取音频焦点")
        } else {
            LogUtils.debug("无法获取音频焦点")
        }
    }

    // 音频设备被占用 提示用户关闭其他占用该设备的应用
    private var mBusyDialog: CommonDialog? = null
    /**
     * Shown for local audio state 3. The dialog is built once and reused; the isShowing check
     * keeps repeated callbacks from stacking copies, and setCancelable(false) leaves the button as
     * the only way to close it.
     */
    private fun showAudioBusyDialog() {
        if (mBusyDialog == null) {
            mBusyDialog = CommonDialog(this)
                .setMessage("检测到音频设备被其他应用占用,为保证通话质量建议您关闭其他应用,若已确认无其他应用在使用音频设备请忽略该提醒")
                //禁止返回键
                .setPositiveButton("知道了") { }.setCancelable(false)
        }
        // Reuse check: a dialog already on screen is not shown again.
        if (!mBusyDialog!!.isShowing) {
            mBusyDialog!!.show()
        }
        // When PermissionChecker.check(this) returns false, the same advice is also shown as a
        // system toast.
        if (!PermissionChecker.check(this)) {
            ToastUtils2.systemToast(this, "检测到音频设备被其他应用占用,为保证通话质量建议您关闭其他应用")
        }
    }

    // 音频被来电或闹铃打断的提示
    private var mInterruptDialog: CommonDialog? = null

    //电话接收打断 提示用户关闭来电或闹铃
    private fun showInterruptDialog() {
        // Shown for local audio state 8 and for warning 1025, with the same build-once and
        // show-once rules as the busy dialog. Of the two dialogs, only this one is dismissed in
        // onDestroy.
        if (mInterruptDialog == null) {
            mInterruptDialog = CommonDialog(this)
                .setMessage("检测到音频被来电或者闹铃打断,为保证通话质量建议您关闭来电或闹铃,若已关闭来电或闹铃请忽略该提醒")
                //禁止返回键
                .setPositiveButton("知道了") { }.setCancelable(false)
        }
        if (!mInterruptDialog!!.isShowing) {
            mInterruptDialog!!.show()
        }
        if (!PermissionChecker.check(this)) {
            ToastUtils2.systemToast(this, "检测到音频被来电或者闹铃打断,为保证通话质量建议您关闭来电或闹铃")
        }
    }

    /**
     * Stops ringing and vibration only; the player is not released here. It is also reached
     * through a RefreshEvent in onEventMainThread.
     */
    private fun onCallEnd() {
        stopPlayingRingtone()
        VibratorHelper.cancel(this)
    }

    private fun stopPlayingRingtone() {
        AgoraLogger.getInstance().log("Agora", "咨询用户端：stopPlaying channelId:${mAudioMessageBean?.channelId}")
        mPlayer?.stop()
    }

    /**
     * Asks for BLUETOOTH_CONNECT only when SCO or A2DP routing is already on. Both callbacks are
     * empty, so the call continues whichever way the user answers.
     */
    private fun initBluetooth() {
        if (mAudioManager == null) {
            mAudioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        }
        if (mAudioManager!!.isBluetoothScoOn || mAudioManager!!.isBluetoothA2dpOn) {
            // The two strings are the rationale text and the text pointing the user to settings.
            BluetoothPermissionHelper.requestWithExplain(
                this,
                "使用蓝牙耳机进行语音通话需要您授权蓝牙连接权限用于音频采集和播放",
                "请先到应用设置中开启蓝牙连接权限以保证语音通话功能正常",
                object : PermissionResultCallback {
                    override fun onGranted() {
                    }

                    override fun onDenied() {
                    }

                },
                Permission.BLUETOOTH_CONNECT)
        }
    }

    /**
     * 按通话状态挂断
     * 0 未接通
     * 1 已接通
     */
    private fun hangUpByCallState() {
        // callState is 0 before connecting and 1 after. The network-quality callback rewrites it
        // from the connected flag, so the hangup path chosen here follows the peer joining.
        when (callState) {
            // Before the peer joins, HANGUP_LOCAL takes finishCall into cancelInvitation on the
            // dialling side or refuseInvitation on the answering side. It does not leave the RTC
            // channel there.
            CALL_STATE_DIAL -> {
                // Both branches dereference channelId with !!. A bean without a channel id throws
                // here instead of hanging up.
                AudioImManager.getInstance().hangUp(mAudioMessageBean?.channelId!!, 2, "被叫主动拒绝")
                writeLog("通话未接通挂断：用户主动挂断")
                finishCall(HANGUP_LOCAL, "用户已挂断")
            }
            // After the peer joins, HANGUP_REMOTE with code 0 leaves the RTC channel and reports
            // leave code 0. Both branches send the same signalling hangUp with code 2 first.
            CALL_STATE_ANSWER -> {
                AudioImManager.getInstance().hangUp(mAudioMessageBean?.channelId!!, 2, "被叫主动拒绝")
                writeLog("通话接通后挂断：专家主动挂断")
                finishCall(HANGUP_REMOTE, "", 0)
            }
        }
    }

    /**
     * 呼叫页按钮点击上报
     * @param callBottom 被点击的按钮
     */
    private fun logClickEvent(callBottom: Int) {
        // Type "4" marks the answering side and "3" the dialling side. callBottom values used
        // here: 1 hang-up, 2 speaker, 3 mic, 6 answer, 8 switch to video.
        val type = if (SingleRtcManager.getCallAction() == SingleRtcManager.CallAction.ANSWER.action) {
            "4"
        } else {
            "3"
        }

        // The first argument entry is the bean's uid, or "" while the bean is null.
        Analytics.trackClick("call_phone_page",
            "call_phone_icon_click",
            arrayOf(mAudioMessageBean?.uid ?: "", "$callBottom", type))
    }

    /**
     * Switches the UI to the in-call layout and starts the elapsed-time counter. Video visibility
     * is checked asynchronously first, so group_audio_1 can appear after the rest.
     */
    private fun onCallConnected() {
        checkVideoVisible()
        tv_waiting.text = "已接通"
        // The label reads "已接通" for 500 ms and is then hidden.
        tv_waiting.postDelayed({
            hideWaitingText()
        }, 500)
        ll_duration.visibility = View.VISIBLE
        tv_remaining_duration.visibility = View.VISIBLE
        cl_tab_2.visibility = View.VISIBLE
        // Cancelling the progress animator stops the 30 s countdown callback from setCallState.
        // The hang-up tab is enabled right away, even if the countdown had not finished.
        circle_progress.visibility = View.INVISIBLE
        circle_progress.cancelAnimator()
        iv_tab_2.setImageResource(R.drawable.ic_hand_up_answer)
        iv_tab_2.isEnabled = true
        tv_tab_2.text = "挂断"
        // After connecting, the mic is forced on and the speaker off, whatever was toggled while
        // dialling.
        SingleRtcManager.switchMic(iv_tab_1, tv_tab_1, true)
        SingleRtcManager.switchSpeaker(iv_tab_3, tv_tab_3, false)

        // 计时
        mTimerDisposable?.dispose()
        // The interval emits 0 at once and then one value per second, so the label starts at zero.
        // Disposing the old timer first means a second connect restarts the count. An error in the
        // stream ends the call through onPeerError.
        mTimerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { seconds -> updateDuration(seconds) },
                { throwable -> onPeerError(throwable) },
                { onTimerComplete() }
            )
    }

    /**
     * Tab 1 depends on state. Connected in video switches the camera, connected in audio or
     * dialling toggles the mic, and answering before connect rejects the call.
     */
    private fun onTab1Click(view: View) {
        if (connected) {
            // The video check comes first, because in video mode setCallState relabels this tab as
            // the camera switch.
            if (SingleRtcManager.getCallMode() == SingleRtcManager.CallMode.VIDEO.mode) {
                SingleRtcManager.switchCamera()
            } else {
                logClickEvent(3)
                SingleRtcManager.switchMic(iv_tab_1, tv_tab_1, !SingleRtcManager.isMicEnabled())
            }
        } else {
            // Dialling side before connect: the mic can already be toggled while waiting.
            if (SingleRtcManager.getCallAction() == SingleRtcManager.CallAction.DIAL.action) {
                logClickEvent(3)
                SingleRtcManager.switchMic(iv_tab_1, tv_tab_1, !SingleRtcManager.isMicEnabled())
            } else {
                onHangupClick()
            }
        }
    }

    /**
     * 被叫点击挂断直接拒绝，主叫点击取消呼叫
     */
    private fun onTab2Click(view: View) {
        // Tab 2 always hangs up. hangUpByCallState picks the local or remote path from callState.
        logClickEvent(1)
        onHangupClick()
    }

    /**
     * Tab 3 depends on state. Connected in video toggles local video, connected in audio or
     * dialling toggles the speaker, and answering before connect answers the call.
     */
    private fun onTab3Click(view: View) {
        if (connected) {
            if (SingleRtcManager.getCallMode() == SingleRtcManager.CallMode.VIDEO.mode) {
                SingleRtcManager.switchLocalVideo(iv_tab_3, tv_tab_3, fl_local_video, fl_local_bg
                )
            } else {
                logClickEvent(2)
                SingleRtcManager.switchSpeaker(iv_tab_3, tv_tab_3, !SingleRtcManager.isSpeakerEnabled())
            }
        } else {
            // Dialling side before connect: the speaker toggle works while waiting.
            if (SingleRtcManager.getCallAction() == SingleRtcManager.CallAction.DIAL.action) {
                logClickEvent(2)
                SingleRtcManager.switchSpeaker(iv_tab_3, tv_tab_3, !SingleRtcManager.isSpeakerEnabled())
            } else {
                logClickEvent(6)
                onAnswerClick()
            }
        }
    }

    private fun onSwitchVideoClick(view: View) {
        // Switching to video and switching to audio share lastClickTime. Either action blocks both
        // for 5 s after the last successful switch.
        if (System.currentTimeMillis() - lastClickTime < 5000) {
            ToastUtils2.toast("请勿频繁操作")
            return
        }
        logClickEvent(8)
        SingleRtcManager.switchToVideo(this, fl_local_video)
        lastClickTime = System.currentTimeMillis()
    }

    /**
     * tv_customer is visible only in video mode (setCallState), so this is the way back to audio.
     * It is throttled by the same 5 s window as the switch to video.
     */
    private fun onCustomerClick(view: View) {
        if (System.currentTimeMillis() - lastClickTime < 5000) {
            ToastUtils2.toast("请勿频繁操作")
            return
        }
        SingleRtcManager.switchToAudio(this, uid, fl_local_bg)
        lastClickTime = System.currentTimeMillis()
    }

    /**
     * Called at the end of initView, so onResume's !! on mSensorManager relies on initView having
     * run. Creating the lock does not acquire it.
     */
    @SuppressLint("InvalidWakeLockTag")
    private fun initWakeLock() {
        //获取传感器管理者
        mSensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager?
        //获取电源管理者
        mPowerManager = getSystemService(Context.POWER_SERVICE) as PowerManager?
        // 新建一个WakeLock标志，并命名
        mWakeLock = mPowerManager!!.newWakeLock(
            PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK,
            "consult_call")

    }

    /**
     * 初始化声网引擎并注册回调
     */
    private fun initRtc() {
        // On the dialling side this runs from readIntentParams. On the answering side it runs from
        // init once a token and permission are in place. The network-quality views are handed to
        // the handler, so they must resolve before this.
        SingleRtcManager.initEngine()
        // AudioImInitializer is an extra engine handler for network stats. The per-call callbacks
        // go through the listener set below.
        SingleRtcManager.getRtcEngine()?.addHandler(AudioImInitializer(this,
            mAudioMessageBean?.channelId,
            SingleRtcManager.getRtcEngine(),
            tvNetUp,
            ivNetQuality,
            tvNetQuality,
            tvNetDown,
            tvNetDelay,
            layoutQualityGroup))
        // Engine callbacks can arrive off the main thread. Callbacks that touch views wrap that
        // work in runOnUiThread, while onNetworkQuality writes callState from the callback thread
        // itself.
        SingleRtcManager.setRtcEventListener(object : RtcEventListener {
            // The naming is crossed: this callback drives onRemoteVideoToggle, and
            // onUserEnableVideo below drives onLocalVideoToggle.
            override fun onUserEnableLocalVideo(uid: Int, available: Boolean) {
                LogUtils.debug("onUserEnableLocalVideo:$available" + "uid: $uid")
                runOnUiThread { onRemoteVideoToggle(available) }
            }

            override fun onFirstLocalVideoFrame(width: Int, height: Int, elapsed: Int) {
                LogUtils.debug("onFirstLocalVideoFrame")
                runOnUiThread { showLocalVideo() }
            }

            override fun onFirstRemoteVideoFrame(uid: Int, width: Int, height: Int, elapsed: Int) {
                LogUtils.debug("onFirstRemoteVideoFrame")
                runOnUiThread { showRemoteVideo() }
            }

            // A peer turning video on or off switches this side's whole call mode through
            // onLocalVideoToggle.
            override fun onUserEnableVideo(uid: Int, enabled: Boolean) {
                LogUtils.debug("onUserEnableVideo$enabled")
                runOnUiThread { onLocalVideoToggle(enabled) }
            }

            override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {
                LogUtils.debug("onFirstRemoteVideoDecoded")
                runOnUiThread { onRemoteVideoDecoded(uid) }
            }

            // Joining this side's own channel sends the join message and starts the 15 s wait for
            // the peer.
            override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
                reportCallStatus("40", "uid:$uid  加入声网($channel)频道成功")
                LogUtils.debug("[agora]" + uid + " 加入频道回调")
                writeLog("用户加入声网($channel)频道成功")
                AgoraLogger.getInstance().log("Agora", "用户uid:$uid" + "加入声网($channel)频道成功")
                runOnUiThread { onJoinedRtc() }
            }

            // A rejoin only refreshes the connecting label. The existing timeout keeps counting.
            override fun onRejoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
                LogUtils.debug("[agora]$uid 重新加入频道回调")
                writeLog("用户重新加入声网频道($channel)成功")
                AgoraLogger.getInstance().log("Agora", "用户uid:$uid" + " 重新加入声网频道($channel)成功")
                runOnUiThread { startConnectTimer() }
            }

            override fun onLocalAudioStateChanged(localUid: Int, state: Int) {
                writeLog("本地音频回调$state")
                // Only states 0, 1, 3 and 8 get handling. Any other state is only written by the
                // log line above.
                when (state) {
                    0 -> {
                        writeLog("本地音频状态正常")
                        LogUtils.debug("本地音频状态正常")
                    }
                    1 -> {
                        writeLog("本地音频出错原因不明确。建议提示用户尝试重新加入频道")
                        LogUtils.debug("本地音频出错了,请尝试重新拨打")
                        runOnUiThread { showLocalAudioError() }
                    }
                    3 -> {
                        writeLog("麦克风是否被其他应用占用了,需要关闭占用应用")
                        LogUtils.debug("检测到音频设备被其他应用占用,为保证通话质量建议您关闭其他应用")
                        runOnUiThread { showAudioBusyDialog() }
                    }
                    8 -> {
                        writeLog("本地音频采集被系统来电、闹钟中断")
                        LogUtils.debug("检测到音频被来电或者闹铃打断,为保证通话质量建议您关闭来电或闹铃,或告知咨询师需先挂断本次通话待稍后方便时再拨打")
                        runOnUiThread { showInterruptDialog() }
                    }
                }
            }

            // Errors are sent as connect exceptions with the default code "99", then handled on
            // the UI thread by onRtcError.
            override fun onError(error: Int) {
                reportConnectException("mRtcEventHandler-onError:errorCode--%$error")
                LogUtils.debug("[agora] 发生错误回调 =$error")
                writeLog("声网错误回调errorCode--%$error")
                AgoraLogger.getInstance().log("Agora", "咨询用户端：声网错误回调errorCode--%$error channelId:${mAudioMessageBean?.channelId}")
                runOnUiThread { onRtcError(error) }

            }

            override fun onWarning(warn: Int) {
                LogUtils.debug("[agora]发生警告回调$warn")
                // Warning 1031 is kept out of the exception report. 1025 additionally shows the
                // interruption dialog. Every warning is still written to the log.
                if (warn != 1031) {
                    reportConnectException("mRtcEventHandler-onWarning:warnCode--%$warn")
                }

                if (warn == 1025) {
                    runOnUiThread { showInterruptDialog() }
                }
                writeLog("声网警告回调码:($warn)")
                AgoraLogger.getInstance().log("Agora", "咨询用户端：声网警告回调码:($warn) channelId:${mAudioMessageBean?.channelId}")
            }

            // Every offline reason ends the call through onRemoteLeave. The reasons only change
            // the status code reported: 52 for 0, and 60 for 1 or 2.
            override fun onUserOffline(uid: Int, reason: Int) {
                LogUtils.debug("[agora]$uid 主播离开频道回调")
                // Reasons other than 0, 1 and 2 send no status report but still end the call.
                when (reason) {
                    0 -> {
                        reportCallStatus("52", "用户主动离开")
                    }
                    1 -> {
                        reportCallStatus("60",
                            "因过长时间收不到对方数据包，超时掉线。注意：由于 SDK 使用的是不可靠通道，也有可能对方主动离开本方没收到对方离开消息而误判为超时掉线")
                    }
                    2 -> {
                        reportCallStatus("60", "用户身份从主播切换为观众（直播模式下）")
                    }
                }
                runOnUiThread { onRemoteLeave(uid, reason) }

            }

            // The peer joining is the only event that sets connected and switches the UI to
            // in-call.
            override fun onUserJoined(uid: Int, elapsed: Int) {
                reportCallStatus("40", "uid:$uid  专家加入声网频道成功")
                LogUtils.debug("[agora]远端用户加入频道回调")
                writeLog("专家加入声网频道成功")
                AgoraLogger.getInstance().log("Agora", "咨询用户端：专家uid:$uid" + "加入声网频道成功" + " channelId:${mAudioMessageBean?.channelId}")
                runOnUiThread { onPeerJoined() }
            }

            override fun onNetworkQuality(
                uid: Int,
                rxQuality: Int,
                txQuality: Int,
            ) {
                // uid 0 is this user and any other uid is the peer. Worked cases: rx 2 with tx 1
                // is normal and changes nothing. rx 3 with tx 1, or any 0, lands in the poor
                // branch and resyncs callState. rx 6 only logs a disconnect.
                when (uid) {
                    //本地网络
                    0 -> if (rxQuality in 1..2 && txQuality in 1..2) {//正常
                    } else if (rxQuality < 5 && txQuality < 5) {
                        // With both qualities below 5 but at least one outside 1..2, the state
                        // is set from the connected flag, ANSWER once the peer has joined and
                        // otherwise DIAL. This decides which branch hangUpByCallState takes later.
                        callState = if (connected) CALL_STATE_ANSWER else CALL_STATE_DIAL
                        AgoraLogger.getInstance().log("Agora", "咨询用户端：您的网络状况不佳 channelId:${mAudioMessageBean?.channelId}")
                    } else {
                        AgoraLogger.getInstance().log("Agora", "咨询用户端：您的网络已断开 channelId:${mAudioMessageBean?.channelId}")
                    }
                    else -> if (rxQuality in 1..2 && txQuality in 1..2) {//正常
                    } else if (rxQuality < 5 && txQuality < 5) {
                        callState = if (connected) CALL_STATE_ANSWER else CALL_STATE_DIAL
                        AgoraLogger.getInstance().log("Agora", "咨询用户端：对方的网络状况不佳 channelId:${mAudioMessageBean?.channelId}")
                    } else {
                        AgoraLogger.getInstance().log("Agora", "咨询用户端：对方的网络已断开 channelId:${mAudioMessageBean?.channelId}")
                    }
                }
            }

            override fun onUserMuteAudio(uid: Int, muted: Boolean) {
                reportCallStatus("80", "uid:$uid  开启了静音 = $muted")
                AgoraLogger.getInstance().log("Agora", "咨询用户端：咨询用户端：uid:$uid" + "  开启了静音 = $muted" + " channelId:${mAudioMessageBean?.channelId}")
            }

            override fun onLeaveChannel(stats: IRtcEngineEventHandler.RtcStats?) {
                reportCallStatus("52", "自己离开频道回调")
                LogUtils.debug("[agora]自己离开频道回调")
                AgoraLogger.getInstance().log("Agora", "自己离开频道回调" + "  channelId:${mAudioMessageBean?.channelId}")
            }

            override fun onRtcStats(stats: IRtcEngineEventHandler.RtcStats?) {

            }

            // Only reason 3 is handled. finishCall posts itself to the UI thread, and its code 10
            // falls in leaveChannel's reported range of 0 to 11.
            override fun onConnectionStateChanged(state: Int, reason: Int) {
                /**
                 * 网络连接被服务器中止
                 */
                if (reason == 3) {
                    ToastUtils2.toast("对方已挂断")
                    writeLog("通话挂断：网络连接被服务器（后端）中止")
                    sessionLoggedFlag()
                    finishCall(HANGUP_REMOTE, "", 10)
                }
            }
        })
        // Reported once the handler and listener are in place, before any join.
        CallEventReporter.reportCallEvent(mAudioMessageBean?.channelId, RtcEvent(RtcEvent.Event.initSdk))
    }

    /**
     * The engine and listener are set before the join, so callbacks that follow joinChannel have a
     * listener to reach.
     */
    private fun init() {
        initRtc()
        joinChannel()
    }

    /**
     * Uses the bean and SingleRtcManager's call action, so it must run after readIntentParams. It
     * ends by creating the wake lock that onResume needs.
     */
    private fun initView() {
        wave_view.setDuration(5000)
        wave_view.setStyle(Paint.Style.STROKE)
        wave_view.setSpeed(2000)
        wave_view.setColor(Color.WHITE)
        wave_view.setMaxRadius(RxImageTool.dip2px(80f))
        wave_view.setInterpolator(AccelerateInterpolator(1.2f))
        wave_view.start()
        // Avatar fallback order: userIcon, then userHeadImg, then the placeholder as background.
        // The name falls back to "咨询师" when empty.
        if (mAudioMessageBean != null) {
            tv_name.text = if (!TextUtils.isEmpty(mAudioMessageBean?.userName)) {
                mAudioMessageBean?.userName!!
            } else {
                "咨询师"
            }
            if (!TextUtils.isEmpty(mAudioMessageBean?.userIcon)) {

                val options = ImageOptions()
                options.loadingPic = R.drawable.audioim_head_place_hold_pic
                options.errorPic = R.drawable.audioim_head_place_hold_pic
                options.transform = 0
                ImageLoader.load(this, mAudioMessageBean?.userIcon, iv_head, options)
            } else {
                if (!TextUtils.isEmpty(mAudioMessageBean?.userHeadImg)) {
                    val options = ImageOptions()
                    options.loadingPic = R.drawable.audioim_head_place_hold_pic
                    options.errorPic = R.drawable.audioim_head_place_hold_pic
                    options.transform = 0
                    ImageLoader.load(this, mAudioMessageBean?.userHeadImg, iv_head, options)
                } else {
                    iv_head.setBackgroundResource(R.drawable.audioim_head_place_hold_pic)
                }
            }
        } else {
            iv_head.setBackgroundResource(R.drawable.audioim_head_place_hold_pic)
        }

        // Answering side: rings and vibrates until onAnswerResult or onCallEnd stops them. The
        // vibration pattern is 1000 ms steps, passed with true to VibratorHelper.vibrate.
        if (SingleRtcManager.getCallAction() == SingleRtcManager.CallAction.ANSWER.action) {
            //接听
            this.mPlayer = RingtonePlayer(this, true)
            mPlayer!!.setDataSource(R.raw.audioim_call_music)
            mPlayer!!.play(true, false)
            // Answering also stops this vibration through VibratorHelper.cancel in onAnswerResult,
            // onCallEnd and onDestroy.
            VibratorHelper.vibrate(this, longArrayOf(1000, 1000, 1000, 1000), true)
            writeLog("用户接收电话界面开启")
            reportCallStatus("90", "用户接收电话界面开启")
            tv_waiting.text = "向您发起咨询语音请求"
        } else {
            //呼叫
            mAudioMessageBean = AudioMessageBean(1,
                mAudioMessageBean?.channelId,
                ServiceLocator.get(IUserService::class.java).userInfo?.uid,
                CommonRouteHolder.ydlCommonRoute.userInfo!!.headUrl,
                CommonRouteHolder.ydlCommonRoute.userInfo!!.userName,
                mAudioMessageBean?.orderTimeRespDto?.remainingTime ?: 0,
                mAudioMessageBean?.orderTimeRespDto?.totalTime ?: 0,
                mAudioMessageBean?.relationId ?: "",
                mAudioMessageBean?.callId ?: "",
                null,
                businessType = mAudioMessageBean?.businessType ?: 0,
                token = mAudioMessageBean?.token ?: "",
                signalToken = ServiceLocator.get(IUserService::class.java).userInfo
                    ?.uid ?: "",
                orderTimeRespDto = mAudioMessageBean?.orderTimeRespDto,
                orderDetailPage = mAudioMessageBean?.orderDetailPage)
            // The dialling branch above rebuilds the bean. Sender id, head and name come from the
            // signed-in user, and channel, order, token and business fields are copied from the
            // parsed bean, with 0 or "" when missing. This JSON then feeds the invitation and any
            // cancellation.
            paramMsg = Gson().toJson(mAudioMessageBean)
            writeLog("主叫方发送的邀请通话消息内容：$paramMsg")
            sendInvite()
            setCallState(SingleRtcManager.CallAction.DIAL.action, SingleRtcManager.CallMode.AUDIO.mode)
            tv_waiting.text = "正在发送咨询请求..."

        }
        // Runs on both branches, after the ring or invite has started.
        initWakeLock()
    }

    /**
     * Reached from finishCall and from the server-abort callback; only the first call turns
     * LogHelper upload off.
     */
    private fun sessionLoggedFlag() {
        // The recording flag is turned off only once per page, however many hang-up paths run.
        if (!sessionLogged) {
            sessionLogged = true
            LogHelper.getInstance().setUploadEnabled(false)
        }
    }

    /**
     * @param code 通话失败code
     */
    fun reportHangupReason(msg: String, code: Int) {
        // The code is stored before sending, so this very command carries it as hangupReason.
        hangupReason = code
        reportConnectException(msg, "zhu", "108")
    }

    /**
     * Each call is its own subscription on the io scheduler, so separate log lines are not
     * guaranteed to be written in call order.
     */
    fun writeLog(msg: String) {
        Observable.create<Any> { emitter -> writeLogEntry(msg, emitter) }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * Public; no caller appears here. The toast always shows, but the call is hung up only when
     * isMeId is true.
     */
    fun onCallFailed(isMeId: Boolean) {
        ToastUtils2.toast("暂时无法接通，请稍后重新拨打")
        if (isMeId) {
            hangUpByCallState()
        }
    }

    @SuppressLint("CheckResult")
    override fun initDataAndEvent() {
        // Order matters: readIntentParams must set the bean and call action before initView reads
        // them. Click listeners are attached only after the layout for the chosen side is set.
        requestAudioFocus()
        //初始化蓝牙
        initBluetooth()
        //开启屏幕常亮
        ScreenAwakeHelper.setScreenAwake(true)
        StatusBarUtils.setTransparent(this)
        EventBus.getDefault().register(this)
        reportCallStatus("30", "进入咨询界面")
        // Removes any pending incoming-call notification now that the call page is open.
        CallNotificationHelper.cancel(this)
        //初始化Intent
        readIntentParams()
        initView()
        //点击监听
        setupClickListeners()
        //音量上报
        Single.create<Int> { emitter -> subscribeVolume(emitter) }
            .subscribeOn(Schedulers.io())
            .subscribe({ integer -> reportVoice(integer) })
        // The volume percentage above is read once and reported once per page. That Single has no
        // error handler.
        if (handler == null) {
            handler = Handler()
        }
        // The keep-alive service starts one second after setup. onPause removes this callback when
        // finishing, so a page closed within that second never starts it.
        handler?.postDelayed(delayIn, 1000)
    }

    /**
     * All six click handlers are attached here. Handlers that depend on state read connected and
     * the call action at click time.
     */
    private fun setupClickListeners() {
        iv_tab_1.setOnClickListener { onTab1Click(it) }
        iv_tab_2.setOnClickListener { onTab2Click(it) }
        iv_tab_3.setOnClickListener { onTab3Click(it) }
        iv_switch_video.setOnClickListener { onSwitchVideoClick(it) }
        tv_customer.setOnClickListener { onCustomerClick(it) }
        ll_duration.setOnClickListener { onDurationClick(it) }
    }

    private var durationPopup: PopupWindow? = null
    /**
     * Inflates a new popup on each tap and overwrites durationPopup. setCallState and onDestroy
     * dismiss only the latest one.
     */
    private fun onDurationClick(v: View) {
        val contentView = LayoutInflater.from(this).inflate(R.layout.audioim_popup_duration, null)

        val tv_total_time = contentView.findViewById<TextView>(R.id.tv_total_time)
        // Minutes come straight from orderTimeRespDto: the total bought time and this booking's
        // time.
        tv_total_time.text = "总购买时长 ${mAudioMessageBean?.orderTimeRespDto?.totalTime}分钟"
        val tv_consume_time = contentView.findViewById<TextView>(R.id.tv_consume_time)
        tv_consume_time.text = "本次预约时长 ${mAudioMessageBean?.orderTimeRespDto?.apointTime}分钟"

        // Measuring with an AT_MOST bound of (1<<30)-1, the largest size a MeasureSpec can hold,
        // gives the popup its natural size. That size is used to place it left of and above or
        // below iv_tip.
        contentView.measure(View.MeasureSpec.makeMeasureSpec((1 shl 30) - 1,
            View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec((1 shl 30) - 1, View.MeasureSpec.AT_MOST))

        val location = IntArray(2)
        iv_tip.getLocationOnScreen(location)

        // Outside touches and focus both enabled, so a tap outside or back dismisses the popup.
        durationPopup = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        durationPopup?.isOutsideTouchable = true
        durationPopup?.isFocusable = true
        // Video mode places the popup above iv_tip with iv_triangle2, and audio mode places it
        // below with iv_triangle. Worked x: tip at 900 px with a 600 px popup gives 300 px plus 24
        // dp, so the popup's right edge overhangs the tip by 24 dp.
        if (SingleRtcManager.getCallMode() == SingleRtcManager.CallMode.VIDEO.mode) {
            contentView.findViewById<ImageView>(R.id.iv_triangle2).visibility = View.VISIBLE
            durationPopup?.showAtLocation(iv_tip,
                Gravity.TOP or Gravity.START,
                location[0] - contentView.measuredWidth + RxImageTool.dip2px(24f),
                location[1] - contentView.measuredHeight - RxImageTool.dip2px(12f))
        } else {
            contentView.findViewById<ImageView>(R.id.iv_triangle).visibility = View.VISIBLE

            durationPopup?.showAtLocation(iv_tip,
                Gravity.TOP or Gravity.START,
                location[0] - contentView.measuredWidth + RxImageTool.dip2px(24f),
                location[1] + iv_tip.height)
        }
    }

    // 读取通话音量百分比
    private fun subscribeVolume(emitter: SingleEmitter<Int>) {
        if (mAudioManager == null) {
            mAudioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        }
        // A maximum of 0 would divide by a float zero. toInt then turns Infinity into
        // Int.MAX_VALUE.
        val max = mAudioManager!!.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL)
        val current = mAudioManager!!.getStreamVolume(AudioManager.STREAM_VOICE_CALL)
        // The volume is reported as a percentage of the voice-call stream maximum. For example 3
        // of 5 gives 60.
        emitter.onSuccess((current * 100f / max).toInt())
    }

    private fun reportVoice(value: Int) {
        // Both result handlers are empty, so a failed report is dropped without retry.
        NetClient.Factory.create(AudioNetAPi::class.java).report(hashMapOf("deviceId" to DeviceUtils.getDeviceId(), "voice" to value)).subscribe({ }, { })

    }

    /**
     * Presenter callback. isPermission is true when the request came from onAnswerResult and false
     * when it came from requestRtcToken. The token fetched on page open is therefore only stored,
     * and permission waits for the answer tap.
     */
    override fun onRtcTokenResult(token: String?, isPermission: Boolean) {
        // An empty token is treated as the channel no longer existing, and the page closes without
        // any signalling hang-up.
        if (TextUtils.isEmpty(token)) {
            reportCallStatus("90", "通话频道不存在")
            LogUtils.debug("[agora]token not null")
            AgoraLogger.getInstance().log("Agora", "咨询用户端：token isEmpty channelId:${mAudioMessageBean?.channelId}")
            ToastUtils2.toast("通话频道不存在")
            finish()
            return
        }
        // Kept both here and in SingleRtcManager. onAnswerResult checks this field, and
        // joinChannel passes it to the join.
        rtcToken = token
        SingleRtcManager.setToken(token)
        writeLog("返回的声网token已获取")
        // Without the flag, no RTC join happens here. The answer tap later finds rtcToken set and
        // goes straight to checkAudioPermission.
        if (isPermission)
            checkAudioPermission()
    }

    /**
     * Contract callback, also called directly by onAnswerClick with true. Ringing and vibration
     * stop on both outcomes.
     */
    override fun onAnswerResult(isFinish: Boolean) {
        stopPlayingRingtone()
        VibratorHelper.cancel(this)
        // Speakerphone is turned off so the answered call starts on the earpiece. onCallConnected
        // also sets the RTC speaker off.
        mAudioManager?.isSpeakerphoneOn = false
        // false means the caller has already hung up. true starts the answer flow, which checks
        // the microphone permission directly when a token is held and asks for one otherwise.
        if (!isFinish) {
            reportCallStatus("51", "对方已挂断")
            //对方已挂断
            ToastUtils2.toast("对方已挂断")
            finish()
        } else {
            if (mAudioMessageBean != null) {
                if (!TextUtils.isEmpty(rtcToken)) {
                    checkAudioPermission()
                } else {
                    requirePresenter().listenForToken(mAudioMessageBean, true)
                }
            }
        }
    }

    /**
     * @param isIdle  呼叫动作 CallAction.DIAL CallAction.ANSWER
     * @param mode    CallMode.VIDEO CallMode.AUDIO
     */
    fun setCallState(isIdle: Int, mode: Int) {
        // isIdle is compared with CallAction values, and mode with CallMode values. The shown code
        // calls this from initView with DIAL and AUDIO.
        circle_progress.visibility = View.INVISIBLE
        durationPopup?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }

        // Video layout: tab 1 becomes the camera switch, tv_customer offers the way back to audio,
        // and video and speaker are both turned on.
        if (mode == SingleRtcManager.CallMode.VIDEO.mode) {
            wave_view.stop()
            group_video.visibility = View.VISIBLE
            group_audio.visibility = View.GONE
            group_audio_1.visibility = View.GONE
            iv_tab_1.setImageResource(R.drawable.ic_switch_camera)
            tv_tab_1.text = "切换摄像头"

            tv_customer.visibility = View.VISIBLE
            tv_customer.setCompoundDrawables(ContextCompat.getDrawable(this,
                R.drawable.ic_switch_audio)?.also {
                it.setBounds(0,
                    0,
                    RxImageTool.dip2px(10f),
                    RxImageTool.dip2px(12f))
            }, null, null, null)
            SingleRtcManager.switchLocalVideo(iv_tab_3,
                tv_tab_3,
                fl_local_video,
                fl_local_bg
            )
            SingleRtcManager.setVideoEnabled(true)
            SingleRtcManager.setSpeakerEnabled(true)
        } else {
            wave_view.start()
            group_video.visibility = View.GONE
            group_audio.visibility = View.VISIBLE
            tv_customer.visibility = View.GONE

            // After connecting, audio mode redraws the mic and speaker tabs from their current
            // engine state instead of resetting them.
            if (connected) {
                group_audio_1.visibility = View.VISIBLE
                SingleRtcManager.switchMic(iv_tab_1, tv_tab_1,
                    SingleRtcManager.isMicEnabled()
                )
                SingleRtcManager.switchSpeaker(iv_tab_3, tv_tab_3,
                    SingleRtcManager.isSpeakerEnabled()
                )

            } else {
                //未接通
                when (isIdle) {
                    SingleRtcManager.CallAction.ANSWER.action -> {
                        iv_tab_1.setImageResource(R.drawable.ic_hand_up_answer)
                        iv_tab_3.setImageResource(R.drawable.ic_answer)
                    }
                    else -> {
                        cl_tab_2.visibility = View.VISIBLE
                        circle_progress.visibility = View.VISIBLE
                        SingleRtcManager.switchMic(iv_tab_1, tv_tab_1,
                            SingleRtcManager.isMicEnabled()
                        )
                        SingleRtcManager.switchSpeaker(iv_tab_3, tv_tab_3,
                            SingleRtcManager.isSpeakerEnabled()
                        )

                        // The dialling side cannot hang up until the 30 s countdown ends.
                        // onCallConnected enables the button early if the peer joins first.
                        iv_tab_2.isEnabled = false

                        // 30秒倒计时结束后才允许挂断
                        circle_progress.setProgress(30, 30) { percent ->
                            val second = ((1 - percent) * 30).toInt()
                            // second is (1 - percent) × 30, truncated. At percent 0.5 it shows
                            // "挂断（15s)". At 0.97 it truncates 0.9 to 0, so the button unlocks in
                            // the last second.
                            if (second == 0) {
                                iv_tab_2.isEnabled = true
                                iv_tab_2.setImageResource(R.drawable.ic_hand_up_answer)
                                circle_progress.visibility = View.INVISIBLE
                                tv_tab_2.text = "挂断"
                            } else {
                                tv_tab_2.text = "挂断（${second}s)"
                            }
                        }
                    }
                }
            }
        }
    }

    // 渲染远端画面
    private fun showRemoteVideo() {
        fl_remote_video.visibility = View.VISIBLE
    }

    //对方开关摄像头
    private fun onRemoteVideoToggle(isAvailable: Boolean) {
        // Ignored in audio mode. In video mode the peer's camera state shows or hides the remote
        // frame, with a toast when it turns off.
        if (SingleRtcManager.getCallMode() == SingleRtcManager.CallMode.VIDEO.mode) {
            if (!isAvailable) {
                ToastUtils2.toast("对方已关闭摄像头")
                fl_remote_video.visibility = View.GONE
            } else {
                fl_remote_video.visibility = View.VISIBLE
            }
        }
    }

    //对方开关视频时切换通话模式
    private fun onLocalVideoToggle(isAvailable: Boolean) {
        // Follows the peer. It switches to video only from audio mode and back to audio only from
        // video mode, and unlike the buttons it is not throttled by lastClickTime.
        if (isAvailable) {
            if (SingleRtcManager.getCallMode() == SingleRtcManager.CallMode.AUDIO.mode) {
                SingleRtcManager.switchToVideo(this, fl_local_video)
            }
        } else {
            if (SingleRtcManager.getCallMode() == SingleRtcManager.CallMode.VIDEO.mode) {
                SingleRtcManager.switchToAudio(this, uid, fl_local_bg)
            }
        }
    }

    /**
     * Log-file write failures are swallowed, so logging can never break the call flow. The emitter
     * never completes.
     */
    private fun writeLogEntry(msg: String, emitter: ObservableEmitter<Any>) {
        // Each line gets the current time appended, formatted by CallDataModel.dateFormat, and is
        // appended to "ydl.log".
        try {
            CallDataModel.writeLog(
                msg + "-------Time:" + CallDataModel.dateFormat.format(Calendar.getInstance().time),
                "ydl.log", true)
        } catch (ex: Exception) {
        }

    }

    /**
     * 加入声网频道
     */
    fun joinChannel() {
        // An empty channel id skips everything, with no join and no report. myId is the route uid,
        // not this.uid.
        val myId = CommonRouteHolder.ydlCommonRoute.uid
        if (!TextUtils.isEmpty(mAudioMessageBean?.channelId)) {
            LogUtils.debug("[agora] joinChannel:$myId")
            reportCallStatus("40", "加入频道joinChannel:$myId")
            AgoraLogger.getInstance().log("Agora", "咨询用户端：joinChannel:$myId" + "  channelId:${mAudioMessageBean?.channelId}")
            CallEventReporter.reportCallEvent(mAudioMessageBean?.channelId,
                RtcEvent(RtcEvent.Event.join))
            // A missing token is passed as "". A null result from joinChannel is not treated as a
            // failure.
            val resError =
                SingleRtcManager.joinChannel(rtcToken ?: "", mAudioMessageBean, "Extra Optional Data", myId)
            LogUtils.debug("joinCode:$resError")
            // A negative join result means failure. -17 is left out of the failure report and
            // still counts as a join in progress.
            if (resError != null && resError < 0 && resError != -17) {
                CallEventReporter.reportCallEvent(mAudioMessageBean?.channelId, RtcEvent(RtcEvent.Event.joinFail),
                    reason = resError)
            }
        }
    }

    /**
     * Default arguments are evaluated at each call, so channelId is the bean's channel at that
     * moment. errCode is "7" unless given.
     */
    private fun reportCallStatus(
        callStatus: String,
        msg: String,
        channelId: String? = mAudioMessageBean?.channelId,
        errCode: String? = "7"
    ) {
        AudioImManager.getInstance().reportStatus(callStatus, msg, channelId, errCode)
    }

    /**
     * These views resolve on first access, which is initRtc passing them to AudioImInitializer.
     * They need the layout to be set before then.
     */
    private val tvNetDelay: TextView by lazy { findViewById<TextView>(R.id.tvDelay) }
    private val tvNetDown: TextView by lazy { findViewById<TextView>(R.id.tvDown) }
    private val tvNetUp: TextView by lazy { findViewById<TextView>(R.id.tvUp) }
    private val ivNetQuality: ImageView by lazy { findViewById<ImageView>(R.id.ivQuality) }
    private val tvNetQuality: TextView by lazy { findViewById<TextView>(R.id.tvQuality) }
    private val layoutQualityGroup: View by lazy { findViewById<View>(R.id.layoutQualityGroup) }

    /**
     * Teardown order: stop the keep-alive service, turn screen awake off, upload the channel log,
     * clear the channel id, unregister EventBus, leave and release the engine, then reset flags
     * and decide where to navigate.
     */
    override fun onDestroy() {
        super.onDestroy()
        VibratorHelper.cancel(this)
        wave_view.stop()
        if (mInterruptDialog?.isShowing == true) {
            mInterruptDialog?.dismiss()
        }
        if (serviceIntent != null) {
            stopService(serviceIntent)
            serviceIntent = null
        }
        ScreenAwakeHelper.setScreenAwake(false)

        LogUtils.debug("onDestroy")
        // Uploads the log for this channel. Whether an earlier sessionLoggedFlag call affects this
        // upload depends on LogHelper.
        LogHelper.getInstance().uploadLog(mAudioMessageBean?.channelId)

        // Cleared before leaving, so the AudioImManager channel no longer points at this call.
        AudioImManager.setChannelId(null)
        EventBus.getDefault().unregister(this)
        if (durationPopup?.isShowing == true) {
            durationPopup?.dismiss()
        }
        AgoraLogger.getInstance().log("Agora", "咨询用户端：onDestroy channelId:${mAudioMessageBean?.channelId}")
        // -1 is outside 0 to 11, so this leave is only logged locally and not reported as a leave
        // event.
        leaveChannel(-1)

        // Runs after leaveChannel, with both video containers passed in for release.
        SingleRtcManager.release(fl_local_video, fl_remote_video)
        connected = false
        callState = CALL_STATE_DIAL
        sessionLogged = false
        try {
            // Navigation after the call happens only when the bean carries an order detail page.
            // If an H5 page is on top it is told to load that page. If this was the last activity,
            // the app's main route is opened.
            if (TextUtils.isEmpty(mAudioMessageBean?.orderDetailPage)) {
                return
            }
            if (ActivityStack.getInstance().topActivity() is NewH5Activity) {
                EventBus.getDefault()
                    .post(LoginSuccessEvent(mAudioMessageBean?.orderDetailPage ?: ""))
                return
            }
            if (ActivityStack.getActivityCount() == 1) {
                ARouter.getInstance()
                    .build("/main/main")
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .navigation()
            }
        } catch (e: Exception) {

        }

    }

    /**
     * A plain pause keeps audio focus and the pending keep-alive start. Only a finishing pause
     * releases focus and cancels delayIn.
     */
    override fun onPause() {
        super.onPause()
        // The keep-screen-on flag is held only while resumed. onResume sets it again.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // A page that is finishing gives up focus here instead of waiting for onDestroy.
        if (isFinishing) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // mFocusRequest is set in requestAudioFocus, which initDataAndEvent always runs
                // first. On O and later it is therefore non-null here.
                mAudioManager?.abandonAudioFocusRequest(mFocusRequest!!)
            } else {
                mAudioManager?.abandonAudioFocus(mOnFocusListener)
            }
            handler?.removeCallbacks(delayIn)
        }
    }

    /**
     * Back is ignored, so the only ways out are the hang-up paths, which report and signal the
     * peer.
     */
    override fun onBackPressed() {//屏蔽返回
    }

    /**
     * Registered on every resume. Unregistering happens only in leaveChannel, so pauses in between
     * keep proximity events flowing.
     */
    override fun onResume() {
        super.onResume()
        LogUtils.debug("onResume")
        // mSensorManager is set only in initWakeLock, which runs at the end of initView. If
        // readIntentParams finished early, initView still runs before the first resume, so this is
        // non-null then. After leaveChannel it is null again.
        mSensorManager!!.registerListener(this,
            mSensorManager!!.getDefaultSensor(Sensor.TYPE_PROXIMITY),
            SensorManager.SENSOR_DELAY_NORMAL)

        Analytics.trackPage("shengwang_popup_layer_page|shengwang_popup_layer_page_visit",
            arrayOf(""),
            uid = CommonRouteHolder.ydlCommonRoute.uid.toString())
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * A new presenter per activity instance. requirePresenter serves listenForToken.
     */
    override fun createPresenter(): ConsultantAudioHomePresenter {
        return ConsultantAudioHomePresenterImpl()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    /**
     * Events after leaveChannel would hit null wake-lock fields. The listener is unregistered
     * there first.
     */
    override fun onSensorChanged(event: SensorEvent?) {
        val values = event!!.values
        val sensorType = event.sensor.type
        if (sensorType == Sensor.TYPE_PROXIMITY) {
            // A proximity value of 0 is read as "near". Sensors that report a non-zero near
            // distance fall into the far branch and never turn the screen off.
            if (values[0] == 0.0f) {// 贴近手机
                // acquire/release are guarded by isHeld because the wake lock is reference counted
                // by default. Unbalanced calls would either leak the lock or throw on release.
                if (!mWakeLock!!.isHeld) {
                    mWakeLock!!.acquire()// 申请设备电源锁
                }
            } else {// 远离手机
                if (mWakeLock!!.isHeld) {
                    mWakeLock!!.release() // 释放设备电源锁
                }
            }
        }
    }

    /**
     * Public end of every hang-up path. On the UI thread, runOnUiThread runs the block at once, so
     * finish() has been called before this returns. From an RTC callback thread the block is
     * posted. code matters only for HANGUP_REMOTE.
     */
    fun finishCall(reason: Int, tip: String, code: Int = -1) {
        runOnUiThread {
            LogUtils.debug("[agora]close(code:$reason,msg:$tip)")
            AgoraLogger.getInstance().log("Agora",
                "咨询用户端：close(code:$reason,msg:$tip)  channelId:${mAudioMessageBean?.channelId}")

            // Marks the session, stops ring and vibration, then plays the hang-up effect. This
            // order holds for every reason.
            sessionLoggedFlag()
            onCallEnd()
            playFinishMusic()

            // HANGUP_LOCAL signals the peer without leaving RTC. HANGUP_REMOTE leaves RTC without
            // signalling. HANGUP_CANCEL only reports and toasts, and onDestroy still leaves RTC in
            // every case.
            when (reason) {
                HANGUP_LOCAL -> {
                    hangupReason = 2
                    reportConnectException("被叫拒绝", "")
                    // A local hang-up before the bean is parsed, for example when the intent has
                    // no param, finds no user id here.
                    val userId = mAudioMessageBean?.userId
                    // The dialling side cancels the invitation it sent, to uid. The answering side
                    // refuses it, addressed to the bean's userId.
                    if (SingleRtcManager.getCallAction() == SingleRtcManager.CallAction.DIAL.action) {
                        AudioImManager.getInstance().cancelInvitation(uid ?: "",
                            mAudioMessageBean?.channelId ?: "",
                            paramMsg ?: "") { }
                    } else {
                        AudioImManager.getInstance().refuseInvitation(userId ?: "",
                            mAudioMessageBean?.channelId,
                            paramMsg ?: "")
                    }
                }
                HANGUP_REMOTE -> {
                    AgoraLogger.getInstance().log("Agora",
                        "咨询用户端：已接听，正常挂断 channelId:${mAudioMessageBean?.channelId}")
                    // Examples: 0 from hangUpByCallState, 3 or 4 from onRemoteLeave, 10 from a
                    // server abort.
                    leaveChannel(code)
                }
                // Records hangupReason 1 and sends the cancel report with an empty suffix.
                HANGUP_CANCEL -> {
                    hangupReason = 1
                    reportConnectException("主叫取消", "")
                    ToastUtils2.toast("对方已挂断")
                }
            }
            // The page leaves ActivityStack before finish. onDestroy's activity count and
            // current-activity checks therefore see the stack without this page.
            ActivityStack.removeCurrent(this)
            LogUtils.debug("[agora]页面移除")
            AgoraLogger.getInstance().log("Agora", "咨询用户端：页面移除 channelId:${mAudioMessageBean?.channelId}")
            finish()
        }
    }

    /**
     * seconds is the interval count since connect, passed to TimeFormatUtils as a string.
     */
    private fun updateDuration(seconds: Long?) {
        tv_remaining_duration.text = "已通话时长 ${TimeFormatUtils.formatDuration(seconds.toString())}"
    }

    /**
     * Runs on the UI thread from onUserOffline. The timer is disposed here and again in
     * leaveChannel.
     */
    private fun onRemoteLeave(uid: Int, reason: Int) {
        ToastUtils2.toast("对方已挂断")
        writeLog("通话接通后挂断：主叫（专家）离开频道")
        AgoraLogger.getInstance().log("Agora",
            "咨询用户端：通话接通后挂断：主叫（专家）$uid 离开频道 channelId:${mAudioMessageBean?.channelId}")
        if (mTimerDisposable != null) {
            mTimerDisposable!!.dispose()
        }
        // Offline reason 1 maps to code 3. Any other reason, including a normal leave (0), maps to
        // code 4. Both fall in the 0..11 range reported by leaveChannel.
        finishCall(HANGUP_REMOTE, "", if (reason == 1) 3 else 4)
    }

    /**
     * connected is set before the UI switch, so a click during onCallConnected already takes the
     * connected branches. callState follows right after.
     */
    private fun onPeerJoined() {
        connected = true
        onCallConnected()
        callState = CALL_STATE_ANSWER
    }

    /**
     * Worked case: error 10 reports status 80, shows a toast and runs finishCall locally, then the
     * check below also sends hangUp with code 60.
     */
    private fun onRtcError(error: Int) {
        when (error) {
            3, 7, 109, 110 -> {
                ToastUtils2.toast("请退出应用，重新打开")
                finishCall(HANGUP_LOCAL, "咨询师已挂断")
                reportCallStatus("80",
                    "err:$error 3：SDK 初始化失败|7：SDK 尚未初始化|109：当前使用的 Token 过期|110：生成的 Token 无效")
            }
            10 -> {
                reportCallStatus("80", "err:$error 专家网络较差")
                ToastUtils2.toast("当前网络较差，请更换网络")
                finishCall(HANGUP_LOCAL, "专家网络较差")
            }
            // 123 is only reported. The call is not finished here, though the hangUp below still
            // runs.
            123 -> {
                reportCallStatus("80", "err:${error}此用户被服务器禁止")
            }
            101 -> {
                reportCallStatus("80", "err:$error 不是有效的 APP ID")
                ToastUtils2.toast("安装包有问题，请联系技术")
                finishCall(HANGUP_LOCAL, "安装包有问题，请联系技术")
            }
            102 -> {
                reportCallStatus("80", "err:$error 不是有效的 频道名")
                ToastUtils2.toast("频道错误，请联系技术")
                finishCall(HANGUP_LOCAL, "频道错误，请联系技术")
            }
        }
        // Every error other than 0 and 18 also hangs up the signalling call with code 60, on top
        // of any finishCall in the when above. Some errors therefore trigger two hang-ups.
        if (error != 0 && error != 18) {
            // channelId is dereferenced with !!, so an error callback arriving with no bean throws
            // on the UI thread.
            AudioImManager.getInstance().hangUp(mAudioMessageBean?.channelId!!, 60, "频道错误回调$error ")
        }
    }

    private fun showLocalAudioError() {
        ToastUtils2.systemToast(this@ConsultantAudioHomeActivity, "本地音频出错了,请尝试重新拨打")
    }

    // 渲染本地画面
    private fun showLocalVideo() {
        fl_local_video.visibility = View.VISIBLE
        ViewVisibilityUtils.gone(fl_local_bg)
    }

    /**
     * The join message goes to the peer: uid on the dialling side, the bean's userId on the
     * answering side. This matches the addressees finishCall uses.
     */
    private fun onJoinedRtc() {
        var userId = mAudioMessageBean?.userId
        if (SingleRtcManager.getCallAction() == SingleRtcManager.CallAction.DIAL.action)
            userId = uid

        AudioImManager.getInstance().sendJoinMessage(userId ?: "",
            mAudioMessageBean?.channelId,
            Gson().toJson(mAudioMessageBean))
        // The connection timeout starts only after this side has joined.
        startConnectTimer()
    }

    /**
     * Remote video is attached only in video mode, using the uid from the decode callback.
     */
    private fun onRemoteVideoDecoded(uid: Int) {
        if (SingleRtcManager.getCallMode() == SingleRtcManager.CallMode.VIDEO.mode) {

            SingleRtcManager.setupRemoteVideo(this, fl_remote_video, uid)
        }
    }

    // 连接中状态计时，超时后挂断
    private fun startConnectTimer() {
        tv_waiting.text = "连接中..."
        // The timer is created only once per page. onRejoinChannelSuccess calls this again but
        // reuses the running timer, so a rejoin does not restart the countdown.
        if (mTimeOutDisposable == null) {
            // interval starting at 0 with take(16) emits 0 to 15, the last at about 15 s, then
            // completes into onConnectTimeout. The value handlers are empty.
            mTimeOutDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .take(16)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { },
                    { },
                    { onConnectTimeout() }
                )
        }
    }

    /**
     * Does nothing if the peer joined in time. The timer is not restarted, so a connected call
     * never reaches this again.
     */
    private fun onConnectTimeout() {
        if (!connected) {
            AudioImManager.getInstance().hangUp(mAudioMessageBean?.channelId!!, 36, "被叫加入频道后主叫未加入超时")
            CallEventReporter.reportCallEvent(mAudioMessageBean?.channelId, RtcEvent(RtcEvent.Event.remoteJoinTimeout))
            AgoraLogger.getInstance().log("Agora", "咨询用户端：15s后如果还是处于连接中，则直接退出当前页面 channelId:${mAudioMessageBean?.channelId}")
            writeLog("通话未接通挂断：连接中的状态超过5s自动挂断")
            finishCall(HANGUP_LOCAL, "")
            // finishCall only posts to the UI thread. This leave call therefore runs before the
            // posted finish, and only the answering side reports the join-timeout code.
            if (SingleRtcManager.getCallAction() == SingleRtcManager.CallAction.ANSWER.action)
                leaveChannel(CallErrorCodes.getJoinTimeoutCode())
        }
    }

    private fun hideWaitingText() {
        this.tv_waiting.visibility = View.GONE
    }

    /**
     * The command id is the current time in whole seconds followed by noticeSuffix. A null bean
     * sends channel "0". code defaults to "99", while leave and reportHangupReason pass "108".
     */
    private fun reportConnectException(msg: String, noticeSuffix: String = "", code: String = "99") {
        val timeStamp =
            (System.currentTimeMillis() / 1000).toString()
        // Looked up again on every report, not cached.
        val userInfo = ServiceLocator.getService(IUserService::class.java).userInfo
        // Every exception report requires a signed-in user. A null userInfo throws here, including
        // from leaveChannel during onDestroy.
        val uid = userInfo?.uid!!
        // The literal fields "1" and "999" are passed as they stand for every report.
        val connectRequestBody = ConnectRequestBody(
            mAudioMessageBean?.channelId ?: "0",
            timeStamp,
            uid,
            "1",
            "999",
            msg)
        // hangupReason is read now, so a reason set after this call is not included.
        val connectExceptionCommand = ConnectExceptionCommand(
            timeStamp + noticeSuffix,
            "2",
            code,
            connectRequestBody,
            hangupReason)

        AudioImManager.getInstance().sendCommand(connectExceptionCommand, null)
    }

    /**
     * Old EventBus naming: onEventMainThread methods receive RefreshEvent on the main thread. The
     * handler only stops ring and vibration.
     */
    fun onEventMainThread(event: RefreshEvent) {
        onCallEnd()
    }

    /**
     * Any error from the call timer is treated as a local hang-up.
     */
    private fun onPeerError(throwable: Throwable) {
        finishCall(HANGUP_LOCAL, "对方异常")
    }

    /**
     * Disposes the call timer when its stream completes.
     */
    private fun onTimerComplete() {
        mTimerDisposable?.dispose()
    }

    /**
     * group_audio_1 is shown only after this asynchronous config check succeeds. setCallState also
     * shows it for connected audio mode.
     */
    @SuppressLint("CheckResult")
    private fun checkVideoVisible() {
        CallEventReporter.getVideoVisible()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The audio extras group is shown only when the config service returns code "200"
                // and value1 is "1". Failures leave it hidden.
                if (it.code == "200" && it.data.value1 == "1") {
                    group_audio_1.visibility = View.VISIBLE
                }
            }, { })
    }

    /**
     * Order: hang up, report a status chosen by connected and call action, log, track, then store
     * the channel in MMKV. readIntentParams compares that stored channel with a later invitation.
     */
    private fun onHangupClick() {
        if (ClickUtils.isFastClick()) return
        hangUpByCallState()
        // hangUpByCallState has already queued the finish. The report below uses connected and
        // callAction as they stood at the click.
        if (connected) {
            if (SingleRtcManager.getCallAction() == SingleRtcManager.CallAction.DIAL.action) {
                reportCallStatus("51", "主叫挂断")
            } else {
                reportCallStatus("52", "被叫挂断")
            }
        } else if (SingleRtcManager.getCallAction() == SingleRtcManager.CallAction.DIAL.action) {
            reportCallStatus("32", "主叫取消呼叫：未接通")
        } else {
            reportCallStatus("33", "被叫拒绝：未接通")
        }
        writeLog("用户点击挂断按钮")
        Analytics.trackPage(
            "shengwang_popup_layer_page|shengwang_popup_layer_refuse_click",
            arrayOf(CommonRouteHolder.ydlCommonRoute.uid.toString()),
            uid = CommonRouteHolder.ydlCommonRoute.uid.toString()
        )
        // Only a non-empty channel id replaces the stored KeyLatestChannel value.
        if (!mAudioMessageBean?.channelId.isNullOrEmpty()) {
            MMKV.defaultMMKV().putString("KeyLatestChannel", mAudioMessageBean?.channelId)
        }
    }

    /**
     * Requested on page open for the answering side. With false, onRtcTokenResult only stores the
     * token.
     */
    private fun requestRtcToken() {
        writeLog("获取声网token")
        requirePresenter().listenForToken(mAudioMessageBean, false)
    }

    /**
     * The early exits below call finishCall with no bean. initDataAndEvent still goes on to
     * initView and the click setup after they return.
     */
    private fun readIntentParams() {

        // A missing intent is a local hang-up with nothing parsed.
        if (intent == null) {
            finishCall(HANGUP_LOCAL, "通话异常")
            return
        }
        // Without the PARAM extra nothing is parsed. The status is reported and the page ends.
        if (this.getIntent().getStringExtra(PARAM) == null) {
            reportCallStatus("90", "通话异常")
            finishCall(HANGUP_LOCAL, "通话异常")
            return
        }

        // A missing call_action extra defaults to ANSWER, so the page opens as the called side.
        val mAction = this.intent.getIntExtra(CALL_ACTION, SingleRtcManager.CallAction.ANSWER.action)
        // Stored on SingleRtcManager, which holds the call action for the rest of the page. Every
        // later getCallAction check reads it there.
        SingleRtcManager.setCallAction(mAction)
        paramMsg = this.getIntent().getStringExtra(PARAM)
        if (!TextUtils.isEmpty(paramMsg)) {
            // An empty but non-null param skips this whole block, leaving the bean null.
            mAudioMessageBean = Gson().fromJson(paramMsg, AudioMessageBean::class.java)
            AudioImManager.setChannelId(mAudioMessageBean?.channelId)
            CallEventReporter.reportCallEvent(mAudioMessageBean?.channelId,
                IMEvent(IMEvent.Event.hasEnterCallPage))
            val type = if (SingleRtcManager.getCallAction() == SingleRtcManager.CallAction.ANSWER.action) {
                "4"
            } else {
                "3"
            }
            Analytics.trackClick("call_phone_page",
                "call_phone_page_visit",
                arrayOf(mAudioMessageBean?.uid ?: "",
                    type))
            // This uid is the signed-in user for the RTM login, separate from the peer uid field.
            val userInfo = ServiceLocator.getService(IUserService::class.java).userInfo
            val uid = userInfo?.uid
            //RTM未连接,去登录
            if (AudioImManager.getLoginState() != 3) {
                // The login result is only logged. The call flow continues without waiting for it.
                reportCallStatus("90",
                    "RMT状态:${AudioImManager.getLoginState()},重新登录RMT")
                writeLog("RMT状态:${AudioImManager.getLoginState()},重新登录RMT")
                AudioImManager.getInstance().loginRtm(uid) { isLogin, errMsg ->
                    writeLog("登录RTM的uid=$uid")
                    writeLog(if (isLogin) "RMT登录成功" else "RMT登录失败:$errMsg")

                }
            } else {
                writeLog("当前RMT状态:${AudioImManager.getLoginState()}")
            }

            if (mAction == SingleRtcManager.CallAction.ANSWER.action) {
                //被叫方
                writeLog("收到邀请通话消息内容：$paramMsg")

                // KeyLatestChannel is written on every hang-up click. An invitation for a channel
                // the user already hung up closes at once, though the token request below is still
                // sent.
                val channelId = MMKV.defaultMMKV().getString("KeyLatestChannel", "")
                if (channelId == mAudioMessageBean?.channelId) {
                    finish()
                }
                // Sent even when finish() was just called above.
                requestRtcToken()
            } else {
                // The dialling side needs a channel up front to invite into. Without one it ends
                // at once.
                if (TextUtils.isEmpty(mAudioMessageBean?.channelId)) {
                    finishCall(HANGUP_LOCAL, "通话异常")
                    return
                }
                // The dialling side takes the peer uid and the token from the bean. The token must
                // be set before initRtc and any join.
                this.uid = mAudioMessageBean?.uid
                rtcToken = mAudioMessageBean?.token
                SingleRtcManager.setToken(rtcToken)
                // The dialling side sets the RTC engine up here with the bean's token. The
                // answering side waits for onRtcTokenResult and permission before init() runs
                // initRtc and joinChannel.
                initRtc()
            }
        }
    }

    /**
     * HANGUP_* values are finishCall reasons, not leave codes. CALL_STATE_* values are for
     * callState, and PARAM and CALL_ACTION are the intent extra keys.
     */
    companion object {
        const val PARAM = "param"
        const val CALL_ACTION = "call_action"
        const val CALL_STATE_DIAL = 0
        const val CALL_STATE_ANSWER = 1
        const val HANGUP_LOCAL = 666 // 未接通时挂断
        const val HANGUP_REMOTE = 667 // 接通后挂断
        const val HANGUP_CANCEL = 668 // 主叫取消
    }
}
