package com.welreno.im.session.extension

import com.alibaba.fastjson.JSONObject

/**
 * The card a user sends to ask the consultant to open booking times, carrying its text. The code names no
 * type for it: it takes 116, the free number among the booking cards.
 */
class CustomAttachSubScriptTime(var message: String = "") : CustomAttachment(116) {
    override fun parseData(data: JSONObject) {
        message = data.getString("message") ?: ""
    }

    override fun packData(): JSONObject = JSONObject().fluentPut("message", message)
}
