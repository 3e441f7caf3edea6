/*
 * Wraps the payload of attachment type 115 as a raw fastjson object and reads its fields on
 * demand. parseData stores the object, packData hands the same object back, and each getter reads
 * one key from it, returning null before parseData has run. The booking_times entry can be read
 * either as a fastjson array or, through Gson and BookingTimesTypeToken, as a typed BookingTime
 * list.
 */
package com.welreno.im.session.extension

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import bean.BookingTime

/**
 * 倾诉时间选择
 */
class CustomAttachAssessmentAppointment : CustomAttachment(115) {
    private var data: JSONObject? = null

    override fun packData(): JSONObject {
        // Returns the stored object itself, so changes a caller makes to it show up in later
        // getter calls; with no parsed data, each call returns a new empty object.
        return data ?: return JSONObject()
    }

    override fun parseData(data: JSONObject) {
        this.data = data
    }


    fun getBooking_times(): JSONArray? {
        return if (data != null) data!!.getJSONArray("booking_times") else null
    }

    private fun parseBookingList(): List<BookingTime>? {
        val gson = Gson()
        // Turns booking_times into a JSON string and parses it again with Gson on each call; a
        // missing key gives a null string, and Gson returns null for that.
        return gson.fromJson(if (data != null) data!!.getString("booking_times") else null, BookingTimesTypeToken().type)
    }

    fun getBookingList(): List<BookingTime>? {
        return parseBookingList()
    }

    fun getService_time(): String? {
        return if (data != null) data!!.getString("service_time") else null
    }

    fun getConsult_type(): String? {
        return if (data != null) data!!.getString("consult_type") else null
    }

    fun getOrder_service_time(): String? {
        return if (data != null) data!!.getString("order_service_time") else null
    }

    fun getOrder_amount(): String? {
        return if (data != null) data!!.getString("order_amount") else null
    }

    fun getUser_url(): String? {
        return if (data != null) data!!.getString("user_url") else null
    }

    fun getUser_title(): String? {
        return if (data != null) data!!.getString("user_title") else null
    }

    fun getTitle(): String? {
        return if (data != null) data!!.getString("title") else null
    }

    fun getUrl(): String? {
        return if (data != null) data!!.getString("url") else null
    }

    fun getService_type(): String? {
        return if (data != null) data!!.getString("service_type") else null
    }

    fun getService_title(): String? {
        return if (data != null) data!!.getString("service_title") else null
    }

    fun getDoctor_url(): String? {
        return if (data != null) data!!.getString("doctor_url") else null
    }

    fun getDoctor_title(): String? {
        return if (data != null) data!!.getString("doctor_title") else null
    }
}
