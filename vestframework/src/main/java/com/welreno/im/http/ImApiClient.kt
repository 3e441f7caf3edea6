package com.welreno.im.http

import bean.ChatSession
import bean.QuestionPaper
import com.welreno.im.bean.RecentMsgItem
import com.welreno.im.bean.SystemMsgBundle
import com.obtenia.ydlcommon.data.http.HttpResponse
import com.obtenia.ydlcommon.data.http.HttpResult
import com.obtenia.ydlnet.YdlRetrofit
import eb.ReadRequest
import imbean.CreateExamsRequest
import imparam.AnalyticsTracker
import imparam.NoticeRequest
import io.reactivex.Observable
import param.DeleteChatParam
import param.TopChatParam
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import ya.QuestionBundle

/** The message tab's calls to the backend: the user's sessions, dropping and pinning one, the interactions and reading one, the notices. */
interface ImApiClient {
    @Headers("Domain-Name:JAVA_BASE_URL")
    @GET("message/chat/list")
    fun getChatList(@Query("uid") uid: String): Observable<HttpResponse<List<ChatSession>>>

    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("message/chat/delete")
    fun deleteChat(@Body param: DeleteChatParam): Observable<HttpResponse<Boolean>>

    @POST("message/chat/top")
    fun setChatTop(@Body param: TopChatParam): Observable<HttpResult<Any>>

    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("message/interact/list")
    fun getInteractList(@Body param: AnalyticsTracker): Observable<HttpResponse<CreateExamsRequest>>

    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("message/notice/list")
    fun getNoticeList(@Body param: NoticeRequest): Observable<HttpResponse<List<QuestionPaper>>>

    @Headers("Domain-Name:JAVA_BASE_URL")
    @GET("message/notice/system")
    fun getSystemMessages(@Query("type") type: Int): Observable<HttpResponse<List<SystemMsgBundle>>>

    @Headers("Domain-Name:JAVA_BASE_URL")
    @GET("message/notice/other")
    fun getOtherMessages(@Query("type") type: Int): Observable<HttpResponse<List<RecentMsgItem>>>

    @POST("message/read")
    fun readMessage(@Body param: ReadRequest): Observable<HttpResult<QuestionBundle>>

    @Headers("Domain-Name:JAVA_BASE_URL")
    @GET("message/chat/consult-time")
    fun getCardInfo(@Query("doctorUid") doctorUid: String): Observable<HttpResponse<schedule.ConsultTimeBean>>

    companion object {
        private var client: ImApiClient? = null

        val instance: ImApiClient
            @JvmName("instance") get() {
                if (client == null) client = YdlRetrofit.create(ImApiClient::class.java)
                return client!!
            }

        fun getInstance(): ImApiClient = instance

        fun getApi(): ImApiClient = instance
    }
}
