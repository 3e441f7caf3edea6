/*
 * Declares the Retrofit endpoints for recharge, balance, payment, coupon, order and tracking
 * calls, each returning an RxJava Observable of an HttpResult-wrapped payload. The first six post
 * URL-encoded form fields built from a caller-supplied map. The remaining five post a prebuilt
 * RequestBody as the raw body, and the four under auth/ also add a static Domain-Name header.
 * Callers choose threads and decide when the request is sent by subscribing.
 */
package com.welreno.ydl_pay.common.http

import com.obtenia.ydlcommon.data.http.HttpResult
import com.welreno.ydl_pay.pay.bean.RechargeBean
import io.reactivex.Observable
import od.CouponListBean
import od.CreateExamsRequest
import od.CreateOrderResult
import od.MyBalance
import od.OptionItem
import od.QuestionChain
import od.QuestionPaper
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Retrofit builds the implementation from these annotations; each method only describes its
 * request and the payload type expected inside HttpResult.
 */
interface PayServices {
    /**
     * 获取订单ID
     */
    @FormUrlEncoded
    @POST("pay/get-recharge")
    fun getAliPayOrderId(@FieldMap map: Map<String?, String?>): Observable<HttpResult<CreateExamsRequest?>?>

    /**
     * 获取余额
     */
    @FormUrlEncoded
    @POST("uc/mybalance")
    fun getMyBalance(@FieldMap map: Map<String?, String?>): Observable<HttpResult<MyBalance?>?>

    /**
     * 充值
     */
    @FormUrlEncoded
    @POST("pay/recharge")
    fun recharge(@FieldMap map: Map<String?, String?>): Observable<HttpResult<RechargeBean?>?>

    /**
     * 微信充值获取参数
     */
    @FormUrlEncoded
    @POST("pay/recharge-wx-option")
    fun wxRecharge(@FieldMap map: Map<String?, String?>): Observable<HttpResult<OptionItem?>?>

    /**
     * The payload is typed Any?, so callers can rely only on the HttpResult wrapper and not on a
     * typed body.
     */
    @FormUrlEncoded
    @POST("pay/vcount-pay")
    fun pay(@FieldMap map: Map<String?, String?>): Observable<HttpResult<Any?>?>

    /**
     * 微信支付
     */
    @FormUrlEncoded
    @POST("pay/to-pay")
    fun wxPay(@FieldMap map: Map<String?, String?>): Observable<HttpResult<OptionItem?>?>

    /**
     * The caller must build the RequestBody, including its media type; Retrofit sends it
     * unchanged.
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("auth/new_coupon/selectCoupon")
    fun selectCoupon(@Body body: RequestBody): Observable<HttpResult<CouponListBean?>?>

    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("auth/Order/createOrder")
    fun createOrder(@Body body: RequestBody): Observable<HttpResult<CreateOrderResult?>?>

    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("auth/Order/getOrderInfo")
    fun getOrderInfo(@Body body: RequestBody): Observable<HttpResult<QuestionPaper?>?>

    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("auth/course/checkCourseCoupon")
    fun checkCourseCoupon(@Body body: RequestBody): Observable<HttpResult<QuestionChain?>?>

    /**
     * Unlike the auth/ body endpoints, this one sends no Domain-Name header.
     */
    @POST("maidian/writeMaiDianData")
    fun actionDataCount(@Body body: RequestBody): Observable<HttpResult<String?>?>
}
