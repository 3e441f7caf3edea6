/*
 * Request parameters for a finished call: peer, relation, connect status, duration, phones and
 * times.
 */
package com.obtenia.audioim.http.command

import com.obtenia.ydlcommon.data.http.HttpRequestParams

/**
 * Both phone numbers default to "0"; skipping them needs named arguments.
 */
data class ConnectFinishCommand(
    //聊天对象id
    var listenerUid: String,
    //关系id
    var relationId: String,
    //连接状态
    var connectStatus: String,
    //通话时长
    var callLongTime: Int,
    var session: String,
    //被叫号码
    var calleePhone: String = "0",
    //主叫号码
    var callerPhone: String = "0",
    var callStartTime: String,
    var callEndTime: String,
    var status: Int
): HttpRequestParams()
