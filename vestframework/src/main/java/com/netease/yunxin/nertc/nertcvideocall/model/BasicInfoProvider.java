/*
 * Supplies the current user's rtc uid and maps rtc uids to account ids.
 */
package com.netease.yunxin.nertc.nertcvideocall.model;

public interface BasicInfoProvider {
    long getCurrentUserRtcUid();

    String getAccIdByRtcUid(long rtcUid, boolean fromLocal);
}
