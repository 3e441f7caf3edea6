package com.obtenia.audioim.http.command

import com.obtenia.ydlcommon.data.http.HttpRequestParams

/**
 * connect 通知服务端
 */

data class ConnectStartCommand(

    //被叫用户id
    var listenerUid: String,
    //关系id
    var relationId: String,
    //会话id
    var callId: String,
    //通话时长
    var callTime: String,
    //呼叫类型
    var callType: String,
    var subId: String,
    //主叫号码
    var telA: String,
    //被叫号码
    var telB: String,
    var telX: String
): HttpRequestParams()
