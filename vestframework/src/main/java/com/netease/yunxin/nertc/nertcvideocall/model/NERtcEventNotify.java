package com.netease.yunxin.nertc.nertcvideocall.model;

/**
 * 通知上层的rtc事件
 */
public interface NERtcEventNotify {


    /**
     * Called when SDK init throws, before the manager's error callback. At that point no stats
     * observer has been added.
     */
    void notifySdkInitFailed();

    /**
     * 对内部rtc回调的转发
     * @param code 返回码
     * @param channelId 频道id
     * @param elapsed 加入房间时间戳
     */
    void notifyJoinChannel(int code, long channelId, long elapsed);

    /**
     * 对内部rtc回调的转发
     * @param code 返回码
     */
    void notifyLeaveChannel(int code);

    /**
     * 对内部rtc回调的转发
     * @param rtcUid 用户id
     */
    void notifyUserJoined(long rtcUid);


    /**
     * 对内部rtc回调的转发
     * @param rtcUid 用户id
     * @param reason 原因
     */
    void notifyUserLeave(long rtcUid, int reason);

    /**
     * 对内部rtc回调的转发
     * @param rtcUid 用户id
     */
    void notifyFirstVideoFrameDecoded(long rtcUid);

    /**
     * 对内部rtc回调的转发
     * @param reason 原因
     */
    void notifyDisconnected(int reason);


}
