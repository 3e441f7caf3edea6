/*
 * Holds the type-103 payment-success attachment. parseData stores the JSONObject, and getters read
 * flat keys from it each call. packData returns the stored object, or a fresh empty one if nothing
 * was parsed.
 */
package com.welreno.im.session.extension

import com.alibaba.fastjson.JSONObject

/**
 *支付成功时消息
 */
class CustomAttachPaySuccessTip : CustomAttachment(103) {
    private var data: JSONObject? = null
    fun getBusinessId() : String? = data?.getString("businessId")
    fun getDoctorTitle() : String? = data?.getString("doctorTitle")
    fun getDoctorUrl() : String? = data?.getString("doctorUrl")
    fun getLinkWord() : String? = data?.getString("linkWord")
    fun getTitle() : String? = data?.getString("title")
    fun getUrl() : String? = data?.getString("url")

    override fun packData(): JSONObject = data ?: JSONObject()
    override fun parseData(data: JSONObject) { this.data = data }
}
