package com.obtenia.ydlcommon.data.http

/** The backend's answer envelope: code 0 is success, data the payload. */
class HttpResult<T> {
    var code: Int = 0
    var msg: String? = null
    var data: T? = null
}
