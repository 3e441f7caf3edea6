/*
 * Declares the Retrofit endpoints for the call and messaging features, each returning an RxJava
 * Observable whose request runs once it is subscribed. JSON bodies are passed either as a prebuilt
 * RequestBody or as a Map left to the configured converter. Responses come wrapped in
 * HttpResponse, except noticeServerPush and listenToken, which use HttpResult.
 */
package com.obtenia.audioim.http

import com.obtenia.ydlcommon.data.http.HttpResponse
import com.obtenia.ydlcommon.data.http.HttpResult

import d6.ListenTokenBean
import d6.ValueBean

import io.reactivex.Observable

import okhttp3.RequestBody

import p5.AgoraToken
import p5.CallInfo
import p5.DialData

import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface AudioNetAPi {
    @Deprecated("统一到基础库里面", ReplaceWith("getSystemConfigByKeyword()", "com.obtenia.ydlcommon.data.http.api.NetApiStore"))
    @Headers("Domain-Name:JAVA_BASE_URL")
    @GET("systemconfig/getSystemConfigByKeyword")
    fun getSystemConfigByKeyword(@Query("keyword") keyword: String): Observable<HttpResponse<ValueBean>>

    @GET("im/getAgoraToken")
    @Headers("Domain-Name:JAVA_BASE_URL", "Content-Type:application/json")
    fun getAgoraToken(): Observable<HttpResponse<AgoraToken>>

    @Headers("Domain-Name:JAVA_BASE_URL", "Content-Type:application/json")
    @POST("call/v1/event/save")
    fun callEventSave(@Body body: RequestBody): Observable<HttpResponse<Any>>

    @Headers("Domain-Name:JAVA_BASE_URL", "Content-Type:application/json")
    @POST("push/notify/doctor")
    fun noticeServerPush(@Body body: RequestBody): Observable<HttpResult<Any>>

    /**
     * 上报连接异常
     */
    @Headers("Domain-Name:JAVA_BASE_URL", "Content-Type:application/json")
    @POST("auth/listen-order/callback/agora")
    fun connectException(@Body body: RequestBody): Observable<HttpResponse<Any>>

    @Headers("Domain-Name:JAVA_BASE_URL", "Content-Type:application/json")
    @POST("auth/listen/orders/dial")
    fun connectListen(@Body params: Map<String, String?>): Observable<HttpResponse<DialData>>

    /**
     * The channel name is sent under the query key channelId, and all three parameters are
     * required.
     */
    @GET("message/call-end/agora")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun callEndStatusUpdate(@Query("channelId") channelName: String,
                            @Query("endStatus") endStatus: Int,
                            @Query("msg") msg: String): Observable<HttpResponse<Any?>>

    @Headers("Domain-Name:JAVA_BASE_URL")
    @GET("counselor/consultationCall/queryCallInfo")
    fun checkCall(@Query("calleeUid") calleeUid: String?): Observable<HttpResponse<CallInfo>>

    @Headers("Domain-Name:JAVA_BASE_URL", "Content-Type:application/json")
    @POST("counselor/device/upload")
    fun report(@Body params: Map<String, @JvmSuppressWildcards Any?>): Observable<HttpResponse<String?>?>

    /**
     * Has no Domain-Name header, unlike every other endpoint here. It sends a form-encoded body,
     * and Retrofit throws if the map holds a null key or value, even though the type allows them.
     */
    @FormUrlEncoded
    @POST("listen/token")
    fun listenToken(@FieldMap map: Map<String?, String?>): Observable<HttpResult<ListenTokenBean?>?>
}
