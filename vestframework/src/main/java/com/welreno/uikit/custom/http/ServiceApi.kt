/*
 * Declares Retrofit endpoints for the chat and consultant screens. Each one returns an RxJava
 * Observable of HttpResponse, so no request is sent until something subscribes. GET methods send
 * their arguments as query strings, or as a path segment where @Path is used. POST methods send a
 * RequestBody built by the caller, or a Map that the configured converter serializes. Every
 * endpoint carries the same Domain-Name header value, and getFirstQuestion also adds an X-App-Id
 * header.
 */
package com.welreno.uikit.custom.http

import com.welreno.im.bean.CalendarBlock
import com.welreno.im.bean.CanViewConsultResult
import com.welreno.im.bean.DoctorBusyBean
import com.welreno.im.bean.FirstQuestionBean
import com.welreno.uikit.custom.http.response.ChatStatusBean
import com.welreno.uikit.custom.http.response.ChatViewConfigBean
import com.welreno.uikit.custom.http.response.CollectInfoItem
import com.welreno.uikit.custom.http.response.ProductResponse
import com.welreno.uikit.custom.http.response.RecommendExpertBean
import com.welreno.uikit.custom.http.response.ServiceStatusBean
import com.welreno.uikit.custom.http.response.SourceDoctorBean
import com.welreno.uikit.custom.http.response.XlAssessmentInfoBean
import com.obtenia.ydlcommon.data.http.HttpResponse
import exam.PreExamQuestionPaper
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 基础接口
 */
interface ServiceApi {

    /**
     * 判断用户是否能查看咨询师日历
     */
    @GET("consult/expert-page/canViewConsult")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun canViewConsult(@Query("doctorId") doctorId: String): Observable<HttpResponse<CanViewConsultResult>>

    /**
     * 关注和取消关注
     */
    @GET("consult/expert-page/toggle-follow")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun focus(@Query("doctorId") doctorId: String, @Query("status") status: String): Observable<HttpResponse<Any>>

    /**
     * 服务列表
     */
    @GET("consult/expert-page/nproducts")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun serviceList(@Query("doctorId") doctorId: String): Observable<HttpResponse<List<ProductResponse>>>

    /**
     * 上传常见问题统计量
     */
    @GET("phrase/count")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun sendCommonQuestionCount(@Query("id") id: String): Observable<HttpResponse<Any>>

    /**
     * 查询用户自己的来源
     */
    @GET("user/getExChannel")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun getUserSource(@Query("uid") uid: String): Observable<HttpResponse<String>>

    /**
     * Takes no arguments, so the response depends only on the request headers and the session.
     */
    @GET("systemconfig/get-chat-view-config")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun getChatViewConfig(): Observable<HttpResponse<ChatViewConfigBean>>


    /**
     * 首次赠送问题
     */
    @Headers("Domain-Name:JAVA_BASE_URL", "X-App-Id: crm_cloud")
    @POST("dmp/v1/clouddata/schemas/lingxi_quick_replies/query")
    fun getFirstQuestion(@Body map: Map<String, Any>): Observable<HttpResponse<FirstQuestionBean>>

    /**
     * 发送咨询指南、推送推荐
     */
    @POST("lingxi/doctor/send-consult-guide")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun sendConsultGuide(@Body body: RequestBody): Observable<HttpResponse<Boolean>>


    /**
     * Sends the caller's RequestBody as it is, so the caller decides its content type and payload,
     * and gets back a list of CollectInfoItem.
     */
    @POST("user/getNewUserMes")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun getNewUserMes(@Body body: RequestBody): Observable<HttpResponse<List<CollectInfoItem>>>

    /**
     * Sends all three values as query parameters. The scene number goes out as given, since
     * nothing on this interface checks it.
     */
    @GET("chat/get-source-doctor")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun getSourceDoctor(
        @Query("scene") scene: Int,
        @Query("userUid") userUid: String,
        @Query("assistantUid") assistantUid: String
    ): Observable<HttpResponse<SourceDoctorBean>>

    /**
     * 推荐的专家
     */
    @GET("doctor/recommendSimilarListeners")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun getRecommendExpertList(@Query("doctorUid") doctorUid: Long, @Query("catName") catName: String, @Query("limit") limit: Int): Observable<HttpResponse<ArrayList<RecommendExpertBean>>>

    /**
     * 校验今日是否可以现在沟通
     */
    @GET("counselor/capacity/query-service-status/{doctorUid}")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun queryServiceStatus(@Path("doctorUid") doctorUid: Long): Observable<HttpResponse<ServiceStatusBean>>

    /**
     * 校验咨询师是否忙碌
     */
    @GET("counselor/doctor/v1/doctor/isBusy")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun queryDoctorIsBusy(@Query("id") doctorId: String): Observable<HttpResponse<DoctorBusyBean>>

    /**
     * Kotlin defaults status to "1" and type to "2", so a caller that passes only doctorId still
     * sends all three parameters. The result maps each string key to a list of CalendarBlock.
     */
    @GET("counselor/schedule/block-calendar")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun blockCalendar(@Query("doctorId") doctorId: String, @Query("status") status: String = "1", @Query("type") type: String = "2"): Observable<HttpResponse<Map<String, List<CalendarBlock>>>>

    /**
     * 心理评测资料
     */
    @GET("consult/prediagnose/v1/consult-room/query")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun getXLAssessmentData(@Query("mdtId") mdtId: Int): Observable<HttpResponse<XlAssessmentInfoBean>>

    /**
     * Posts the caller's RequestBody and returns the response data as a plain String.
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("cms/exam/api/v1/exams")
    fun createEexams(@Body body: RequestBody): Observable<HttpResponse<String>>

    /**
     * The id argument replaces {id} in the path, so every answer is posted under that exam's URL
     * together with the caller's body.
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("cms/exam/api/v1/exams/{id}/lingxi/answer-question")
    fun answerQuestion(@Path("id") id: String, @Body body: RequestBody): Observable<HttpResponse<String>>

    /**
     * 前置问卷
     */
    @GET("cms/exam/api/v1/exams/lingxi/pre-exam-question-paper")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun preExamQuestionPaper(): Observable<HttpResponse<PreExamQuestionPaper>>

    /**
     * 获取咨询师与我的聊天状态
     */
    @GET("chat/status")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun getDoctorChatStatus(@Query("doctorUid") doctorUid: Long): Observable<HttpResponse<ChatStatusBean>>

}
