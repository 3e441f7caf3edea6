// Stand-in for the Agora RTC SDK's engine (io.agora.rtc.RtcEngine). The real engine is native code
// talking to the vendor's service, neither of which can be had here: this one takes the settings it
// is given, and joining a channel fails (ERR_FAILED), as when the service is unreachable, so no call
// events ever come.
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

import java.util.ArrayList;
import java.util.List;

public class RtcEngine {
    public static final int ERR_FAILED = -1;

    private final List<IRtcEngineEventHandler> handlers = new ArrayList<>();

    private RtcEngine() {
    }

    /**
     * Never throws and ignores appId, unlike Agora's create, which declares Exception so callers
     * must catch it.
     */
    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        RtcEngine engine = new RtcEngine();
        if (handler != null) engine.addHandler(handler);
        return engine;
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public void addHandler(IRtcEngineEventHandler handler) {
        handlers.add(handler);
    }

    public void removeHandler(IRtcEngineEventHandler handler) {
        handlers.remove(handler);
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        return ERR_FAILED;
    }

    public int leaveChannel() {
        return 0;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setClientRole(int role) {
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    public int enableLocalAudio(boolean enabled) {
        return 0;
    }

    public int enableVideo() {
        return 0;
    }

    public int disableVideo() {
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        return 0;
    }

    public int startPreview() {
        return 0;
    }

    public int stopPreview() {
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    /**
     * Returns 0 but binds nothing, unlike Agora's, which renders that uid's video in the canvas
     * view; the same holds for setRemoteVideoCanvas.
     */
    public int setLocalVideoCanvas(VideoCanvas canvas) {
        return 0;
    }

    public int setRemoteVideoCanvas(VideoCanvas canvas) {
        return 0;
    }
}
