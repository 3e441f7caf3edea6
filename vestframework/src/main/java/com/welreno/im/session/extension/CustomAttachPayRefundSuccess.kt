/*
 * Holds the type-113 refund-success attachment. Every getter reads a top-level key of the stored
 * JSONObject, so it returns null until parseData runs. packData returns that same object, or an
 * empty one.
 */
package com.welreno.im.session.extension

import com.alibaba.fastjson.JSONObject

/**
 *退款提醒
 *退款成功
 */
class CustomAttachPayRefundSuccess : CustomAttachment(113) {
    private var data: JSONObject? = null
    fun getBusinessId() : String? = data?.getString("businessId")
    fun getTitle() :String? = data?.getString("title")
    fun getUrl() : String? = data?.getString("url")
    fun getDoctorTitle() : String? = data?.getString("doctorTitle")
    fun getDoctorUrl() : String? = data?.getString("doctorUrl")
    fun getLinkWord() : String? = data?.getString("linkWord")

    override fun packData(): JSONObject = data ?: JSONObject()
    override fun parseData(data: JSONObject) { this.data = data }
}
