/*
 * Connect request parameters, each field kept as a string.
 */
package com.obtenia.audioim.http.command

import com.obtenia.ydlcommon.data.http.HttpRequestParams

class ConnectCommand : HttpRequestParams {

    var listenOrderId: String = "0"

    constructor()

    var type: String = "1"

    var isCheckStatus = "2"
    val callType: String = "1"

    /**
     * Sets only listenOrderId and type; the other fields keep their defaults.
     */
    constructor(id: String, type: String) {
        this.listenOrderId = id
        this.type = type
    }

}
