/*
 * Declares Retrofit calls that each POST a caller-built map as form fields to an /api/user path.
 * Each returns the raw ResponseBody, so the caller does any JSON parsing. No request is sent until
 * the returned Call is executed or enqueued.
 */
package com.dalvorix.starcomic.model.net.service

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface CommonApiService {

    /**
     * Each map entry becomes one form field. Retrofit rejects a null map, null keys or null values
     * when the request is built.
     */
    @FormUrlEncoded
    @POST("/api/user/new_index_list")
    fun getNewIndexList(@FieldMap params: Map<String, String>): Call<ResponseBody>

    @FormUrlEncoded
    @POST("/api/user/cartoon_blood_list")
    fun getCartoonBloodList(@FieldMap params: Map<String, String>): Call<ResponseBody>

    @FormUrlEncoded
    @POST("/api/user/cartoon_cate")
    fun getCartoonCate(@FieldMap params: Map<String, String>): Call<ResponseBody>

    @FormUrlEncoded
    @POST("/api/user/cartoon_detail")
    fun getCartoonDetail(@FieldMap params: Map<String, String>): Call<ResponseBody>

    @FormUrlEncoded
    @POST("/api/user/cartoon_chapter")
    fun getCartoonChapter(@FieldMap params: Map<String, String>): Call<ResponseBody>

    @FormUrlEncoded
    @POST("/api/user/cartoon_like")
    fun getCartoonLike(@FieldMap params: Map<String, String>): Call<ResponseBody>

    @FormUrlEncoded
    @POST("/api/user/cartoon_list")
    fun getCartoonList(@FieldMap params: Map<String, String>): Call<ResponseBody>
}
