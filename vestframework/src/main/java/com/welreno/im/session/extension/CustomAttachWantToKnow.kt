/*
 * Keeps the JSON of a type 109 attachment whole: parseData stores it and packData returns it
 * unchanged. The version, title and moreUrl getters return an empty string when data or the key is
 * absent.
 */
package com.welreno.im.session.extension

import com.alibaba.fastjson.JSONObject
import com.welreno.im.session.utils.AttachmentFormatUtils
import bean.WantToKnowBean

class CustomAttachWantToKnow : CustomAttachment(109) {

    private var data: JSONObject? = null

    fun getVersion(): String {
        return data?.getString("version") ?: ""
    }

    fun getTitle(): String {
        return data?.getString("title") ?: ""
    }

    override fun packData(): JSONObject {
        return data ?: JSONObject()
    }

    override fun parseData(data: JSONObject) {
        this.data = data
    }

    fun getContent(): JSONObject? {
        return data?.getJSONObject("content")
    }

    fun getMoreUrl(): String {
        return getContent()?.getString("moreUrl") ?: ""
    }

    /**
     * helps is read as a string under content and converted by AttachmentFormatUtils. A missing
     * content passes null on.
     */
    fun getHelps(): List<WantToKnowBean>? {
        return AttachmentFormatUtils.helpsFormat(getContent()?.getString("helps"))
    }

    fun getBusinessId(): String? {
        return data?.getString("businessId")
    }

}
