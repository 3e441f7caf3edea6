/*
 * Declares the Retrofit endpoints for the test module and keeps one lazily created service
 * instance in its companion. Form-encoded POST methods take their parameters as a field map and
 * wrap results in HttpResult, while the GET methods and the search POST carry a Domain-Name header
 * and wrap results in HttpResponse. Callers go through getApi; clearApi, peekApi and setApi let
 * the cached instance be dropped, inspected or replaced.
 */
package com.welreno.tests

import com.obtenia.ydlcommon.data.http.HttpResponse
import com.obtenia.ydlcommon.data.http.HttpResult
import com.obtenia.ydlnet.NetClient
import com.welreno.tests.list.model.bean.TestsRedPacketBean
import io.reactivex.Observable
import model.TestCategory
import model.TestItem
import model.TestListResponse
import bean.HotSearchKeyword as TestTopSearch
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface TestRetrofitApi {
    @FormUrlEncoded
    @POST("ceshi/coupon")
    fun getCoupon(@FieldMap maps: Map<String, String>): Observable<HttpResult<ArrayList<TestsRedPacketBean>>>

    /**
     * 判断测试是否为h5类型
     */
    @FormUrlEncoded
    @POST("ceshi/is-answer-h5")
    fun getTestDetailJumpType(@FieldMap maps: Map<String, String>): Observable<HttpResult<String>>

    /**
     * 获取测试列表
     */
    @FormUrlEncoded
    @POST("ceshi/list")
    fun fetchTestList(@FieldMap maps: Map<String, String>): Observable<HttpResult<TestListResponse>>

    /**
     * Also sends a page header alongside the Domain-Name header, and returns a plain list of test
     * items.
     */
    @FormUrlEncoded
    @Headers("Domain-Name:JAVA_BASE_URL", "page: synthetical_search_middle_page")
    @POST("smart-rank/v1/search-adapter/test-items")
    fun fetchTestListComplex(@FieldMap params: Map<String, String>): Observable<HttpResponse<List<TestItem>>>

    /**
     * Only testCateId and page must be given; Kotlin callers may omit the rest, which default to
     * empty strings, and onlyFee to "0".
     */
    @GET("test-item/list-by-cate")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun fetchTestListByTag(
        @Query("testCateId") testTagId: String,
        @Query("testPrice") testPrice: String = "",
        @Query("testVisitNum") testVisitNum: String = "",
        @Query("testCreateTime") testCreateTime: String = "",
        @Query("onlyFee") onlyFee: String = "0",
        @Query("page") page: String,
        @Query("uid") uid: String = ""
    ): Observable<HttpResponse<TestListResponse>>


    @GET("test-tag/cat_all")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun fetchTestCategory(): Observable<HttpResponse<List<TestCategory>>>

    @GET("test-item/top-search")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun fetchTopSearch(): Observable<HttpResponse<List<TestTopSearch>>>

    @GET("auth/test-coupon/max-coupon-money")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun fetchMaxCoupon(@Query("uid") uid: String=""): Observable<HttpResponse<String>>

    /**
     * Called by SelectConversationActivity.getData; each Recent supplies uid, head and name.
     */
    @FormUrlEncoded
    @POST("sms/recent")
    fun getRecentExpertList(@FieldMap params: Map<String, String>): Observable<HttpResult<List<Recent>>>

    companion object {
        private var api: TestRetrofitApi? = null
        // Builds the service through NetClient.Factory on the first call, or on the first call
        // after clearApi, and returns that same cached instance afterwards.
        fun getApi(): TestRetrofitApi {
            return api ?: run {
                api = NetClient.Factory.getService(TestRetrofitApi::class.java)
                api!!
            }
        }
        // The next getApi call then builds a fresh service.
        fun clearApi() {
            this.api = null
        }

        // Returns the cached instance or null without creating one.
        fun peekApi(): TestRetrofitApi? {
            return this.api
        }

        // Replaces the cached instance; passing null has the same effect as clearApi.
        fun setApi(api: TestRetrofitApi?) {
            this.api = api
        }

    }
}
