/*
 * Declares the Retrofit endpoints for chat, consultation, orders, reporting, red packets and
 * course status, each returning an RxJava Observable that emits a wrapped response. The companion
 * holds one shared proxy built by YdlRetrofit on first use, which callers fetch through
 * getInstance. Calls with a Domain-Name header of JAVA_BASE_URL take a RequestBody, map body or
 * query parameters, while the form-encoded calls send FieldMap pairs and carry no such header.
 */
package com.welreno.im.http

import com.obtenia.ydlcommon.data.http.HttpResponse
import com.obtenia.ydlcommon.data.http.HttpResult
import com.obtenia.ydlnet.YdlRetrofit
import com.welreno.im.bean.ChatUid
import com.welreno.im.bean.CourseStatus
import com.welreno.im.bean.PushConfideStatus
import com.welreno.im.bean.RedPacketDetail
import homebean.SystemConfig
import com.welreno.im.bean.UserType

import io.reactivex.Observable

import confide.TextConfideOrderInfo

import expert.ExpertInfo

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query


interface ImRetrofitApi {
    /**
     * naviType, examId and questionPaperId have Kotlin defaults, so callers may pass only location
     * and ffrom. Retrofit omits a query parameter whose value is null, so a null ffrom sends no
     * ffrom_2 at all.
     */
    @Headers("Domain-Name:JAVA_BASE_URL", "Content-Type:application/json")
    @GET("consult/assistant/chat-distribute")
    fun getConsultAssistantUidRequest(
        @Query("location") location: Int,
        @Query("ffrom_2") ffrom: String?,
        @Query("naviType") naviType: String = "1",
        @Query("examId") examId: String = "",
        @Query("questionPaperId") questionPaperId: String = ""
    ): Observable<HttpResponse<Long>>

    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("consult/assistant/v2/chat")
    fun openChat(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<HttpResponse<v9.OpenChatResponse>>

    /**
     * Same operation name as standardOrderServiceOperation but under the consult/user/order path;
     * both take a prebuilt RequestBody, so the caller serializes the payload and sets its media
     * type.
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("consult/user/order/standardOrderServiceOperation")
    fun standardOrderServiceOperationNew(@Body body: RequestBody): Observable<HttpResponse<Any>>

    /**
     * The order id travels as the id query parameter of a GET, not in a body.
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @GET("consult/user/order/affirmComplete")
    fun affirmComplete(@Query("id") orderId: String): Observable<HttpResponse<Any>>

    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("lingxi/doctor/send-doctor-card")
    fun sendDoctorCard(@Body params: Map<String, @JvmSuppressWildcards Any>): Observable<HttpResponse<Any>>

    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("counselor/order/standardOrderServiceOperation")
    fun standardOrderServiceOperation(@Body body: RequestBody): Observable<HttpResponse<Any>>

    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("lingxi/asistant/buryRedPoint")
    fun imBuryRedPoints(@Body body: RequestBody): Observable<HttpResponse<Any>>

    /**
     * 灵犀咨询 - 获取chatUid
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @GET("consult/assistant/chat-user")
    fun getChatUid(@Query("doctorUid") uid: String): Observable<HttpResponse<ChatUid>>

    /**
     * Unlike most JAVA_BASE_URL calls here, this one unwraps its result as HttpResult rather than
     * HttpResponse.
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @GET("doctor/personalChat")
    fun getPersonalChat(@Query("doctorUid") doctorUid: String): Observable<HttpResult<ExpertInfo>>

    //获取医生信息
    @FormUrlEncoded
    @POST("consult/get-expert")
    fun getExpert(@FieldMap params: Map<String, String>): Observable<HttpResult<ExpertInfo>>


    //设置黑名单
    @FormUrlEncoded
    @POST("consult/set-black")
    fun setBlackCall(@FieldMap params: Map<String, String>): Observable<HttpResult<Any>>

    //取消黑名单
    @FormUrlEncoded
    @POST("consult/rm-black")
    fun rmBlackCall(@FieldMap params: Map<String, String>): Observable<HttpResult<Any>>

    //删除历史记录
    @FormUrlEncoded
    @POST("consult/rm-history")
    fun rmHistory(@FieldMap params: Map<String, String>): Observable<HttpResult<Any>>

    //举报用户
    @FormUrlEncoded
    @POST("ask/report")
    fun reportWorry(@FieldMap params: Map<String, String>): Observable<HttpResult<Any>>

    //获取用户类型
    @Headers("Domain-Name:JAVA_BASE_URL")
    @GET("user/userType")
    fun getUserType(@Query("targetUid") uid: String): Observable<HttpResult<UserType>>


    //推送转化接口
    @Headers("Domain-Name:JAVA_BASE_URL")
    @GET("chat/pushServeStatus")
    fun getPushConfideStatus(@Query("uid") uid: String, @Query("listenerUid") listenerUid: String): Observable<HttpResponse<PushConfideStatus>>

    //灵犀回复会话
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("chat/sendCustomizeMessage")
    fun lingxiAnswerQuestion(@Body body: RequestBody): Observable<HttpResponse<Any>>

    //灵犀发通知
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("chat/sendNoticeMessage")
    fun lingxiSendNotice(@Body body: RequestBody): Observable<HttpResponse<Any>>

    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("chat/batchSendCustomizeMessage")
    fun batchSendCustomizeMessage(@Body body: RequestBody): Observable<HttpResponse<Any>>

    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("message/chatRoom/readApnsMessage")
    fun teamChatALreadyRead(@Body params: Map<String, String>): Observable<HttpResult<Any>>

    //获取取图文倾诉信息
    @Headers("Domain-Name:JAVA_BASE_URL")
    @GET("auth/listen/orders/performance")
    fun getTextConfideOrderInfo(
        @Query("uid") uid: Int,
        @Query("listenerUid") listenerUid: Int,
        @Query("serviceType") serviceType: Int
    ): Observable<HttpResponse<TextConfideOrderInfo>>

    //获取系统
    @Headers("Domain-Name:JAVA_BASE_URL")
    @GET("systemconfig/getSystemConfigByKeyword")
    @Deprecated("统一到基础库里面", ReplaceWith("getSystemConfigByKeyword()","com.obtenia.ydlcommon.data.http.api.NetApiStore"))
    fun getSystemConfigByKeyword(@Query("keyword") keyword: String): Observable<HttpResponse<SystemConfig>>

    /**
     * As with every FieldMap in this interface, a null value in the map makes Retrofit throw when
     * it builds the request.
     */
    @FormUrlEncoded
    @POST("uc/bonus-info")
    fun redPacketDetail(@FieldMap params: MutableMap<String, String>): Observable<HttpResult<RedPacketDetail>>

    //IM-课程直播状态- 设置成功
    @FormUrlEncoded
    @POST("course/set-live-status")
    fun setCourseStatus(@FieldMap maps: Map<String, String>): Observable<HttpResult<Any>>

    //IM-课程直播状态- 获取成功
    @FormUrlEncoded
    @POST("course/get-live-status")
    fun getCourseStatus(@FieldMap maps: Map<String, String>): Observable<HttpResult<CourseStatus>>


    @FormUrlEncoded
    @POST("ask/report-reason")
    fun getReportReason(@FieldMap params: Map<String, String>):Observable<HttpResult<Any>>

    /**
     * createApi builds a new proxy on every call, while getInstance keeps and reuses the one
     * stored in instance.
     */
    companion object ApiHolder {
        private var instance: ImRetrofitApi? = null

        // The first call stores the proxy from createApi; later calls return that same object, and
        // once cachedInstance is set to null the next call builds a new one.
        fun getInstance(): ImRetrofitApi {
            if (instance == null) {
                instance = createApi()
            }
            return instance!!
        }

        fun createApi(): ImRetrofitApi {
            return YdlRetrofit.Companion.create(ImRetrofitApi::class.java)
        }

        // Reads or replaces the shared proxy directly, so a caller can install another
        // ImRetrofitApi or clear it to force getInstance to rebuild.
        var cachedInstance: ImRetrofitApi?
            get() = instance
            set(value) {
                instance = value
            }

    }

}
