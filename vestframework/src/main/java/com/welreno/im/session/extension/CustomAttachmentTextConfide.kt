/*
 * Carries a title, URL and link word as an attachment whose type code the caller supplies. The
 * constructor sets the fields, and parseData replaces all three from incoming JSON, using empty
 * strings for missing keys and ignoring a null json. packData builds a fresh object from the
 * fields under the same keys.
 */
package com.welreno.im.session.extension

import com.alibaba.fastjson.JSONObject

class CustomAttachmentTextConfide constructor(type: Int, title: String = "", url: String = "", linkWord: String = "") : CustomAttachment(type) {

    constructor(type: Int) : this(type, "", "", "")

    override fun parseData(json: JSONObject?) {
        json?.let {
            this.title = json.getString(KEY_TITLE) ?: ""
            this.url = json.getString(KEY_URL) ?: ""
            this.linkWord = json.getString(KEY_LINK_WORD) ?: ""
        }
    }

    var title: String = ""
        private set
    var url: String = ""
        private set
    var linkWord: String = ""
        private set
    private val KEY_TITLE = "title"
    private val KEY_URL = "url"
    private val KEY_LINK_WORD = "linkWord"

    init {
        this.title = title
        this.url = url
        this.linkWord = linkWord
    }

    protected override fun packData(): JSONObject {
        val data = JSONObject()
        data.put(KEY_TITLE, title)
        data.put(KEY_URL, url)
        data.put(KEY_LINK_WORD, linkWord)
        return data
    }
}
