/*
 * Keeps the raw JSON of a type 106 attachment and reads its fields through getters that look up
 * keys on every call. parseData stores the received object as is, and packData returns that same
 * object. Before any parse, a pack sends an empty object and every getter returns null.
 */
package com.welreno.im.session.extension

import com.alibaba.fastjson.JSONObject
import com.welreno.im.session.utils.AttachmentFormatUtils
import bean.BookingTime
import bean.DoctorButton

class CustomAttachTimeRemaining : CustomAttachment(106) {

    private var data: JSONObject? = null

    protected override fun packData(): JSONObject {
        return data ?: JSONObject()
    }

    override fun parseData(data: JSONObject) {
        this.data = data
    }

    fun getVersion(): Int? {
        return data?.getInteger("version")
    }

    fun getTitle(): String? {
        return data?.getString("title")
    }

    /**
     * Most getters below read from this nested content object, not from the top level. They return
     * null when data, content or the key is missing.
     */
    fun getContent(): JSONObject? {
        return data?.getJSONObject("content")
    }

    fun getServiceTitle(): String? {
        return data?.getJSONObject("content")?.getString("serviceTitle")
    }

    fun getOrderAmount(): String? {
        return data?.getJSONObject("content")?.getString("orderAmount")
    }

    fun getOrderServiceTime(): String? {
        return data?.getJSONObject("content")?.getString("serviceTime")
    }

    /**
     * bookingTimes is read as a string and handed to AttachmentFormatUtils for conversion. A
     * missing content or key passes null on.
     */
    fun getBookingTimes(): List<BookingTime>? {
        return AttachmentFormatUtils.bookingTimesFormat(data?.getJSONObject("content")?.getString("bookingTimes"))
    }

    fun getAvailableSegmentNum(): String? {
        return data?.getJSONObject("content")?.getString("availableSegmentNum")
    }

    fun getTotalSegmentNum(): String? {
        return data?.getJSONObject("content")?.getString("totalSegmentNum")
    }

    fun getUsedSegmentNum(): String? {
        return data?.getJSONObject("content")?.getString("usedSegmentNum")
    }

    /**
     * businessId, doctor_title, user_title and doctorButtons sit at the top level of the object,
     * not under content.
     */
    fun getBusinessId(): String? {
        return data?.getString("businessId")
    }

    fun getDoctor_title(): String? {
        return data?.getString("doctor_title")
    }

    fun getUser_title(): String? {
        return data?.getString("user_title")
    }

    fun getDoctorButtons(): List<DoctorButton>? {
        return AttachmentFormatUtils.bottomFormat(data?.getString("doctorButtons"))
    }

    fun getDoctorUrl(): String? {
        return data?.getJSONObject("content")?.getString("doctorUrl")
    }

    fun getUserUrl(): String? {
        return data?.getJSONObject("content")?.getString("userUrl")
    }

    /**
     * The consult type is stored under the serviceType key.
     */
    fun getConsultType(): String? {
        return data?.getJSONObject("content")?.getString("serviceType")
    }

}
