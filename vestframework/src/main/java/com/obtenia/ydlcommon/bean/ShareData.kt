/*
 * Holds share content: title, link, description, cover image, mini-program target and a few
 * extras. Gson fills it from JSON, and Java serialization can pass it around.
 */
package com.obtenia.ydlcommon.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ShareData: Serializable {
    var title: String? = null

    /**
     * Gson reads this field from "share_url", "shareUrl" or "linkUrl", but writes it back only as
     * "share_url".
     */
    @SerializedName(value = "share_url", alternate = ["shareUrl", "linkUrl"])
    var share_url: String? = null

    /**
     * Filled from either "desc" or "content" when read, and always written back as "desc".
     */
    @SerializedName(value = "desc", alternate = ["content"])
    var desc: String? = null
    var cover: String? = null
    var url: String? = null

    /**
     * 是否使用夜间模式
     */
    var isDarkMode: Boolean = false

    var type: String? = null
    var imageBase64: String? = null
    var minProgramPath: String? = null
    var minProgramId: String? = null
    var track: String? = null
    var id: String? = null

    constructor() {}

    /**
     * Sets only these four fields. type, url, the mini-program fields and the rest stay null, and
     * isDarkMode stays false.
     */
    constructor(shareUrl: String?, title: String?, cover: String?, desc: String?) {
        this.title = title
        share_url = shareUrl
        this.desc = desc
        this.cover = cover
    }

    /**
     * Prints only five fields, so the others are missing from logs.
     */
    override fun toString(): String {
        return "ShareData(share_url=$share_url, title=$title, cover=$cover, desc=$desc, url=$url)"
    }


}
