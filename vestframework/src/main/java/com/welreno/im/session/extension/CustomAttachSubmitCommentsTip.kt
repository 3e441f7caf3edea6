/*
 * Holds the type-110 attachment prompting a review. The parsed JSONObject is stored unchanged, and
 * each getter reads one top-level key, null before parsing. packData returns the stored object, or
 * an empty one.
 */
package com.welreno.im.session.extension

import com.alibaba.fastjson.JSONObject

/**
 *提交评价提示
 */
class CustomAttachSubmitCommentsTip : CustomAttachment(110) {
    private var data: JSONObject? = null

    fun getBusinessId() : String?   = data?.getString("businessId")
    fun getTitle() : String?        = data?.getString("title")
    fun getLinkWord() : String?     = data?.getString("linkWord")
    fun getUrl() : String?        = data?.getString("url")
    fun getDoctorTitle() : String? = data?.getString("doctorTitle")
    fun getDoctorUrl() : String?  = data?.getString("doctorUrl")


    override fun packData(): JSONObject = data ?: JSONObject()
    override fun parseData(data: JSONObject) { this.data = data }
}
