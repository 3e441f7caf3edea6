/*
 * Wraps the NERtcEx singleton for one call feature, holding the context, app key and options
 * stored by onInit plus collaborators attached through the chainable config methods. Subclasses
 * supply an event callback and a stats observer through provideNERtcCallback and
 * provideNERtcStatsObserver. initNERtc registers the callback with a proxy manager, initialises
 * the SDK, and then registers the observer; release undoes these steps in reverse. The
 * collaborators must be configured before initNERtc runs, because its failure path calls notify
 * and manager. toJoinChannel installs the stats observer on the SDK and then joins with fixed
 * media settings.
 */
package com.netease.yunxin.nertc.nertcvideocall.model;

import android.content.Context;

import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.NERtcOption;
import com.netease.lava.nertc.sdk.stats.NERtcStatsObserver;
import com.netease.lava.nertc.sdk.video.NERtcEncodeConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;
import com.netease.yunxin.kit.alog.ALog;
import com.netease.yunxin.nertc.nertcvideocall.model.impl.NERTCInternalDelegateManager;
import com.netease.yunxin.nertc.nertcvideocall.model.impl.NERtcCallbackExTemp;
import com.netease.yunxin.nertc.nertcvideocall.model.impl.NERtcCallbackProxyMgr;
import com.netease.yunxin.nertc.nertcvideocall.model.impl.NERtcStatsObserverProxyMgr;

public abstract class CallExtension {

    private static final String TAG = "CallExtension";
    protected Context context;

    protected String appKey;

    protected NERtcOption option;

    protected NERTCInternalDelegateManager manager;

    protected NERtcEventNotify notify;

    protected TokenService service;

    protected BasicInfoProvider provider;

    /**
     * Starts true. In this base class the value is only stored and read back; NERtcCallExtension
     * uses it to choose between one SDK init in onInit and an init and release for each call.
     */
    protected boolean globalInit = true;

    /**
     * Applies a fixed local video config of 640x360 at 15 fps, then the audio and channel
     * profiles, and only then joins. It returns the SDK's join result code unchanged.
     */
    protected int joinChannel(String token, String channelName, long rtcUid) {
        NERtcVideoConfig config = new NERtcVideoConfig();
        config.frameRate = NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_15;
        config.width = 640;
        config.height = 360;
        NERtcEx.getInstance().setLocalVideoConfig(config);
        NERtcEx.getInstance().setAudioProfile(1, 1);
        NERtcEx.getInstance().setChannelProfile(0);
        return NERtcEx.getInstance().joinChannel(token, channelName, rtcUid);
    }

    protected int leaveChannel() {
        return NERtcEx.getInstance().leaveChannel();
    }

    /**
     * Unregisters this extension's own callback and observer from both proxy managers and detaches
     * the SDK stats observer before releasing the SDK. Any exception from the SDK release is
     * caught, so the caller always continues.
     */
    protected void release() {
        ALog.d(TAG, "sdk release.");
        NERtcCallbackProxyMgr.getInstance().removeCallback(provideNERtcCallback());
        NERtcStatsObserverProxyMgr.getInstance().removeCallback(provideNERtcStatsObserver());
        NERtcEx.getInstance().setStatsObserver(null);
        try {
            NERtcEx.getInstance().release();
        } catch (Exception e) {

        }
    }

    /**
     * When onInit supplied no option, a default with logLevel 2 is built and kept for later inits.
     * The SDK receives the proxy manager's main inner callback rather than this extension's
     * callback, so the callback is added to the manager first. On any exception it reports init
     * failure to notify, sends error 2041 to manager, and returns before the stats observer is
     * registered.
     */
    protected void initNERtc() {
        ALog.d(TAG, "sdk init.");
        try {
            if (option == null) {
                option = new NERtcOption();
                option.logLevel = 2;
            }
            NERtcCallbackProxyMgr.getInstance().addCallback(provideNERtcCallback());
            NERtcEx.getInstance().init(context, appKey,
                    NERtcCallbackProxyMgr.getInstance().getMainInnerCallback(), option);
        } catch (Exception e) {
            ALog.e(TAG, "sdk init failed", e);
            notify.notifySdkInitFailed();
            manager.onError(2041, "init rtc sdk failed", true);
            return;
        }
        // Reached only after a successful init, so a failed init leaves no observer registered.
        NERtcStatsObserverProxyMgr.getInstance().addCallback(provideNERtcStatsObserver());
    }

    // lifeCycle start

    public void onInit(Context context, String appKey, NERtcOption option) {
        // Only stores the values and does not touch the SDK. option may be null, in which case
        // initNERtc later builds a default.
        this.context = context;
        this.appKey = appKey;
        this.option = option;
    }

    public void onReceiveCall() {

    }

    public void onCallOut() {

    }

    public void onUnit() {
        // Calls release through virtual dispatch, so a subclass override such as
        // NERtcCallExtension's cache clearing also runs.
        release();
    }

    public void onResetCallState() {

    }

    // lifeCycle end

    // rtc action start
    public void setupRemoteVideoCanvas(NERtcVideoView remoteVideoView, long uid) {
        NERtcEx.getInstance().setupRemoteVideoCanvas(remoteVideoView, uid);
    }

    public void setupLocalVideoCanvas(NERtcVideoView localVideoView) {
        NERtcEx.getInstance().setupLocalVideoCanvas(localVideoView);
    }

    public int toJoinChannel(String token, String channelName, long rtcUid) {
        // release sets the SDK stats observer to null, so it is installed again before every join
        // rather than once at init.
        NERtcEx.getInstance().setStatsObserver(NERtcStatsObserverProxyMgr.getInstance().getMainInnerCallback());
        return joinChannel(token, channelName, rtcUid);
    }

    public int toLeaveChannel() {
        return leaveChannel();
    }

    public void enableLocalVideo(boolean videoEnable) {
        NERtcEx.getInstance().enableLocalVideo(videoEnable);
    }

    public void enableLocalAudio(boolean audioEnable) {
        NERtcEx.getInstance().enableLocalAudio(audioEnable);
    }

    public void muteLocalAudioStream(boolean audioEnable) {
        // The flag goes to the SDK unchanged as the mute argument.
        NERtcEx.getInstance().muteLocalAudioStream(audioEnable);
    }

    public void muteLocalVideoStream(boolean videoEnable) {
        NERtcEx.getInstance().muteLocalVideoStream(videoEnable);
    }

    public void subscribeRemoteAudioStream(long uid, boolean audioEnable) {
        // Works through playback volume rather than stream subscription. true sets the user's
        // signal volume to 100 and false sets it to 0; the stream itself keeps flowing.
        NERtcEx.getInstance().adjustUserPlaybackSignalVolume(uid, audioEnable ? 100 : 0);
    }

    public void switchCamera() {
        NERtcEx.getInstance().switchCamera();
    }

    //  rtc action end

    // configure start
    public CallExtension configDelegateMgr(NERTCInternalDelegateManager manager) {
        // Each config method returns this for chaining. configNotify and configTokenService are
        // final, while the manager and provider setters can be overridden.
        this.manager = manager;
        return this;
    }

    public final CallExtension configNotify(NERtcEventNotify notify) {
        this.notify = notify;
        return this;
    }

    public final CallExtension configTokenService(TokenService service) {
        this.service = service;
        return this;
    }

    public CallExtension configBasicInfoProvider(BasicInfoProvider provider) {
        this.provider = provider;
        return this;
    }

    public void setGlobalInit(boolean globalInit) {
        this.globalInit = globalInit;
    }
    // configure end

    public boolean isGlobalInit() {
        return globalInit;
    }

    public NERtcCallbackExTemp provideNERtcCallback() {
        // Returns null by default. Subclasses override this to supply the callback that initNERtc
        // adds and release removes, so the same instance should come back on every call.
        return null;
    }

    public NERtcStatsObserver provideNERtcStatsObserver() {
        return null;
    }
}
