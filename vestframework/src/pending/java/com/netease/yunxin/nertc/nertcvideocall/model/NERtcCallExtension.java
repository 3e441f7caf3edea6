/*
 * Forwards SDK events to the upper layer only while a call is in progress. filterNotify starts
 * true, is cleared by onCallOut and onReceiveCall, and is set again by onResetCallState; every
 * callback returns early while it is true. globalInit decides whether the SDK is initialised once
 * in onInit, or initialised at each call start and released at each reset. Connection and user
 * events go to notify with raw rtc uids. Media-state events go to manager with account ids from
 * provider, and network quality uses a uid-to-account cache backed by provider.
 */
package com.netease.yunxin.nertc.nertcvideocall.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.NERtcOption;
import com.netease.lava.nertc.sdk.stats.NERtcNetworkQualityInfo;
import com.netease.lava.nertc.sdk.stats.NERtcStatsObserver;
import com.netease.lava.nertc.sdk.video.NERtcRemoteVideoStreamType;
import com.netease.nimlib.sdk.util.Entry;
import com.netease.yunxin.kit.alog.ALog;
import com.netease.yunxin.nertc.nertcvideocall.model.impl.NERtcCallbackExTemp;
import com.netease.yunxin.nertc.nertcvideocall.model.impl.NERtcStatsObserverTemp;

/**
 * rtc操作继承类
 */
public class NERtcCallExtension extends CallExtension {

    private static final String LOG_TAG = "NERtcCallExtension";

    /**
     * Maps rtc uid to account id for the network quality path only; release empties it.
     */
    private final LongSparseArray<String> cachedArray = new LongSparseArray<>();
    /**
     * While true, every callback is dropped. It starts true, so events that arrive before a call
     * begins are ignored.
     */
    private boolean filterNotify = true;

    /**
     * The no-argument constructor keeps the inherited default of true.
     */
    public NERtcCallExtension(boolean globalInit) {
        this.globalInit = globalInit;
    }

    public NERtcCallExtension() {
    }

    /**
     * Checks the cache first and queries provider with fromLocal false on a miss. Only non-empty
     * answers are cached, so an empty or null result is asked for again next time. Example: the
     * first lookup of uid 42 asks provider and stores "a", and the second lookup returns "a" from
     * the cache.
     */
    private String getAccIdByRtcUid(long rtcUid) {
        String account = cachedArray.get(rtcUid); // 优先从cache中获取
        // 如果为空就问上层要,要的时候必须考虑到底是哪种关系
        if (TextUtils.isEmpty(account)) {
            account = provider.getAccIdByRtcUid(rtcUid, false);
        }
        // 要回来之后如果不为空就存起来
        if (!TextUtils.isEmpty(account)) {
            cachedArray.put(rtcUid, account);
        }
        // 返回要的结果
        return account;
    }

    @Override
    public void onCallOut() {
        // Opens the callback gate for this call. In per-call mode the SDK is initialised here,
        // which relies on onInit having stored the context and key first.
        filterNotify = false;
        if (!globalInit) {
            initNERtc();
        }
    }

    /**
     * In global mode the SDK is initialised once, right after super stores the fields that
     * initNERtc reads.
     */
    @Override
    public void onInit(Context context, String appKey, NERtcOption option) {
        super.onInit(context, appKey, option);
        if (globalInit) {
            initNERtc();
        }
    }

    @Override
    public void onReceiveCall() {
        // Same gating and per-call init as onCallOut, but for an incoming call.
        filterNotify = false;
        if (!globalInit) {
            initNERtc();
        }
    }

    @Override
    public void onResetCallState() {
        // The gate closes first, so callbacks arriving during teardown are dropped. In global mode
        // release is skipped, so both the SDK and the cache survive between calls.
        filterNotify = true;
        //每次reset通话状态的时候清理下缓存
        if (!globalInit) {
            release();
        }
    }

    @Override
    protected void release() {
        super.release();
        // Cleared after the SDK release, so the next session asks provider again.
        cachedArray.clear();
    }

    /**
     * Returns true when provider reports 0 or a different uid. Example: current 0 with uid 5 gives
     * true, and current 5 with uid 5 gives false.
     */
    protected boolean isNotCurrentUser(long rtcUid) {
        long currentUser = provider.getCurrentUserRtcUid();
        return currentUser == 0 || currentUser != rtcUid;
    }

    public boolean isFilterNotify() {
        return filterNotify;
    }

    // call back start
    private final NERtcStatsObserver statsObserver = new NERtcStatsObserverTemp() {

        @Override
        public void onNetworkQuality(NERtcNetworkQualityInfo[] userList) {
            if (filterNotify) { //过滤 统计回调，避免出现意外场景
                return;
            }
            // Builds one Entry per reported user in the same order, pairing the account id with
            // upStatus. An empty report still produces an empty array that is passed to manager.
            Entry[] qualities = new Entry[userList.length];
            for (int i = 0; i < userList.length; i++) {
                NERtcNetworkQualityInfo info = userList[i];
                qualities[i] = new Entry<>(getAccIdByRtcUid(info.userId), info.upStatus);
            }
            manager.onUserNetworkQuality(qualities);
        }
    };

    /**
     * Both onJoinChannel overloads send the same notifyJoinChannel call; the rtcUid of the
     * four-argument form is only logged.
     */
    private final NERtcCallbackExTemp rtcCallback = new NERtcCallbackExTemp() {

        @Override
        public void onJoinChannel(int result, long channelId, long elapsed, long rtcUid) {
            if (filterNotify) {
                return;
            }
            ALog.d(LOG_TAG, "onJoinChannel " + result + ", channelId " + channelId + ", rtcUid " + rtcUid);
            // 开启声音，保持静音，保证功能统一
            NERtcEx.getInstance().enableLocalAudio(true);
            notify.notifyJoinChannel(result, channelId, elapsed);
        }

        @Override
        public void onJoinChannel(int result, long channelId, long elapsed) {
            if (filterNotify) {
                return;
            }
            ALog.d(LOG_TAG, "onJoinChannel " + result + ", channelId " + channelId);
            // 开启声音，保持静音，保证功能统一
            NERtcEx.getInstance().enableLocalAudio(true);
            notify.notifyJoinChannel(result, channelId, elapsed);
        }

        @Override
        public void onLeaveChannel(int result) {
            if (filterNotify) {
                return;
            }
            ALog.d(LOG_TAG, "onLeaveChannel " + result);
            notify.notifyLeaveChannel(result);
        }

        @Override
        public void onUserJoined(long rtcUid) {
            if (filterNotify) {
                return;
            }
            ALog.d(LOG_TAG, "onUserJoined " + rtcUid);
            notify.notifyUserJoined(rtcUid);
        }

        @Override
        public void onUserLeave(long rtcUid, int reason) {
            if (filterNotify) {
                return;
            }
            ALog.d(LOG_TAG, "onUserLeave");
            notify.notifyUserLeave(rtcUid, reason);

        }

        @Override
        public void onDisconnect(int reason) {
            if (filterNotify) {
                return;
            }
            ALog.d(LOG_TAG, "onDisconnect");
            notify.notifyDisconnected(reason);
        }

        @Override
        public void onUserAudioStart(long uid) {
            if (filterNotify) {
                return;
            }
            ALog.d(LOG_TAG, "onUserAudioStart");
            if (manager != null) {
                // Resolves the account through provider with fromLocal true, bypassing the cache,
                // and does this only when manager is set.
                manager.onAudioAvailable(provider.getAccIdByRtcUid(uid, true), true);
            }
        }

        @Override
        public void onUserAudioStop(long uid) {
            if (filterNotify) {
                return;
            }
            ALog.d(LOG_TAG, "onUserAudioStop");
            if (manager != null) {
                manager.onAudioAvailable(provider.getAccIdByRtcUid(uid, true), false);
            }
        }

        @Override
        public void onUserVideoStart(long uid, int maxProfile) {
            if (filterNotify) {
                return;
            }
            ALog.d(LOG_TAG, "onUserVideoStart");
            // Only other users' video is subscribed, on the high stream, at start and unsubscribed
            // at stop. When provider reports 0, every uid, including one's own, passes this check.
            if (isNotCurrentUser(uid)) {
                //流类型：默认大流
                NERtcEx.getInstance().subscribeRemoteVideoStream(uid,
                        NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeHigh, true);
            }
            if (manager != null) {
                manager.onCameraAvailable(provider.getAccIdByRtcUid(uid, true), true);
            }
        }

        @Override
        public void onUserVideoStop(long uid) {
            if (filterNotify) {
                return;
            }
            ALog.d(LOG_TAG, "onUserVideoStop");
            if (isNotCurrentUser(uid)) {
                //流类型：默认大流
                NERtcEx.getInstance().subscribeRemoteVideoStream(uid,
                        NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeHigh, false);
            }
            if (manager != null) {
                manager.onCameraAvailable(provider.getAccIdByRtcUid(uid, true), false);
            }
        }

        @Override
        public void onFirstVideoFrameDecoded(long uid, int width, int height) {
            if (filterNotify) {
                return;
            }
            ALog.d(LOG_TAG, "onFirstVideoFrameDecoded");
            if (manager != null) {
                manager.onFirstVideoFrameDecoded(provider.getAccIdByRtcUid(uid, true), width, height);
            }
            // notify receives the raw rtc uid, while manager above receives the account id.
            notify.notifyFirstVideoFrameDecoded(uid);
        }

        @Override
        public void onUserAudioMute(long uid, boolean muted) {
            if (filterNotify) {
                return;
            }
            ALog.d(LOG_TAG, "onUserAudioMute, uid is " + uid + ", mute is " + muted);
            if (manager != null) {
                manager.onAudioMuted(provider.getAccIdByRtcUid(uid, true), muted);
            }
        }

        @Override
        public void onUserVideoMute(long uid, boolean muted) {
            if (filterNotify) {
                return;
            }
            ALog.d(LOG_TAG, "onUserVideoMute, uid is " + uid + ", mute is " + muted);
            if (manager != null) {
                manager.onVideoMuted(provider.getAccIdByRtcUid(uid, true), muted);
            }
        }
    };

    // call back end

    @Override
    public NERtcCallbackExTemp provideNERtcCallback() {
        // Always returns the same field instance, so the callback that release removes is the one
        // that initNERtc added.
        return rtcCallback;
    }

    @Override
    public NERtcStatsObserver provideNERtcStatsObserver() {
        // Returns the same observer instance on every call, so the proxy manager's add and remove
        // operate on the same object.
        return statsObserver;
    }
}
