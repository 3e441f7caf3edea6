/*
 * Drives one call through a single AgoraConfig engine. initEngine creates and configures the
 * engine and registers two internal handlers, which forward every engine and channel event to the
 * one RtcEventListener set by setRtcEventListener. Events that arrive while no listener is set are
 * dropped. switchSpeaker, switchMic and switchLocalVideo update the given views and then apply the
 * change to the engine. switchToVideo goes through a camera permission request whose grant handler
 * calls attachLocalVideo. leaveChannel falls back to audio before leaving, and release clears the
 * video containers and handlers.
 */
package com.obtenia.consultantim.utils

import android.Manifest
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import listener.RtcEventListener
import com.hjq.permissions.XXPermissions
import com.obtenia.audioim.R
import com.obtenia.consultantim.ConsultantAudioHomeActivity
import com.obtenia.ydl_av.chat.bean.AudioMessageBean
import com.obtenia.ydlcommon.ui.ScreenAwakeHelper
import com.obtenia.ydlcommon.utils.LogUtils
import handler.RtcChannelListener
import handler.RtcEventHandlerBase
import io.agora.rtc.Constants
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.VideoCanvas
import u7.AgoraConfig
import utils.ViewVisibilityUtils

/**
 * Process-wide singleton holding one call's engine, channel and device state. release() restores the
 * defaults between calls.
 */
object SingleRtcManager {
    /**
     * The action value is what callAction stores and what the activity's setCallState receives.
     */
    enum class CallAction(val action: Int) {
        ANSWER(0), DIAL(1);
    }

    /**
     * The mode value is stored as a raw Int in callMode and compared against VIDEO.mode in
     * leaveChannel.
     */
    enum class CallMode(val mode: Int) {
        AUDIO(0), VIDEO(1);
    }

    /**
     * Stays null until initEngine or setRtcEngine runs; every engine call goes through ?. and does
     * nothing while it is null.
     */
    private var rtcEngine: AgoraConfig? = null
    private var currentAudioMessage: AudioMessageBean? = null
    /**
     * Only one listener is held; a later setRtcEventListener replaces the earlier one, and release
     * clears it.
     */
    private var rtcCallback: RtcEventListener? = null
    private var channelId: String? = null
    private var token: String? = null
    private var callAction = CallAction.ANSWER.action
    private var callMode = CallMode.AUDIO.mode
    private var cameraEnabled: Boolean = false
    /**
     * Defaults are mic on and speaker off, matching what release restores.
     */
    private var micEnabled: Boolean = true
    private var speakerEnabled: Boolean = false
    /**
     * Most overrides run the base handler first and then forward to rtcCallback.
     */
    private val rtcEvent: RtcEventHandlerBase = object : RtcEventHandlerBase() {
        override fun onConnectionStateChanged(state: Int, reason: Int) {
            super.onConnectionStateChanged(state, reason)
            rtcCallback?.onConnectionStateChanged(state, reason)
        }

        override fun onError(err: Int) {
            super.onError(err)
            rtcCallback?.onError(err)
        }

        override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
            super.onJoinChannelSuccess(channel, uid, elapsed)
            rtcCallback?.onJoinChannelSuccess(channel, uid, elapsed)
        }

        override fun onLeaveChannel(stats: IRtcEngineEventHandler.RtcStats?) {
            super.onLeaveChannel(stats)
            rtcCallback?.onLeaveChannel(stats)
        }

        override fun onUserJoined(uid: Int, elapsed: Int) {
            super.onUserJoined(uid, elapsed)
            rtcCallback?.onUserJoined(uid, elapsed)
        }

        override fun onUserOffline(uid: Int, reason: Int, elapsed: Int) {
            super.onUserOffline(uid, reason, elapsed)
            // The forwarded call receives only uid and reason; elapsed is dropped.
            rtcCallback?.onUserOffline(uid, reason)
        }

        override fun onRejoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
            super.onRejoinChannelSuccess(channel, uid, elapsed)
            rtcCallback?.onRejoinChannelSuccess(channel, uid, elapsed)
        }

        override fun onRemoteVideoStateChanged(uid: Int, state: Int) {
            super.onRemoteVideoStateChanged(uid, state)
            rtcCallback?.onRemoteVideoStateChanged(uid, state)
        }

        override fun onRemoteAudioStateChanged(uid: Int, state: Int) {
            super.onRemoteAudioStateChanged(uid, state)
            rtcCallback?.onRemoteAudioStateChanged(uid, state)
        }

        override fun onWarning(warn: Int) {
            super.onWarning(warn)
            rtcCallback?.onWarning(warn)
        }

        // This override and onAudioEnabledChanged forward without calling the base handler.
        override fun onRtcStats(stats: IRtcEngineEventHandler.RtcStats?) {
            rtcCallback?.onRtcStats(stats)
        }

        override fun onAudioEnabledChanged(uid: Int, muted: Boolean) {
            rtcCallback?.onAudioEnabledChanged(uid, muted)
        }
    }

    /**
     * Pure pass-through of channel events to rtcCallback; events are lost while it is null.
     */
    private val rtcChannelEvent: RtcChannelListener = object : RtcChannelListener {
        override fun onChannelError(code: Int) {
            rtcCallback?.onChannelError(code)
        }

        override fun onChannelUserMuteAudio(uid: Int, muted: Boolean) {
            rtcCallback?.onChannelUserMuteAudio(uid, muted)
        }

        override fun onChannelNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
            rtcCallback?.onChannelNetworkQuality(uid, txQuality, rxQuality)
        }

        override fun onChannelRemoteVideoStats(uid: Int, width: Int, height: Int, elapsed: Int) {
            rtcCallback?.onChannelRemoteVideoStats(uid, width, height, elapsed)
        }

        override fun onChannelLocalVideoStats(destW: Int, destH: Int, srcWidth: Int, srcHeight: Int) {
            rtcCallback?.onChannelLocalVideoStats(destW, destH, srcWidth, srcHeight)
        }

        override fun onChannelUserMuteVideo(uid: Int, muted: Boolean) {
            rtcCallback?.onChannelUserMuteVideo(uid, muted)
        }

        override fun onChannelFirstRemoteVideoFrame(channel: String?, uid: Int,
                                                    width: Int, height: Int) {
            rtcCallback?.onChannelFirstRemoteVideoFrame(channel, uid, width, height)
        }

        override fun onChannelUserEnableVideo(uid: Int, muted: Boolean) {
            rtcCallback?.onChannelUserEnableVideo(uid, muted)
        }

        override fun onChannelFirstLocalVideoFrame(uid: Int, width: Int, height: Int, elapsed: Int) {
            rtcCallback?.onChannelFirstLocalVideoFrame(uid, width, height, elapsed)
        }

        override fun onChannelRemoteVideoState(uid: Int, state: Int) {
            rtcCallback?.onChannelRemoteVideoState(uid, state)
        }

        override fun onChannelStreamMessage(channelId: String?, uid: Int, streamId: Int, length: Int,
                                            sent: Int) {
            rtcCallback?.onChannelStreamMessage(channelId, uid, streamId, length, sent)
        }

        override fun onChannelAudioStateChanged(uid: Int, oldState: Int, state: Int, elapsed: Int) {
            rtcCallback?.onChannelAudioStateChanged(uid, oldState, state, elapsed)
        }
    }

    fun getRtcEngine(): AgoraConfig? {
        return rtcEngine
    }

    /**
     * Unlike initEngine, this neither configures the engine nor registers rtcEvent and
     * rtcChannelEvent on it.
     */
    fun setRtcEngine(rtcEngine: AgoraConfig?) {
        this.rtcEngine = rtcEngine
    }

    fun switchCamera() {
        rtcEngine?.engineApi?.switchCamera()
    }

    fun getCallAction(): Int {
        return callAction
    }

    fun getCallMode(): Int {
        return callMode
    }

    fun setCallAction(callAction: Int) {
        this.callAction = callAction
    }

    fun setCallMode(callMode: Int) {
        this.callMode = callMode
    }

    fun setToken(token: String?) {
        this.token = token
    }

    fun getChannelId(): String? {
        return channelId
    }

    fun setChannelId(channelId: String?) {
        this.channelId = channelId
    }

    fun isCameraEnabled(): Boolean {
        return cameraEnabled
    }

    fun isMicEnabled(): Boolean {
        return micEnabled
    }

    fun isSpeakerEnabled(): Boolean {
        return speakerEnabled
    }

    /**
     * Sets the flag only; the engine's local video is untouched.
     */
    fun setVideoEnabled(cameraState: Boolean) {
        this.cameraEnabled = cameraState
    }

    /**
     * Flag only, unlike setMicEnabled, which also calls the engine; setSpeakerEnabledFlag is the
     * same for the speaker.
     */
    fun setMicEnabledFlag(enable: Boolean) {
        this.micEnabled = enable
    }

    fun setSpeakerEnabledFlag(enable: Boolean) {
        this.speakerEnabled = enable
    }

    fun getCurrentAudioMessage(): AudioMessageBean? {
        return currentAudioMessage
    }

    fun setCurrentAudioMessage(currentAudioMessage: AudioMessageBean?) {
        this.currentAudioMessage = currentAudioMessage
    }

    fun setRtcEventListener(rtcEventCallBack: RtcEventListener) {
        this.rtcCallback = rtcEventCallBack
    }

    /**
     * The profile is configured on the new engine before the two event handlers are attached.
     */
    fun initEngine() {
        rtcEngine = AgoraConfig()
        configureEngine()
        rtcEngine?.setRtcEventHandler(rtcEvent)
        rtcEngine?.setChannelEventHandler(rtcChannelEvent)
    }

    /**
     * Returns null when there is no engine, otherwise the engine's joinChannel result.
     * currentAudioMessage is stored even when the join is skipped.
     */
    fun joinChannel(token: String, audioMessageBean: AudioMessageBean?, optionalInfo: String, optionalUid: Int): Int? {
        currentAudioMessage = audioMessageBean
        val engine = rtcEngine?.engineApi ?: return null
        // A null bean or channelId joins with an empty channel name.
        val channelName: String = audioMessageBean?.channelId ?: ""
        return engine.joinChannel(token, channelName, optionalInfo, optionalUid)
    }

    /**
     * Turns off keep-screen-awake before anything else, even if no engine exists.
     */
    fun leaveChannel() {
        ScreenAwakeHelper.setScreenAwake(false)
        // In video mode, switchToAudio tears video down and resets callMode to AUDIO before leaving.
        // Passing a null context means no activity is notified.
        if (callMode == CallMode.VIDEO.mode) {
            LogUtils.info("视频模式执行disableVideo")
            switchToAudio(null, null, null)
        }
        val engine = rtcEngine?.engineApi
        engine?.leaveChannel()
    }

    /**
     * Low-end devices use the communication profile with audio profile arguments (0, 5). Other
     * devices use live broadcasting as broadcaster with (0, 0).
     */
    private fun configureEngine() {
        if (ScreenAwakeHelper.isLowEndDevice()) {
            rtcEngine?.engineApi?.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION)
            rtcEngine?.engineApi?.setAudioProfile(0, 5)
        } else {
            rtcEngine?.engineApi?.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING)
            rtcEngine?.engineApi?.setClientRole(Constants.CLIENT_ROLE_BROADCASTER)
            rtcEngine?.engineApi?.setAudioProfile(0, 0)
        }
    }

    /**
     * The flag updates even without an engine, so the UI state and the engine can differ.
     */
    fun setSpeakerEnabled(state: Boolean) {
        speakerEnabled = state
        rtcEngine?.engineApi?.setEnableSpeakerphone(state)
    }

    fun setMicEnabled(state: Boolean) {
        micEnabled = state
        rtcEngine?.engineApi?.enableLocalAudio(state)
    }

    /**
     * Without an engine, this returns before touching the container. Any old renderer is removed
     * so one local view remains. The media-overlay z-order places it above the remote SurfaceView,
     * and uid 0 binds the canvas to the local stream.
     */
    private fun setupLocalVideo(context: Context, flLocalVideo: FrameLayout) {
        val engine = rtcEngine?.engineApi ?: return
        if (flLocalVideo.childCount > 0) {
            flLocalVideo.removeAllViews()
        }
        val localVideo = RtcEngine.CreateRendererView(context)
        localVideo.setZOrderMediaOverlay(true)
        flLocalVideo.addView(localVideo, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT))
        engine.setLocalVideoCanvas(VideoCanvas(localVideo, VideoCanvas.RENDER_MODE_HIDDEN, 0))
        flLocalVideo.visibility = View.VISIBLE
    }

    /**
     * Public entry to the private setupLocalVideo; since SingleRtcManager is an object, the
     * argument can only be this same instance.
     */
    fun attachLocalVideo(singleRtcManager: SingleRtcManager, context: Context, flLocalVideo: FrameLayout) {
        singleRtcManager.setupLocalVideo(context, flLocalVideo)
    }

    /**
     * Binds the new renderer to remoteUid. Unlike the local view, it sets no overlay z-order and
     * leaves the container's visibility as it was.
     */
    fun setupRemoteVideo(context: Context, flRemoteVideo: FrameLayout, remoteUid: Int) {
        val engine = rtcEngine?.engineApi ?: return
        if (flRemoteVideo.childCount > 0) {
            flRemoteVideo.removeAllViews()
        }
        val remoteVideo = RtcEngine.CreateRendererView(context)
        flRemoteVideo.addView(remoteVideo, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT))
        engine.setRemoteVideoCanvas(VideoCanvas(remoteVideo, VideoCanvas.RENDER_MODE_HIDDEN, remoteUid))
    }

    /**
     * The speakerEnabled argument is the target state, not a toggle: true shows the open icon and
     * text and enables the speakerphone.
     */
    fun switchSpeaker(rtcSpeakerIv: ImageView, rtcSpeakerTv: TextView, speakerEnabled: Boolean) {
        if (speakerEnabled) {
            rtcSpeakerIv.setImageResource(R.drawable.ic_speaker_open)
            rtcSpeakerTv.text = "扬声器已开"
        } else {
            rtcSpeakerIv.setImageResource(R.drawable.ic_speaker_close)
            rtcSpeakerTv.text = "扬声器已关"
        }
        setSpeakerEnabled(speakerEnabled)
    }

    /**
     * Same pattern as switchSpeaker: the views change first, then enableLocalAudio receives the
     * target state.
     */
    fun switchMic(rtcMicIv: ImageView, rtcMicTv: TextView, micEnabled: Boolean) {
        if (micEnabled) {
            rtcMicIv.setImageResource(R.drawable.ic_mic_open)
            rtcMicTv.text = "麦克风已开"
        } else {
            rtcMicIv.setImageResource(R.drawable.ic_mic_close)
            rtcMicTv.text = "麦克风已关"
        }
        setMicEnabled(micEnabled)
    }

    /**
     * Toggles the stored flag instead of taking a target, for example false becomes true. Turning
     * the camera off also hides the local video and shows the background image, while turning it
     * on changes no visibility here.
     */
    fun switchLocalVideo(ivCamera: ImageView, tvCamera: TextView, flLocalVideo: FrameLayout, flLocalBg: ImageView) {
        cameraEnabled = !cameraEnabled
        if (cameraEnabled) {
            ivCamera.setImageResource(R.drawable.ic_camera_open)
            tvCamera.text = "摄像头已开"
        } else {
            ivCamera.setImageResource(R.drawable.ic_camera_open)
            tvCamera.text = "摄像头已关"
            flLocalBg.visibility = View.VISIBLE
            flLocalVideo.visibility = View.GONE
        }
        setCameraState(cameraEnabled)
    }

    private fun setCameraState(enabled: Boolean) {
        rtcEngine?.engineApi?.enableLocalVideo(enabled)
    }

    /**
     * Each parameter is nullable. callMode and cameraEnabled are reset even with no engine, but
     * the activity is updated only when an engine exists.
     */
    fun switchToAudio(context: Context?, videoId: String?, flLocalBg: ImageView?) {
        callMode = CallMode.AUDIO.mode
        cameraEnabled = false
        if (flLocalBg != null && flLocalBg.visibility == View.VISIBLE) {
            ViewVisibilityUtils.hide(flLocalBg)
        }
        val engine = rtcEngine?.engineApi
        if (engine != null) {
            engine.stopPreview()
            // A null view detaches the local canvas, while stopPreview has already ended the
            // camera preview.
            engine.setLocalVideoCanvas(VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, 0))
            if (!TextUtils.isEmpty(videoId)) {
                // videoId must be numeric text, because toInt throws on anything else.
                engine.setRemoteVideoCanvas(VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, videoId!!.toInt()))
            }
            engine.disableVideo()
            // A non-null context must be a ConsultantAudioHomeActivity, or the cast throws.
            if (context != null) (context as ConsultantAudioHomeActivity?)!!.setCallState(callAction, callMode)
        }
    }

    /**
     * Only asks for the CAMERA permission. The mode change happens later in
     * CameraPermissionListener.onGranted, and a denial leaves the mode as it was.
     */
    fun switchToVideo(context: Context, flLocalVideo: FrameLayout) {
        XXPermissions.with(context).permission(Manifest.permission.CAMERA).request(CameraPermissionListener(context, flLocalVideo))
    }

    /**
     * Resets the device flags and mode but neither leaves the channel nor drops rtcEngine.
     * callAction, channelId and currentAudioMessage keep their values.
     */
    fun release(flLocalVideo: FrameLayout, flRemoteVideo: FrameLayout) {
        if (flLocalVideo.childCount > 0) flLocalVideo.removeAllViews()
        if (flRemoteVideo.childCount > 0) flRemoteVideo.removeAllViews()
        callMode = CallMode.AUDIO.mode
        cameraEnabled = false
        micEnabled = true
        speakerEnabled = false
        // After these are cleared, later engine events reach no handler, so initEngine or fresh
        // handler registration is needed to receive events again.
        rtcEngine?.setEngineCallback(null)
        rtcEngine?.setRtcEventHandler(null)
        rtcEngine?.setChannelEventHandler(null)
        rtcCallback = null
    }
}
