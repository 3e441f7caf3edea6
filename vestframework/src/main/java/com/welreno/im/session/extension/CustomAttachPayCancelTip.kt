/*
 * Holds the payload of attachment type 105 and reads its string fields by key on each call.
 * parseData keeps the given JSONObject, getters return null until it arrives or when a key is
 * missing, and packData returns it or an empty object.
 */
package com.welreno.im.session.extension

import com.alibaba.fastjson.JSONObject

/**
 * @类包名: com.welreno.im.session.extension
 * @描述: 支付取消提示
 */
class CustomAttachPayCancelTip :
    CustomAttachment(105) {

    private var data: JSONObject? = null

    fun getTitle(): String?=data?.getString("title")

    fun getDoctorTitle(): String?=data?.getString("doctorTitle")

    fun getUrl(): String?=data?.getString("url")

    fun getDoctorUrl(): String?=data?.getString("doctorUrl")

    fun getLinkWord(): String?=data?.getString("linkWord")

    fun getBusinessId(): String?=data?.getString("businessId")

    override fun packData(): JSONObject {
        return data ?: JSONObject()
    }

    override fun parseData(data: JSONObject) {
        this.data = data
    }

}
