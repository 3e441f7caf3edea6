// Stand-in for the Agora RTC SDK's event handler (io.agora.rtc): what an engine tells the app of a
// call. Only the events the app's handlers take; the stand-in engine (RtcEngine) sends none.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {
    /**
     * Holds only three of the many fields of Agora's RtcStats.
     */
    public static class RtcStats {
        public int txKBitRate;
        public int rxKBitRate;
        public int lastmileDelay;
    }

    public void onConnectionStateChanged(int state, int reason) {
    }

    public void onError(int err) {
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onWarning(int warn) {
    }

    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
    }

    public void onRtcStats(RtcStats stats) {
    }
}
