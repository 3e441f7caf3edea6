/*
 * Declares the FM endpoints as a Retrofit interface whose POST bodies are request objects. Each
 * call returns an Observable of HttpResult, which callers unwrap themselves.
 */
package com.welreno.fm

import com.obtenia.ydlcommon.data.http.HttpResult
import com.obtenia.ydlnet.NetClient
import io.reactivex.Observable
import oa.FmDetailRequest
import oa.FmPlayRequest
import pa.FavoriteStatus
import pa.FmDetail
import retrofit2.http.Body
import retrofit2.http.POST

/** The FM requests (default host). */
object ApiClient {
    interface FmApi {
        /** The programmes of a list tab: 0 all, 1 those the user likes. */
        @POST("fm/list")
        fun fmList(@Body request: FmListRequest): Observable<HttpResult<List<FmDetail>>>

        @POST("fm/detail")
        fun fmDetail(@Body request: FmPlayRequest): Observable<HttpResult<FmDetail>>

        /** Likes the programme, or no longer likes it: its new state. */
        @POST("fm/favorite")
        fun favoriteFm(@Body request: FmDetailRequest): Observable<HttpResult<FavoriteStatus>>
    }

    class FmListRequest(val tab: Int)

    /**
     * Builds a new implementation through NetClient on every call; nothing is cached here.
     */
    fun getHttp(): FmApi = NetClient.create(FmApi::class.java)
}
