/*
 * Holds the payload of attachment type 114 and reads its string fields and integer version by key
 * on each call. parseData stores the JSONObject as is. packData returns that same object, or an
 * empty one before parsing.
 */
package com.welreno.im.session.extension

import com.alibaba.fastjson.JSONObject

/**
 * @类包名: com.welreno.im.session.extension
 * @描述: 修改咨询时间失败提示
 */
class CustomAttachModifyTimeFailTip :
    CustomAttachment(114) {

    private var data: JSONObject? = null

    fun getTitle(): String?=data?.getString("title")

    fun getDoctorTitle(): String?=data?.getString("doctorTitle")

    fun getUrl(): String?=data?.getString("url")

    fun getDoctorUrl(): String?=data?.getString("doctorUrl")

    fun getLinkWord(): String?=data?.getString("linkWord")

    /**
     * getInteger gives null, not 0, when version is missing or no data was parsed.
     */
    fun getVersion(): Int?=data?.getInteger("version")

    fun getBusinessId(): String?=data?.getString("businessId")

    override fun packData(): JSONObject {
        return data ?: JSONObject()
    }

    override fun parseData(data: JSONObject) {
        this.data = data
    }

}
