/*
 * Callback interface for a call channel's events. Each method passes the uids and numbers as the
 * engine reports them.
 */
package handler

/** The events of a call's channel (the engine's channel handler). */
interface RtcChannelListener {
    /**
     * code is the engine's error number, passed through unchanged.
     */
    fun onChannelError(code: Int)
    fun onChannelUserMuteAudio(uid: Int, muted: Boolean)
    /**
     * txQuality and rxQuality are the send and receive quality values the engine gives for that
     * uid.
     */
    fun onChannelNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int)
    fun onChannelRemoteVideoStats(uid: Int, width: Int, height: Int, elapsed: Int)
    fun onChannelLocalVideoStats(destW: Int, destH: Int, srcWidth: Int, srcHeight: Int)
    fun onChannelUserMuteVideo(uid: Int, muted: Boolean)
    fun onChannelFirstRemoteVideoFrame(channel: String?, uid: Int, width: Int, height: Int)
    fun onChannelUserEnableVideo(uid: Int, muted: Boolean)
    fun onChannelFirstLocalVideoFrame(uid: Int, width: Int, height: Int, elapsed: Int)
    fun onChannelRemoteVideoState(uid: Int, state: Int)
    fun onChannelStreamMessage(channelId: String?, uid: Int, streamId: Int, length: Int, sent: Int)
    fun onChannelAudioStateChanged(uid: Int, oldState: Int, state: Int, elapsed: Int)
}
