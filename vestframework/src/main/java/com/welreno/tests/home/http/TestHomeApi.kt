/*
 * Retrofit form-encoded POST endpoints for the test home, each returning an RxJava Observable
 * wrapping HttpResult.
 */
package com.welreno.tests.home.http

import com.obtenia.ydlcommon.data.http.HttpResult

import testhome.ListResponse

import io.reactivex.Observable

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TestHomeApi {

    //换一换
    @POST("ceshi/flush-daily-selection")
    @FormUrlEncoded
    fun dailySelection(@FieldMap params:Map<String,String>): Observable<HttpResult<ListResponse>>

    /**
     * Unlike dailySelection, yields a list of ListResponse entries instead of a single one.
     */
    @POST("ceshi/new-home")
    @FormUrlEncoded
    fun newHome(@FieldMap params:Map<String,String>): Observable<HttpResult<List<ListResponse>>>

}
