/*
 * Wraps the type-29 attachment using snake_case keys, all at the top level of the parsed
 * JSONObject. packData returns that object, or an empty one before parseData. booking_times is
 * exposed both as the raw JSONArray and as typed BookingTime items built by Gson.
 */
package com.welreno.im.session.extension

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import bean.BookingTime

/**
 * 提醒咨询者预约咨询师的咨询时间
 */
class CustomAttachPleaseSubscribeConsultDate : CustomAttachment(29) {
    private var data: JSONObject? = null
    /**
     * Subclassing TypeToken keeps the generic List<BookingTime> type at runtime, so Gson builds
     * BookingTime elements rather than untyped maps.
     */
    private class BookingListTypeToken : TypeToken<List<BookingTime>>()
    fun getService_type() : String? = data?.getString("service_type")
    fun getService_time() : String? = data?.getString("service_time")
    fun getService_title() : String? = data?.getString("service_title")
    fun getOrder_amount() : String? = data?.getString("order_amount")
    fun getConsult_type() : String? = data?.getString("consult_type")
    fun getTitle() : String? = data?.getString("title")
    fun getVersion() : Int? = data?.getInteger("version")
    fun getUrl() : String? = data?.getString("url")
    fun getDoctor_title() : String? = data?.getString("doctor_title")
    fun getDoctor_url() : String? = data?.getString("doctor_url")
    fun getUser_title() : String? = data?.getString("user_title")
    fun getUser_url() : String? = data?.getString("user_url")
    fun getBooking_times(): JSONArray? = data?.getJSONArray("booking_times")
    /**
     * Unlike the camelCase keys of the payment attachments, this class reads used_segment_num,
     * total_segment_num and available_segment_num.
     */
    fun getUsedSegmentNum() : String? = data?.getString("used_segment_num") //已用时长
    fun getTotalSegmentNum() : String? = data?.getString("total_segment_num")
    fun getAvailableSegmentNum() : String? = data?.getString("available_segment_num")

    private fun parseBookingList(): List<BookingTime>? {
        val gson = Gson()
        /**
         * Reads the array back as JSON text and parses it afresh with a new Gson on every call,
         * with no caching. An absent key or unparsed data gives null.
         */
        return gson.fromJson(data?.getString("booking_times"), BookingListTypeToken().type)
    }

    fun getBookingList() : List<BookingTime>? {
        return parseBookingList()
    }

    override fun packData(): JSONObject = data ?: JSONObject()
    override fun parseData(data: JSONObject) { this.data = data }
}
