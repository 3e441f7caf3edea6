/*
 * Wraps the payload of attachment type 124, whose fields sit in nested objects and arrays. The
 * title is under title.user, two text rows are in a rows array, and the first user button is under
 * buttons.user.
 */
package com.welreno.im.session.extension

import com.alibaba.fastjson.JSONObject

/**
 * 请尽快完成预约弹窗卡片
 */
class CustomAttachConfideOrderExpiration : CustomAttachment(124) {
    private var data: JSONObject? = null

    override fun packData(): JSONObject {
        return data ?: return JSONObject()
    }

    override fun parseData(data: JSONObject) {
        this.data = data
    }

    fun getTitle(): String? {
        return if (data != null) data!!.getJSONObject("title")?.getString("user") else null
    }

    fun getGoodTitle(): String? {
        // Index 0 of rows, while getTime reads index 1, so rows needs at least two entries for
        // both getters to work.
        return if (data != null) data!!.getJSONArray("rows")?.getString(0) else null
    }

    fun getTime(): String? {
        return if (data != null) data!!.getJSONArray("rows")?.getString(1) else null
    }

    fun getUrl(): String? {
        // Walks buttons.user[0] without null-safe calls, so a missing buttons or user entry throws
        // instead of returning null. With no data, it returns an empty string.
        return if (data != null) data!!.getJSONObject("buttons").getJSONArray("user").get(0).let{
            (it as JSONObject).getString("url")
        }  else ""
    }

    fun getButtonText(): String{
        return if (data != null) data!!.getJSONObject("buttons").getJSONArray("user").get(0).let{
            (it as JSONObject).getString("name")
        } else ""
    }

}
