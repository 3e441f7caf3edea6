/*
 * Wraps the payload of attachment type 118 as a raw fastjson object: parseData stores it, packData
 * returns it, and the getters read single camelCase keys from it, yielding null until data is set.
 * status and kind are computed from the payload with defaults, while kindStatus and kind1Status
 * are separate values held on the object.
 */
package com.welreno.im.session.extension

import com.alibaba.fastjson.JSONObject

/**
 * 倾诉 - 预约成功
 */
class CustomAttachAssessmentComplete : CustomAttachment(118) {
    private var data: JSONObject? = null
    /**
     * Read from the status key on every access, giving 0 when no data is stored or the key is
     * missing or null.
     */
    var status: Int = 0
        get() =
            if (data != null) (data!!.getInteger("status") ?: 0) else 0


    /**
     * Same scheme as status, but the fallback is 1, so a payload without kind reads as kind 1.
     */
    var kind: Int = 1
        get() =
            if (data != null) (data!!.getInteger("kind") ?: 1) else 1


    /**
     * Held only on this object; no code here fills it from the payload or writes it back.
     */
    var kindStatus: Int = 0

    /**
     * Like kindStatus, a plain field that starts at 0.
     */
    var kind1Status: Int = 0

    override fun packData(): JSONObject {
        return data ?: return JSONObject()
    }

    override fun parseData(data: JSONObject) {
        this.data = data
    }

    fun getServiceId(): String? {
        return if (data != null) data!!.getString("serviceId") else null
    }

    fun getServiceTitle(): String? {
        return if (data != null) data!!.getString("serviceTitle") else null
    }

    fun getUserTitle(): String? {
        return if (data != null) data!!.getString("userTitle") else null
    }

    fun getUserUrl(): String? {
        return if (data != null) data!!.getString("userUrl") else null
    }

    fun getDoctorTitle(): String? {
        return if (data != null) data!!.getString("doctorTitle") else null
    }

    fun getDoctorUrl(): String? {
        return if (data != null) data!!.getString("doctorUrl") else null
    }

    fun getTitle(): String? {
        return if (data != null) data!!.getString("title") else null
    }

    fun getUrl(): String? {
        return if (data != null) data!!.getString("url") else null
    }

    fun getServiceType(): String? {
        return if (data != null) data!!.getString("serviceType") else null
    }

    /**
     * Reads the key service_Type, which is a different key from the serviceType read above,
     * because JSON keys are case-sensitive.
     */
    fun getService_Type(): String? {
        return if (data != null) data!!.getString("service_Type") else null
    }

    fun getOrderId(): String? {
        return if (data != null) data!!.getString("orderId") else null
    }

    fun getLinkWord(): String? {
        return if (data != null) data!!.getString("linkWord") else null
    }

    fun getEvaluateUrl(): String? {
        return if (data != null) data!!.getString("evaluateUrl") else null
    }

    fun getBookingTime(): String? {
        return if (data != null) data!!.getString("bookingTime") else null
    }

    fun getServiceTime(): String? {
        return if (data != null) data!!.getString("serviceTime") else null
    }

    fun getOrderAmount(): String? {
        return if (data != null) data!!.getString("orderAmount") else null
    }
}
