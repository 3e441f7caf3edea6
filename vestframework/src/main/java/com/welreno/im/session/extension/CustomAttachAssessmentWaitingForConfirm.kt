/*
 * Wraps the payload of attachment type 117 as a raw fastjson object: parseData stores it, packData
 * returns it, and the getters read keys from it, returning null before data is set. kind and
 * version come from the payload with defaults. isPackage is read without a default, so it gives
 * null rather than 0 when data or the key is missing. flag is kept only on the object.
 */
package com.welreno.im.session.extension

import com.alibaba.fastjson.JSONObject

/**
 * 倾诉 - 提交预约申请
 */
class CustomAttachAssessmentWaitingForConfirm : CustomAttachment(117) {
    private var data: JSONObject? = null

    /**
     * Taken from the kind key on each read, defaulting to 1 when the data or the key is absent.
     */
    var kind: Int = 1
        get() =
            if (data != null) (data!!.getInteger("kind") ?: 1) else 1

    /**
     *改期订单状态为0表示变更申请，1表示确认变更
     */
    var flag: Int?= 0

    /**
     * 1 :goodnum 买的就是套餐
     * 0 ：表示不是套餐
     */
    var isPackage: Int?= 0
        get() = if (data != null) data!!.getInteger("isPackage") else null

    /**
     * Read from the version key each time; 0 when no data is stored or the key is missing.
     */
    var version: Int = 0
        get() =
            if (data != null) (data!!.getInteger("version") ?: 0) else 0


    override fun packData(): JSONObject {
        return data ?: return JSONObject()
    }

    override fun parseData(data: JSONObject) {
        this.data = data
    }

    fun getTitle(): String? {
        return if (data != null) data!!.getString("title") else null
    }

    fun getUserTitle(): String? {
        return if (data != null) data!!.getString("userTitle") else null
    }

    fun getUrl(): String? {
        return if (data == null) null else data!!.getString("url")
    }

    fun getDoctorDetailUrl(): String? {
        return if (data == null) null else data!!.getString("doctorDetailUrl")
    }

    //修改链接
    fun getModifyAppointUrl(): String? {
        return if (data == null) null else data!!.getString("modifyAppointUrl")
    }

    //旧的预约时间
    fun getOldBookingTime(): String?{
        return if (data == null) null else data!!.getString("oldBookingTime")
    }

    fun getNewBookingTime(): String?{
        return if (data == null) null else data!!.getString("newBookingTime")
    }

    fun getOrderDetailUrl(): String? {
        return if (data == null) null else data!!.getString("orderDetailUrl")
    }

    fun getOrderId(): String? {
        return if (data == null) null else data!!.getString("orderId")
    }

    fun getNewOrderId(): String? {
        return if (data == null) null else data!!.getString("newOrderId")
    }

    /**
     * Reads the bookingTime key, not a key named after this method.
     */
    fun getConsultDate(): String? {
        return if (data == null) null else data!!.getString("bookingTime")
    }

    /**
     * Reads consultDuration, not a key named consultTime.
     */
    fun getConsultTime(): String? {
        return if (data == null) null else data!!.getString("consultDuration")
    }

    fun getOrderAmount(): String? {
        return if (data == null) null else data!!.getString("orderAmount")
    }
    fun getLinkword(): String? {
        return if (data == null) null else data!!.getString("linkword")
    }

    /**
     * Reads serviceType, the same key that the type 118 payload exposes as getServiceType.
     */
    fun getConsultType(): String? {
        return if (data == null) null else data!!.getString("serviceType")
    }
    fun getProductName(): String? {
        return if(data == null) null else data!!.getString("productName")
    }

    fun getDoctorTitle(): String? {
        return if (data == null) null else data!!.getString("doctorTitle")
    }

    fun getServiceTime(): String? {
        return if (data == null) null else data!!.getString("serviceTime")
    }

}
