package com.welreno.im.session.utils

import bean.BookingTime
import bean.DoctorButton
import bean.WantToKnowBean
import com.alibaba.fastjson.JSON

/** Reads the lists the chat cards carry as JSON text; empty or missing text gives null. */
object AttachmentFormatUtils {
    @JvmStatic
    fun bookingTimesFormat(json: String?): List<BookingTime>? = parse(json, BookingTime::class.java)

    @JvmStatic
    fun bottomFormat(json: String?): MutableList<DoctorButton>? = parse(json, DoctorButton::class.java)

    @JvmStatic
    fun helpsFormat(json: String?): List<WantToKnowBean>? = parse(json, WantToKnowBean::class.java)

    private fun <T> parse(json: String?, type: Class<T>): MutableList<T>? =
        if (json.isNullOrEmpty()) null else JSON.parseArray(json, type)
}
