/*
 * Holds the type-104 payment-timeout attachment. The parsed JSONObject is kept as is, and getters
 * read top-level keys from it lazily. packData returns it, or an empty object before parseData.
 */
package com.welreno.im.session.extension

import com.alibaba.fastjson.JSONObject

/**
 *支付超时提示
 */
class CustomAttachPayTimeOutTip : CustomAttachment(104) {
    private var data: JSONObject? = null

    fun getBusinessId() :String? = data?.getString("businessId")
    fun getDoctorTitle() :String? = data?.getString("doctorTitle")
    fun getDoctorUrl() : String? = data?.getString("doctorUrl")
    fun getLinkWord() : String? = data?.getString("linkWord")
    fun getTitle() : String? = data?.getString("title")
    fun getUrl() : String? = data?.getString("url")
    /**
     * Null rather than zero when the key is missing.
     */
    fun getVersion() : Int? = data?.getInteger("version")

    override fun packData(): JSONObject = data ?: JSONObject()
    override fun parseData(data: JSONObject) { this.data = data }
}
