/*
 * Wraps the type-102 payment-reminder attachment. parseData keeps the received JSONObject, each
 * getter reads its key from it on demand, and packData hands the same object back, or a new empty
 * one before parsing. Top-level keys hold titles, segment counts and buttons; service and order
 * details come from the nested content object.
 */
package com.welreno.im.session.extension

import com.alibaba.fastjson.JSONObject
import com.welreno.im.session.utils.AttachmentFormatUtils
import bean.DoctorButton

/**
 *支付提醒类消息
 */
class CustomAttachPayHint : CustomAttachment(102) {
    private var data: JSONObject? = null
    /**
     * Kept outside data, so parseData never sets it and packData does not carry it.
     */
    var orderType: Int? = 0

    fun getBusinessId(): String? = data?.getString("businessId")

    /**剩余时长*/
    fun getAvailableSegmentNum(): String?     = data?.getString("availableSegmentNum")
    /**标题*/
    fun getDoctorTitle(): String       = data?.getString("doctorTitle") ?: ""
    /**副标题*/
    fun getTitle(): String       = data?.getString("title") ?: ""
    /**按钮*/
    fun getButtons(): MutableList<DoctorButton>?      = AttachmentFormatUtils.bottomFormat(data?.getString("buttons"))

    /**已用时长*/
    fun getUsedSegmentNum(): String?      = data?.getString("usedSegmentNum")

    fun getTotalSegmentNum(): String?     = data?.getString("totalSegmentNum")

    /**
     * Null when data is unparsed or has no content object, so each getter below is then null too.
     */
    fun getContent() : JSONObject? = data?.getJSONObject("content")
    fun getDoctorUrl() : String? = getContent()?.getString("doctorUrl")
    fun getServiceTime() : String? = getContent()?.getString("serviceTime")
    fun getServiceName() : String? = getContent()?.getString("serviceName")
    fun getServiceType() : String? = getContent()?.getString("serviceType")
    fun getOrderAmount() : String? = getContent()?.getString("orderAmount")
    fun getLinkWord() : String? = getContent()?.getString("linkWord")
    fun getUrl() : String? = getContent()?.getString("url")

    override fun packData(): JSONObject = data ?: JSONObject()
    override fun parseData(data: JSONObject) { this.data = data }


}
