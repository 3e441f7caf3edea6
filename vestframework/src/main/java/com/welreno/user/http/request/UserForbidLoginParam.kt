package com.welreno.user.http.request

import com.obtenia.ydlcommon.data.http.HttpRequestParams

//用户登录前置检查参数
class UserForbidLoginParam : HttpRequestParams() {

    // 用户端 默认1
    var userPort = 1
}
