/*
 * Retrofit interface with two GET endpoints: the meditation list, and a system config looked up by
 * the keyword query parameter. Both send the same Domain-Name header and return RxJava Observables
 * of HttpResponse.
 */
package com.welreno.home.http

import com.obtenia.ydlcommon.data.http.HttpResponse

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

import homebean.MuseBean
import homebean.SystemConfig

interface HomePagerApi {
    @GET("meditation/meditation/list")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun getMuseData(): Observable<HttpResponse<MuseBean>>

    @GET("systemconfig/getSystemConfigByKeyword")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun getSystemConfigByKeyword(@Query("keyword") keyword: String): Observable<HttpResponse<SystemConfig>>
}
