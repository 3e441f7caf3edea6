package com.obtenia.confide

import com.obtenia.ydlcommon.data.http.HttpResponse
import homebean.ConfideBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

/** The listener (倾诉) search, the one the home page's confide section asks by category. */
interface ConfideApi {
    /** The listeners [searchWord] finds (all of them for an empty word), a page of [limit]. */
    @GET("auth/listen/nsearch")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun searchListeners(@Query("searchWord") searchWord: String, @Query("uid") uid: String,
                        @Query("limit") limit: String = "20", @Query("page") page: String = "1"): Observable<HttpResponse<ConfideBean>>
}
