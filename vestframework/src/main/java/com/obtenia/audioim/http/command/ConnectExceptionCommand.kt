/*
 * Request parameters reporting a connect exception event with a ConnectRequestBody payload.
 */
package com.obtenia.audioim.http.command

import com.obtenia.ydlcommon.data.http.HttpRequestParams
import payload.ConnectRequestBody

/**
 * callStatus is -1 unless given.
 */
data class ConnectExceptionCommand(
    var noticeId: String,
    var productId: String,
    var eventType: String,
    var payload: ConnectRequestBody,
    var callStatus: Int = -1
): HttpRequestParams()
