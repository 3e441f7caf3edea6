/*
 * Declares the chat page's Retrofit calls and hands out one shared implementation through getApi.
 * Each method returns a cold Observable from Retrofit's RxJava adapter, so the request is made
 * only on subscribe, and the result arrives wrapped in HttpResponse.
 */
package com.welreno.uikit.custom.http

import com.obtenia.ydlcommon.data.http.HttpResponse
import com.obtenia.ydlnet.YdlRetrofit
import com.welreno.im.bean.CalendarBlock
import com.welreno.im.bean.CanViewConsultResult
import com.welreno.im.bean.FirstQuestionBean
import com.welreno.uikit.custom.http.response.ChatViewConfigBean
import com.welreno.uikit.custom.http.response.CollectInfoItem
import com.welreno.uikit.custom.http.response.SourceDoctorBean
import com.welreno.uikit.custom.http.response.UserInfoRequest
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/** The chat page's requests (the uikit's http). */
interface CustomHttp {
    @Headers("Domain-Name:JAVA_BASE_URL")
    @GET("chat/doctor/name")
    fun getDoctorInfo(@Query("uid") uid: String?): Observable<HttpResponse<String>>

    @Headers("Domain-Name:JAVA_BASE_URL")
    @GET("chat/view/config")
    fun getListenInfo(): Observable<HttpResponse<ChatViewConfigBean>>

    @Headers("Domain-Name:JAVA_BASE_URL")
    @GET("user/getNewUserMes")
    fun getUserInfoWithUid(@Query("toUid") toUid: String?, @Query("uid") uid: String?): Observable<HttpResponse<SourceDoctorBean>>

    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("chat/user/info/list")
    fun getUserInfoList(@Body request: UserInfoRequest): Observable<HttpResponse<List<CollectInfoItem>>>

    @Headers("Domain-Name:JAVA_BASE_URL")
    @GET("chat/quick/replies")
    fun getQuickReplies(): Observable<HttpResponse<FirstQuestionBean>>

    @Headers("Domain-Name:JAVA_BASE_URL")
    @GET("chat/consult/visible")
    fun getCanViewConsult(@Query("doctorId") doctorId: String?): Observable<HttpResponse<CanViewConsultResult>>

    /**
     * Unlike the nullable ids above, doctorId is required here.
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @GET("chat/calendar")
    fun fetchCalendar(@Query("doctorId") doctorId: String): Observable<HttpResponse<Map<String, List<CalendarBlock>>>>

    companion object {
        private var api: CustomHttp? = null

        @JvmStatic
        fun getApi(): CustomHttp {
            // The first call builds the implementation and keeps it; later calls return the same
            // one.
            if (api == null) api = YdlRetrofit.create(CustomHttp::class.java)
            return api!!
        }
    }
}
