/*
 * Holds the JSON payload of custom attachment type 27 and exposes its fields through getters that
 * read the stored object on every call. parseData keeps the given JSONObject as is, and packData
 * hands that same object back, or a new empty JSONObject if nothing was parsed. Before parseData
 * runs, every getter that reads data yields null or its default.
 */
package com.welreno.im.session.extension

import com.alibaba.fastjson.JSONObject

/**
 * @类包名: com.welreno.im.session.extension
 * @描述: 咨询信纸
 */

class CustomAttachConsultSubScript : CustomAttachment(27) {


    /**
     * Null until parseData runs; each getter reaches it through a safe call and falls back to null
     * or a default.
     */
    private var data: JSONObject?=null//记录全部数据

    /**
     * The getter reads "version" from data on each access and yields 0 when data is null or the
     * key is absent.
     */
    var version: Int = 0
        get() = data?.getInteger("version")?:0
        set(value) {
            field = value
        }
    /**
     * Unlike the other properties, flag lives only in its own backing field and is never read from
     * or written to data, so packData does not carry it.
     */
    var flag: Int? = 0
        get() = field
        set(value) {
            field = value
        }
    /**
     * The getter reads "isPackage" with no default, so it returns null before parseData or when
     * the key is missing, not 0.
     */
    var isPackage: Int? = 0//是否是套餐咨询 0非套餐 1套餐
        get() = data?.getInteger("isPackage")
        set(value) {
            field = value
        }

    /**
     * Falls back to 1 when data is null or has no "kind" key, e.g. payload {"kind":2} gives 2 and
     * {} gives 1.
     */
    var kind: Int=1//点卡类型 2 套餐 1咨询频次卡
        get() = data?.getInteger("kind")?:1
        set(value){
            field=value
        }

    fun getOrderId():String?=data?.getString("orderId")//对应参数:orderId

    fun getTitle():String?=data?.getString("title")//对应参数:title

    fun getOrderAmount():String?=data?.getString("orderAmount")//对应参数:orderAmount

    fun getServiceTime():String?=data?.getString("serviceTime")//对应参数:serviceTime

    fun getConsultDate():String?=data?.getString("bookingTime")//对应参数:bookingTime

    fun getConsultTime():String?=data?.getString("consultDuration")//对应参数:consultDuration

    fun getConsultType():String?=data?.getString("serviceType")//对应参数:serviceType

    fun getDoctorTitle():String?=data?.getString("doctorTitle")//对应参数:doctorTitle

    fun getUserTitle():String?=data?.getString("userTitle")//对应参数:userTitle

    fun getOrderDetailUrl():String?=data?.getString("orderDetailUrl")//对应参数:orderDetailUrl

    fun getModifyAppointUrl():String?=data?.getString("modifyAppointUrl")//对应参数:modifyAppointUrl

    fun getDoctorDetailUrl():String?=data?.getString("doctorDetailUrl")//对应参数:doctorDetailUrl

    fun getOldBookingTime():String?=data?.getString("oldBookingTime")//对应参数:oldBookingTime

    fun getNewBookingTime():String?=data?.getString("newBookingTime")//对应参数:newBookingTime

    fun getUrl():String?=data?.getString("url")//对应参数:url

    fun getNewOrderId():String?=data?.getString("newOrderId")//对应参数:newOrderId

    fun getProductName():String?=data?.getString("productName")//对应参数:productName

    fun getLinkword():String?=data?.getString("linkword")//对应参数:linkword

    /**
     * Returns the stored instance itself, so edits to the result show up in the getters; with no
     * data, each call builds a new empty object.
     */
    override fun packData(): JSONObject {
        return data?:JSONObject()
    }

    /**
     * Keeps the reference without copying, and a later call replaces the whole payload.
     */
    override fun parseData(data: JSONObject) {
        this.data=data
    }
}
