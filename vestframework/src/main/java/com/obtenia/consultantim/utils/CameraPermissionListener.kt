/*
 * Receives the result of the camera permission request made by SingleRtcManager.switchToVideo. On
 * grant it puts the shared manager into video mode, enables video, attaches the local preview to
 * the given FrameLayout and pushes the new call state to the activity. On denial it shows an error
 * toast. Both outcomes are reported through AgoraLogger.
 */
package com.obtenia.consultantim.utils

import android.content.Context
import android.widget.FrameLayout
import com.hjq.permissions.OnPermissionCallback
import com.obtenia.consultantim.ConsultantAudioHomeActivity
import com.obtenia.ydlcommon.utils.log.AgoraLogger
import com.welreno.common.tools.ToastUtils2

class CameraPermissionListener(private val context: Context, private val flLocalVideo: FrameLayout) : OnPermissionCallback {
    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
        // The mode becomes VIDEO before the engine is checked, so with no engine the manager still
        // reports video mode.
        SingleRtcManager.setCallMode(SingleRtcManager.CallMode.VIDEO.mode)
        val rtcEngine = SingleRtcManager.getRtcEngine()
        if (rtcEngine != null) {
            val engine = rtcEngine.engineApi
            if (engine != null) {
                engine.enableVideo()
                SingleRtcManager.attachLocalVideo(SingleRtcManager, context, flLocalVideo)
                engine.startPreview()
                (context as ConsultantAudioHomeActivity).setCallState(SingleRtcManager.getCallAction(), SingleRtcManager.getCallMode())
            }
        }
        AgoraLogger.logReporter().report("Agora", "用户同意摄像头权限")
    }

    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
        ToastUtils2.showError("请开启摄像头权限，否则无法正常使用视频功能")
        AgoraLogger.logReporter().report("Agora", "用户拒绝摄像头权限")
    }
}
