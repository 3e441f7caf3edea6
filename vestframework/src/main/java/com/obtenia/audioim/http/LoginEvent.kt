/*
 * Turns a user login step into an AnalyticsTracker of type LOGIN. Failure uses level 3, and the
 * other steps use 1.
 */
package com.obtenia.audioim.http

import r5.AnalyticsTracker

class LoginEvent(event: Event) :
    AnalyticsTracker(EventType.LOGIN, event.name, event.desc, event.reportLevel) {

    enum class Event(val desc: String, @ReportLevel val reportLevel: Int) {
        userLogin("用户登录", 1),
        userLogout("用户登出", 1),
        userLoginSuccess("登录成功", 1),
        userLoginFail("登录失败", 3)
    }
}
