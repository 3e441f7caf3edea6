/*
 * Logs every handled engine event to AgoraLogger under the "Agora" tag. Subclasses can override
 * only the events they act on and still keep a trace of the rest. Calls the engine makes on
 * IRtcEngineEventHandler reach the methods marked override.
 */
package handler

import com.obtenia.ydlcommon.utils.log.AgoraLogger
import io.agora.rtc.IRtcEngineEventHandler

/** The engine's call events; the base handling writes each to the call log. */
open class RtcEventHandlerBase : IRtcEngineEventHandler() {
    /**
     * Every log line goes through here, so changing the tag or the logger changes the output for
     * all events at once.
     */
    private fun log(msg: String) = AgoraLogger.getInstance().log("Agora", msg)

    /**
     * The state and reason are logged as raw engine numbers, not as names.
     */
    override fun onConnectionStateChanged(state: Int, reason: Int) = log("onConnectionStateChanged state:$state reason:$reason")
    override fun onError(err: Int) = log("onError $err")
    override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) = log("onJoinChannelSuccess $channel uid:$uid")
    override fun onLeaveChannel(stats: RtcStats?) = log("onLeaveChannel")
    override fun onUserJoined(uid: Int, elapsed: Int) = log("onUserJoined uid:$uid")
    /**
     * Declared open rather than override, so subclasses override this three-argument form as a
     * method of this class.
     */
    open fun onUserOffline(uid: Int, reason: Int, elapsed: Int) = log("onUserOffline uid:$uid reason:$reason")
    override fun onRejoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) = log("onRejoinChannelSuccess $channel uid:$uid")
    open fun onRemoteVideoStateChanged(uid: Int, state: Int) = log("onRemoteVideoStateChanged uid:$uid state:$state")
    open fun onRemoteAudioStateChanged(uid: Int, state: Int) = log("onRemoteAudioStateChanged uid:$uid state:$state")
    override fun onWarning(warn: Int) = log("onWarning $warn")
    open fun onAudioEnabledChanged(uid: Int, muted: Boolean) = log("onAudioEnabledChanged uid:$uid muted:$muted")
}
