/*
 * Retrofit interface with two GET endpoints: one returns the Config, DataBean and ConfigBean tree,
 * the other reports an action.
 */
package com.dalvorix.accelerator.model.net

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface NetService {

    /**
     * Every parameter is nullable, and Retrofit leaves out a query parameter whose value is null.
     */
    @GET("down/appconfig/configv2")
    fun getConfig(@Query("product") product:String?,
                  @Query("channel") channel:String?,
                  @Query("appname") appname:String?,
                  @Query("version") version:String?,
                  @Query("sn") sn:String?,
    ):Call<Config>

    /**
     * Call<Void> means no response body is converted, so callers only see success or failure.
     */
    @GET("sp/Behavior/action")
    fun action(@Query("mac") mac:String?,
               @Query("channel") channel:String?,
               @Query("version") version:String?,
               @Query("main") main:String?,
               @Query("sub") sub:String?):Call<Void>

}
