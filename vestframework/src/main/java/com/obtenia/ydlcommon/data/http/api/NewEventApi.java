/*
 * Declares one Retrofit call that POSTs a body built by the caller to the bulk events path with a
 * Domain-Name header, and emits a String-typed HttpResponse as an RxJava Observable.
 */
package com.obtenia.ydlcommon.data.http.api;

import com.obtenia.ydlcommon.data.http.HttpResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

interface NewEventApi {
    @Headers({"Domain-Name:JAVA_BASE_URL"})
    @POST("dmp-event/v1/events/bulk")
    Observable<HttpResponse<String>> onEvent(@Body RequestBody requestBody);
}
