/*
 * Turns an IM-call step into an AnalyticsTracker of type IM, passing the enum constant's name, its
 * description and its report level. Renaming a constant therefore changes the name that is passed
 * along.
 */
package com.obtenia.audioim.http

import r5.AnalyticsTracker

class IMEvent(event: Event) :
    AnalyticsTracker(EventType.IM, event.name, event.desc, event.reportLevel) {

    /**
     * Failure steps such as loginFail and callInvitationCallback use level 3. Routine steps use 1
     * or 2.
     */
    enum class Event(val desc: String, @ReportLevel val reportLevel: Int) {
        rtmLogin("登录RTM", 1),
        rtmLogout("登出RTM", 1),
        loginSuccess("登录成功", 1),
        loginFail("登录失败", 3),
        onlineStatusChange("在线状态变化", 2),
        startCall("开始呼叫", 1),
        onPeerReceived("到达对方", 1),
        onPeerAccepted("对方已接受", 1),
        onPeerRejected("对方已拒绝", 2),
        callSuccess("呼叫成功", 1),
        callInvitationCallback("呼叫失败", 3),
        callCancel("呼叫取消", 2),
        callNotificationSend("补偿im发送", 2),
        callNotificationReceived("补偿im收到", 2),
        callInvitationReceived("被叫收到通话邀请", 2),
        prepareEnterCallPage("准备进入通话界面", 1),
        hasEnterCallPage("已经进入通话界面", 1),
        imHeartbeat("心跳验证", 1)
    }
}
