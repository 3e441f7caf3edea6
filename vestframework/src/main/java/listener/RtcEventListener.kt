/*
 * Carries call events to the call screen. Engine-level events are abstract and must be
 * implemented. The onChannel variants have defaults: some do nothing, and others adapt their
 * arguments and forward to the matching engine callback. An implementer who overrides only the
 * engine callbacks still gets these channel events through them.
 */
package listener

import io.agora.rtc.IRtcEngineEventHandler

/**
 * What the call screen hears of its call (SingleRtcManager forwards the engine's and the channel's
 * events); a channel event with a call-screen counterpart is handed on to it.
 */
interface RtcEventListener {
    fun onUserEnableLocalVideo(uid: Int, available: Boolean)
    fun onFirstLocalVideoFrame(width: Int, height: Int, elapsed: Int)
    fun onFirstRemoteVideoFrame(uid: Int, width: Int, height: Int, elapsed: Int)
    fun onUserEnableVideo(uid: Int, enabled: Boolean)
    fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int)
    fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int)
    fun onRejoinChannelSuccess(channel: String?, uid: Int, elapsed: Int)
    fun onLocalAudioStateChanged(localUid: Int, state: Int)
    fun onError(error: Int)
    fun onWarning(warn: Int)
    fun onUserOffline(uid: Int, reason: Int)
    fun onUserJoined(uid: Int, elapsed: Int)
    fun onNetworkQuality(uid: Int, rxQuality: Int, txQuality: Int)
    fun onUserMuteAudio(uid: Int, muted: Boolean)
    fun onLeaveChannel(stats: IRtcEngineEventHandler.RtcStats?)
    fun onRtcStats(stats: IRtcEngineEventHandler.RtcStats?)
    fun onConnectionStateChanged(state: Int, reason: Int)

    /**
     * Optional callbacks like this one default to doing nothing, so an implementer overrides only
     * the events it needs.
     */
    fun onRemoteVideoStateChanged(uid: Int, state: Int) {}
    fun onRemoteAudioStateChanged(uid: Int, state: Int) {}
    fun onAudioEnabledChanged(uid: Int, muted: Boolean) {}
    fun onChannelError(code: Int) {}
    /**
     * Forwards unchanged, so channel mute changes reach the same handler as engine mute changes.
     */
    fun onChannelUserMuteAudio(uid: Int, muted: Boolean) = onUserMuteAudio(uid, muted)
    /**
     * The arguments arrive as (tx, rx) but onNetworkQuality takes (rx, tx), so they are swapped.
     * For example, tx 1 and rx 3 become onNetworkQuality(uid, 3, 1).
     */
    fun onChannelNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) = onNetworkQuality(uid, rxQuality, txQuality)
    fun onChannelRemoteVideoStats(uid: Int, width: Int, height: Int, elapsed: Int) {}
    fun onChannelLocalVideoStats(destW: Int, destH: Int, srcWidth: Int, srcHeight: Int) {}
    fun onChannelUserMuteVideo(uid: Int, muted: Boolean) {}
    /**
     * The channel name is dropped, and elapsed is passed as 0 because this event carries no
     * timing.
     */
    fun onChannelFirstRemoteVideoFrame(channel: String?, uid: Int, width: Int, height: Int) =
        onFirstRemoteVideoFrame(uid, width, height, 0)
    /**
     * The second argument is passed unchanged as onUserEnableVideo's enabled flag.
     */
    fun onChannelUserEnableVideo(uid: Int, muted: Boolean) = onUserEnableVideo(uid, muted)
    /**
     * The uid is dropped, since the engine-level callback has no uid parameter.
     */
    fun onChannelFirstLocalVideoFrame(uid: Int, width: Int, height: Int, elapsed: Int) =
        onFirstLocalVideoFrame(width, height, elapsed)
    fun onChannelRemoteVideoState(uid: Int, state: Int) {}
    fun onChannelStreamMessage(channelId: String?, uid: Int, streamId: Int, length: Int, sent: Int) {}
    fun onChannelAudioStateChanged(uid: Int, oldState: Int, state: Int, elapsed: Int) {}
}
