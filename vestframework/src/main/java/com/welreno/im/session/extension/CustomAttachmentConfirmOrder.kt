/*
 * Keeps the JSON of a type 38 attachment, and getters read flat top-level keys from it. The status
 * and kind setters write into that same object, so packData sends their changes back along with
 * every parsed field. When absent, status and version read as 0 and kind reads as 1. Each string
 * getter returns null when data or its key is missing.
 */
package com.welreno.im.session.extension

import com.alibaba.fastjson.JSONObject

class CustomAttachmentConfirmOrder : CustomAttachment(38) {

    private var data: JSONObject? = null
    private var statusValue: Int = 0
    var kindStatus: Int = 0
    private var kindValue: Int = 1
    var kind1Status: Int = 0

    /**
     * Sends back the object received in parseData, carrying any status or kind set since. Before
     * any parse or set it sends an empty object.
     */
    protected override fun packData(): JSONObject {
        return data ?: JSONObject()
    }

    override fun parseData(data: JSONObject) {
        this.data = data
    }

    /**
     * Reads 0 when data or the key is missing. A set before any parse creates a new object holding
     * only status, and from then on packData returns that object and every getter reads from it.
     */
    var status: Int
        get() = data?.getInteger("status") ?: 0
        set(value) {
            statusValue = value
            (data ?: JSONObject().also { data = it }).put("status", value)
        }

    fun getTitle(): String? {
        return data?.getString("title")
    }

    fun getLinkWord(): String? {
        return data?.getString("linkWord")
    }

    fun getServiceTitle(): String? {
        return data?.getString("serviceTitle")
    }

    fun getOrderAmount(): String? {
        return data?.getString("orderAmount")
    }

    fun getUrl(): String? {
        return data?.getString("url")
    }

    fun getOrderId(): String? {
        return data?.getString("orderId")
    }

    fun getServiceTime(): String? {
        return data?.getString("serviceTime")
    }

    fun getServiceId(): String? {
        return data?.getString("serviceId")
    }

    val version: Int
        get() = data?.getInteger("version") ?: 0

    /**
     * Like status, a set writes straight into data and creates it first if needed. For example,
     * setting kind to 2 on a fresh instance makes packData return an object holding only kind 2.
     */
    var kind: Int
        get() = data?.getInteger("kind") ?: 1
        set(value) {
            kindValue = value
            (data ?: JSONObject().also { data = it }).put("kind", value)
        }

    fun getUsedSegmentNum(): String? {
        return data?.getString("usedSegmentNum")
    }

    fun getTotalSegmentNum(): String? {
        return data?.getString("totalSegmentNum")
    }

    fun getAvailableSegmentNum(): String? {
        return data?.getString("availableSegmentNum")
    }

    fun getEvaluateUrl(): String? {
        return data?.getString("evaluateUrl")
    }

    /**
     * service_Type and serviceType are separate keys, each read by its own getter.
     */
    fun getService_Type(): String? {
        return data?.getString("service_Type")
    }

    fun getUserTitle(): String? {
        return data?.getString("userTitle")
    }

    fun getUserUrl(): String? {
        return data?.getString("userUrl")
    }

    fun getDoctorTitle(): String? {
        return data?.getString("doctorTitle")
    }

    fun getDoctorUrl(): String? {
        return data?.getString("doctorUrl")
    }

    fun getServiceType(): String? {
        return data?.getString("serviceType")
    }

    fun getBookingTime(): String? {
        return data?.getString("bookingTime")
    }
}
