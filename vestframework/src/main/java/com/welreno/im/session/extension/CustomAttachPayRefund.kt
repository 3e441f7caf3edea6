/*
 * Wraps the type-111 refund attachment by keeping the parsed JSONObject and reading fields from it
 * on each call. packData returns that object, or an empty one before parseData. Only the id,
 * version and heading fields sit at the top level. Amount, segment counts and service details come
 * from the nested content object.
 */
package com.welreno.im.session.extension

import com.alibaba.fastjson.JSONObject

/**
 *退款类消息
 */
class CustomAttachPayRefund : CustomAttachment(111) {
    private var data: JSONObject? = null

    /**
     * Held apart from data, so packing the attachment drops it.
     */
    var status:Int = 0
    fun getBusinessId() : String? = data?.getString("businessId")
    fun getContent() : JSONObject? = data?.getJSONObject("content")
    /**
     * Null, not zero, when the key is absent.
     */
    fun getVersion() : Int? = data?.getInteger("version")
    fun getTitle() :String? = data?.getString("title")
    fun getDoctorTitle() : String? = data?.getString("doctorTitle")

    fun getDoctorUrl() : String? = getContent()?.getString("doctorUrl")
    fun getUrl() : String? = getContent()?.getString("url")
    fun getAvailableSegmentNum() : String? = getContent()?.getString("availableSegmentNum")
    fun getOrderAmount() : String? = getContent()?.getString("orderAmount")
    fun getServiceType() : String? = getContent()?.getString("serviceType")
    fun getTotalSegmentNum() : String? = getContent()?.getString("totalSegmentNum")
    fun getServiceTime() : String? = getContent()?.getString("serviceTime")
    fun getServiceTitle() : String? = getContent()?.getString("serviceTitle")
    fun getUsedSegmentNum() : String? = getContent()?.getString("usedSegmentNum")

    override fun packData(): JSONObject = data ?: JSONObject()
    override fun parseData(data: JSONObject) { this.data = data }
}
