package com.welreno.im.http

import bean.ChatSession
import com.obtenia.ydlcommon.data.http.HttpResponse
import com.obtenia.ydlcommon.data.http.HttpResult
import com.obtenia.ydlnet.YdlRetrofit
import io.reactivex.Observable
import param.DeleteChatParam
import param.TopChatParam
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/** The message tab's calls to the backend: the user's sessions, dropping and pinning one. */
interface ImApiClient {
    @Headers("Domain-Name:JAVA_BASE_URL")
    @GET("message/chat/list")
    fun getChatList(@Query("uid") uid: String): Observable<HttpResponse<List<ChatSession>>>

    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("message/chat/delete")
    fun deleteChat(@Body param: DeleteChatParam): Observable<HttpResponse<Boolean>>

    @POST("message/chat/top")
    fun setChatTop(@Body param: TopChatParam): Observable<HttpResult<Any>>

    companion object {
        private var instance: ImApiClient? = null

        fun getInstance(): ImApiClient {
            if (instance == null) instance = YdlRetrofit.create(ImApiClient::class.java)
            return instance!!
        }

        fun getApi(): ImApiClient = getInstance()
    }
}
