/*
 * Retrofit declarations for two GET calls, each returning an RxJava Observable that sends its
 * request once subscribed. The geocoder answer is read into the small class tree below, and the
 * route answer into QuestionChain.
 */
package com.obtenia.ydl_map.net

import com.google.gson.annotations.SerializedName
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query
import tianditu.QuestionChain

/**
 * The tianditu web API: reverse geocoding (JSON) and drive routes (XML), each asked with a JSON
 * postStr, the request type and the key.
 */
interface TDTApi {
    /**
     * All three values go out as query parameters; postStr carries the request itself as a JSON
     * string.
     */
    @GET("geocoder")
    fun getAddressInfo(
        @Query("postStr") postStr: String,
        @Query("type") type: String,
        @Query("tk") key: String
    ): Observable<GeocodeResponse>

    @GET("drive")
    fun getDriveRouteInfo(
        @Query("postStr") postStr: String,
        @Query("type") type: String,
        @Query("tk") key: String
    ): Observable<QuestionChain>
}

/** The reverse geocoding answer: the place's address parts. */
class GeocodeResponse {
    /**
     * Null when the answer holds no result.
     */
    var result: GeocodeResult? = null
}

class GeocodeResult {
    /**
     * Starts as a default object, and the strings in AddressComponent start empty, so an answer
     * missing these fields reads as empty strings rather than null.
     */
    var addressComponent: AddressComponent = AddressComponent()
}

class AddressComponent {
    var city: String = ""

    /**
     * The JSON names use snake_case; the annotations map them onto these properties.
     */
    @SerializedName("county_code")
    var countyCode: String = ""

    @SerializedName("city_code")
    var cityCode: String = ""
}
