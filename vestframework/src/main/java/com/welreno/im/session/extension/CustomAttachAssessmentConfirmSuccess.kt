/*
 * Wraps the payload of attachment type 120 as a raw fastjson object. parseData stores it, packData
 * returns it, and the getters read it key by key, giving null before any data is set.
 */
package com.welreno.im.session.extension

import com.alibaba.fastjson.JSONObject

/**
 * 倾诉-咨询师确认预约
 */
class CustomAttachAssessmentConfirmSuccess : CustomAttachment(120) {
    private var data: JSONObject? = null

    /**
     * Comes from the kind key on each read; missing data or a missing key yields 1.
     */
    var kind: Int = 1
        get() =
            if (data != null) (data!!.getInteger("kind") ?: 1) else 1


    override fun packData(): JSONObject {
        return data ?: return JSONObject()
    }

    override fun parseData(data: JSONObject) {
        this.data = data
    }

    fun getTitle(): String? {
        return if (data != null) data!!.getString("title") else null
    }

    fun getUserTitle(): String? {
        return if (data != null) data!!.getString("userTitle") else null
    }

    /**
     * Reads the all-lowercase key linkword, unlike the linkWord key in the type 118 payload.
     */
    fun getLinkword(): String? {
        return if (data != null) data!!.getString("linkword") else null
    }

    /**
     * 继续倾诉链接
     * @return
     */
    fun getUrl(): String? {
        return if (data != null) data!!.getString("url") else null
    }

    /**
     * 订单详情链接(查看详情链接)
     * @return
     */
    fun getOrderDetailUrl(): String? {
        return if (data != null) data!!.getString("orderDetailUrl") else null
    }

    fun getOrderId(): String? {
        return if (data != null) data!!.getString("orderId") else null
    }
}
