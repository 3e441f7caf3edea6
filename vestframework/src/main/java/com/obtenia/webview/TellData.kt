package com.obtenia.webview

import com.obtenia.ydlcommon.bean.ShareData

import java.io.Serializable

/**
 * Bundles profile fields and optional ShareData into read-only properties. IWebService takes one
 * when it builds a JavascriptHandler.
 */
data class TellData (
    val id: Int,
    val real_name: String,
    val doctor_id: String,
    val head: String,
    val desc: String,
    val tags: String,
    val listen_nums: String,
    val status: String,
    val voice_url: String,
    val uid: String,
    val gender: String,
    val phone: String,
    val online: Int = 0,
    val title: String,
    val good_at: String,
    val scene: String,
    val listen_fee: String,
    val connect_rate: String,
    val callType: Int,
    val share: ShareData?
): Serializable {
    /**
     * Fills every String with empty text, id and online with 0, callType with 1 and share with
     * null.
     */
    constructor(): this (0, "", "", "", "", "", "", "", "", "", "", "", 0, "", "", "", "", "",  1, null)
}
