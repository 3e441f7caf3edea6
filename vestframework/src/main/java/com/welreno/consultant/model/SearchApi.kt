/*
 * Declares the Retrofit endpoints for the search, consult assistant and expert-list screens, each
 * returning an RxJava Observable of the decoded response wrapper that callers subscribe to. Most
 * endpoints add a Domain-Name header with JAVA_BASE_URL, but listHead and getFilterCount do not.
 * getFilterCount takes its address from the caller through @Url. The companion object builds one
 * implementation through ServiceFactory on first access and then reuses it. Some paths are shared:
 * smart-rank/v1/search backs both getWikiByWords and getExpertList, and function/word/queryList
 * backs both searchFunctionWord methods with different item types.
 */
package com.welreno.consultant.model

import consultbean.CateGroup
import bean.OptionItem
import bean.ExpertListResponse
import bean.FilterResponse
import consultbean.HotSearchOutItem
import bean.HotWord
import bean.PromptPaymentBean
import bean.RecommendStore
import com.obtenia.ydlcommon.data.http.HttpResponse
import com.obtenia.ydlcommon.data.http.HttpResult
import com.obtenia.ydlnet.ServiceFactory
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url
import searchbean.ChatItem
import searchbean.AssociateWordsBean
import v9.GuideImage
import searchbean.HotSearchBean
import searchbean.SearchWordsBean
import model.BigShotData
import homebean.BottomWord

interface SearchApi {
    /**
     * 搜索页-api
     */
    @GET("home/search-page")
    @Headers("Domain-Name:JAVA_BASE_URL", "Content-Type:application/json")
    fun searchPage(): Observable<HttpResponse<HotSearchBean>>

    /**
     * 搜索页-接口2-输入关键词，显示相关词组
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("dmp/v1/searchsuggest")
    fun getSearchWords(@Body map: Map<String, @JvmSuppressWildcards Any>): Observable<HttpResponse<SearchWordsBean>>

    /**
     * 搜索页---接口3推导出需要的词条(智库内容的搜索)
     */
    @Headers("Domain-Name:JAVA_BASE_URL", "page: synthetical_search_middle_page")
    @POST("smart-rank/v1/search")
    fun getWikiByWords(@Body body: RequestBody): Observable<HttpResponse<ChatItem>>

    /**
     * 搜索页---八大商品类目热词
     */
    @GET("consult/search/v3/mix-cates?cate_to_tag=1")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun searchEightCategoryHotWord(): Observable<HttpResponse<List<CateGroup>>>


    /**
     * 搜索页---获取联想词
     */
    @Headers("Domain-Name:JAVA_BASE_URL", "page: synthetical_search_middle_page")
    @POST("smart-rank/v1/composite/suggest")
    fun getSearchSuggestWords(@Body body: RequestBody): Observable<HttpResponse<AssociateWordsBean>>

    /**
     * The body decodes as a bare Int, with no bean around it.
     */
    @GET("consult/assistant/chat-time-setting")
    @Headers("Domain-Name:JAVA_BASE_URL", "Content-Type:application/json")
    fun getJumpTypeRequest(): Observable<HttpResponse<Int>>

    /**
     * 搜索页---品牌馆接口
     */
    @FormUrlEncoded
    @POST("product/list-head")
    fun listHead(@FieldMap maps: Map<String, String>): Observable<HttpResult<FilterResponse>>
    /**
     * 搜索页---会员转化接口（赠送弹窗），获取会员卡list
     */
    @GET("consult/user/order/promptPayment")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun promptPayment(): Observable<HttpResponse<PromptPaymentBean>>

    /**
     * The body decodes into a map from string keys to lists of GuideImage.
     */
    @GET("testGeneral/daoyi/setting")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun getGuideData(): Observable<HttpResponse<Map<String, List<GuideImage>>>>

    /**
     * 大咖列表
     */
    @Headers("Domain-Name:JAVA_BASE_URL", "Content-Type:application/json")
    @POST("doctor/querySpecialTopic")
    fun getBigShotData(@Body map: Map<String, @JvmSuppressWildcards Any>): Observable<HttpResponse<BigShotData>>

    /**
     * 快速问助手的开关
     */
    @GET("consult/assistant/guide-switch")
    @Headers("Domain-Name:JAVA_BASE_URL", "Content-Type:application/json")
    fun getConsultAssistantRequest(@Query("switchKey") switchKey: String): Observable<HttpResponse<Boolean>>

    /**
     * 获取聊天页跳转类型
     */
    @GET("consult/assistant/chat-route-config")
    @Headers("Domain-Name:JAVA_BASE_URL", "Content-Type:application/json")
    fun getChatRouteConfig(
        @Query("location") location: Int,
        @Query("naviType") naviType: String = "1"
    ): Observable<HttpResponse<Long>>

    /**
     * 获取智能列表
     */
    @Headers("Domain-Name:JAVA_BASE_URL", "X-App-Id: YOUR_APP_ID")
    @POST("smart-rank/v1/search")
    fun getExpertList(@Body map: Map<String, @JvmSuppressWildcards Any?>, @Header("page") page: String = "", @Header("position") position: String = ""): Observable<HttpResponse<ExpertListResponse>>

    /**
     * The request goes to the URL passed in, resolved against the service's base URL if it is
     * relative, so any query string must already be part of that value.
     */
    @GET
    @Headers("Content-Type:application/json")
    fun getFilterCount(@Url url: String?): Observable<HttpResponse<Int>>

    /**
     * The body is a prebuilt RequestBody, so its encoding and content type come from the caller.
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("function/word/queryListByTypeList")
    fun getHotTestAndSearch(@Body body: RequestBody): Observable<HttpResponse<MutableList<HotSearchOutItem>>>

    /**
     * 查询门店标签合集接口
     */
    @GET("consult/doctors/v3/recommend/store")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun recommendStore(
        @Query("cityCode")
        cityCode: String,        @Query("mapCoordinate")
        mapCoordinate: String
    ): Observable<HttpResponse<RecommendStore>>

    /**
     * 查询运营词推荐服务
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("function/word/queryList")
    fun searchFunctionWord(@Body map: Map<String, @JvmSuppressWildcards Any>): Observable<HttpResponse<List<HotWord>>>

    /**
     * 查询运营词推荐服务
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("function/word/queryList")
    fun searchFunctionWordApi(@Body map: Map<String, @JvmSuppressWildcards Any>): Observable<HttpResponse<List<BottomWord>>>

    /**
     * 搜索条件筛选
     */
    @GET("consult/search/v3/conditions?cate_to_tag=1")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun searchConditions(@Query("cateSource") cateSource: Int, @Query("entrance") entrance: String): Observable<HttpResponse<FilterResponse>>

    /**
     * 搜索页上banner
     */
    @GET("campaign/touch/ssp/v1/advs/sudokus/availables")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun searchConsultTopicBanner(@Query("positions") positions: String): Observable<HttpResponse<OptionItem>>

    companion object {
        // instance is public and mutable, so whatever is stored here is what searchApi returns.
        var instance: SearchApi? = null

        val searchApi: SearchApi
            get() {
                if (instance == null) {
                    instance = ServiceFactory.create(SearchApi::class.java)
                }
                // The !! holds because the branch above assigns instance whenever it was null.
                return instance!!
            }
    }
}
