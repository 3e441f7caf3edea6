/*
 * Turns an RTC call step into an AnalyticsTracker of type RTC, passing the constant's name,
 * description and level.
 */
package com.obtenia.audioim.http

import r5.AnalyticsTracker

/**
 * Unlike the other event classes, this one keeps the event as a public property, so callers can
 * read it back.
 */
class RtcEvent(val event: Event) :
    AnalyticsTracker(EventType.RTC, event.name, event.desc, event.reportLevel) {

    /**
     * Level 3 marks joinFail, errorOccurred and microPermReject. joinSuccess uses 1, and the rest
     * use 2.
     */
    enum class Event(val desc: String, @ReportLevel val reportLevel: Int) {
        initSdk("初始化SDK", 2),
        join("本地加入房间", 2),
        joinSuccess("加入房间成功", 1),
        joinFail("加入房间失败", 3),
        remoteJoin("远端加入房间", 2),
        remoteJoinTimeout("远端加入超时", 2),
        leave("本地离开房间", 2),
        remoteLeave("远端离开房间", 2),
        localFirstFrame("本地音频首帧", 2),
        remoteFirstFrame("远端音频首帧", 2),
        networkTypeChanged("网络变化", 2),
        networkDownPoor("网络下行质量差", 2),
        networkUpPoor("网络上行质量差", 2),
        connectionChanged("连接状态变化", 2),
        errorOccurred("错误发生", 3),
        microPermReject("拒绝音频权限", 3)
    }
}
