/*
 * Reads the payload of attachment type 123 with the same nested layout as type 124. The title is
 * under title.user, the text rows are at indexes 0 and 1, and the first entry of buttons.user
 * gives the link and the label.
 */
package com.welreno.im.session.extension

import com.alibaba.fastjson.JSONObject

class CustomAttachConfidePaySuccess : CustomAttachment(123) {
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
        return if (data != null) data!!.getJSONArray("rows")?.getString(0) else null
    }

    fun getTime(): String? {
        return if (data != null) data!!.getJSONArray("rows")?.getString(1) else null
    }

    fun getUrl(): String? {
        return if (data != null) data!!.getJSONObject("buttons").getJSONArray("user").get(0).let{
            (it as JSONObject).getString("url")
        } else ""
    }

    /**
     * Takes the name of the first button in buttons.user; the cast expects that entry to be a JSON
     * object. With no data, the result is an empty string.
     */
    fun getButtonText(): String {
        return if (data != null) data!!.getJSONObject("buttons").getJSONArray("user").get(0).let{
            (it as JSONObject).getString("name")
        } else ""
    }

}
