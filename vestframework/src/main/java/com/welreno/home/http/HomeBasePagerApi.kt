/*
 * Declares the Retrofit interface behind HomeBaseHttp: ApiFactory builds one implementation, and
 * each HomeBaseHttp method forwards to one of these calls and hands back the RxJava Observable
 * untouched. Every call returns a response wrapper (HttpResponse, HttpResult or ApiResponse)
 * around a model from homebean, community or the home model package. Kotlin default arguments
 * supply paging, channel name and app version. Those defaults are evaluated at each call, so
 * AppProvider.channelName and the version name are read every time a request is built.
 */
package com.welreno.home.http

import com.google.gson.JsonObject
import com.tamsiree.rxkit.RxDeviceTool
import com.obtenia.ydlcommon.base.BaseApp
import com.obtenia.ydlcommon.router.AppProvider
import com.obtenia.ydlcommon.data.http.HttpResponse
import com.obtenia.ydlcommon.data.http.HttpResult
import com.welreno.home.model.bean.HomeHeaderBean

import io.reactivex.Observable

import community.TopicInfo
import community.VoiceList
import com.obtenia.ydlcommon.data.http.ApiResponse

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import homebean.AdvsAvailable
import homebean.AskResponse
import homebean.ConfideBean
import homebean.ConsultListBean
import homebean.ConsultOrder
import homebean.CourseModel
import homebean.DoctorResponse
import homebean.HomeArticleData
import homebean.HomeTestBean
import homebean.IntelligentResponse
import homebean.MeditationBean
import homebean.SystemConfig

/**
 * Every call carries a Domain-Name header with JAVA_BASE_URL so the host can be swapped per
 * request; askZan and askFocus carry none and use the default base URL.
 */
interface HomeBasePagerApi {

    /**
     * The page and position headers pick the slot, and cate_id carries the goodType from
     * HomeBaseHttp.
     */
    @GET("campaign/touch/ssp/v1/advs/recommenders/availables")
    @Headers("Domain-Name:JAVA_BASE_URL", "page: ydl_user_main_page", "position: consult_u")
    fun getHomeExpertList(@Query("cate_id") cate_id:String): Observable<HttpResponse<DoctorResponse>>

    /**
     * HomeBaseHttp passes articleListSize explicitly, so the request carries perPageRows=6 for the
     * com.cxzapp.xinlizixun package and perPageRows=3 otherwise; the "3" default only applies when
     * the argument is omitted.
     */
    @GET("newArticle/list/all")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun getArticleData(@Query("perPageRows") size:String = "3"): Observable<HttpResponse<HomeArticleData>>
    /**
     * 获取fm
     * @param size ：页面显示的数量，默认显示4个轴播
     */
    @GET("fm/list/all")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun getFMData(@Query("perPageRows") size:String = "4"): Observable<HttpResponse<IntelligentResponse>>

    /**
     * uid has no default and follows defaulted parameters, so callers must pass it by name, as
     * HomeBaseHttp does. For example, goodType "1" with confideListSize "3" sends goodType=1,
     * limit=3, page=1, isDefaultType=1, plus uid, ffrom and version.
     */
    @GET("auth/listen/nsearch")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun getConfideData(@Query("goodType") goodType:String, @Query("limit") limit:String="3", @Query("page") page:String="1",
                       @Query("isDefaultType") isDefaultType:String="1",
                         @Query("uid") uid:String,
                       @Query("ffrom") ffrom:String = AppProvider.channelName,
                       @Query("version") version:String = RxDeviceTool.getAppVersionName(BaseApp.getInstance())): Observable<HttpResponse<ConfideBean>>

    /**
     * The category argument is sent as directionTags, and this call returns ConsultListBean rather
     * than the DoctorResponse of getHomeExpertList. As with getConfideData, uid comes after
     * defaulted parameters and has to be named.
     */
    @GET("doctor/nlist")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun getConsultData(@Query("directionTags") category:String, @Query("limit") limit:String="3", @Query("page") page:String="1",
                       @Query("uid") uid:String,
                       @Query("searchWord") searchWord:String="",
                       @Query("showType") showType:String="0",
                       @Query("ffrom") ffrom:String = AppProvider.channelName,
                       @Query("version") version:String = RxDeviceTool.getAppVersionName(BaseApp.getInstance())): Observable<HttpResponse<ConsultListBean>>

    /**
     * The JSON content type is declared here as well as on the body RequestBody.
     */
    @Headers("Domain-Name:JAVA_BASE_URL", "Content-Type:application/json;charset=UTF-8")

    @POST("course/channels/{channelsId}/list-courses")
    fun getCourseData(@Path("channelsId") channelsId:String="2",@Body body: RequestBody):Observable<HttpResponse<CourseModel>>

    /**
     * uid is the first parameter, so it may be passed positionally. ffrom and version are filled
     * from the channel name and the installed app version at call time.
     */
    @GET("test-item/home-recommend")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun getTestData(@Query("uid") uid:String,
                    @Query("ffrom") ffrom:String = AppProvider.channelName,
                    @Query("version") version:String = RxDeviceTool.getAppVersionName(BaseApp.getInstance())): Observable<HttpResponse<List<HomeTestBean>>>

    //点赞与取消点赞
    @POST("sq-active/zan")
    @FormUrlEncoded
    fun askZan(@FieldMap body: Map<String, String>): Observable<HttpResult<AskResponse>>

    /**
     * Like askZan, this is a form-encoded POST in which each map entry becomes one form field.
     * HomeBaseHttp.askFocus builds the map from a FocusCmd holding the id and "1". Retrofit
     * rejects a FieldMap with a null key or value.
     */
    @POST("sq-active/focus")
    @FormUrlEncoded
    fun askFocus(@FieldMap body: Map<String, String>): Observable<HttpResult<AskResponse>>

    /**
     * 获取所有冥想
     */
    @GET("cms/meditation/index")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun getMeditation() : Observable<HttpResponse<MeditationBean>>

    /**
     * The JsonObject is serialised as the request body by the Retrofit converter.
     */
    @POST("community/aspiration/search")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun getAskData(@Body jsonBody: JsonObject):Observable<ApiResponse<VoiceList>>

    /**
     * Takes no arguments, so nothing from the caller narrows the request.
     * HomeBaseHttp.homeMyConsultOrder forwards to it unchanged.
     */
    @GET("user/remind-order")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun getHomeMyConsultOrder():Observable<HttpResponse<ConsultOrder>>

    //广告
    @POST("campaign/touch/ssp/v1/advs/availables")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun homeAdvsAvailables(@Body map: Map<String, @JvmSuppressWildcards Any>):Observable<HttpResponse<AdvsAvailable>>


    /**
     * The keyword defaults to the home module config key, so calling with no arguments fetches
     * that config.
     */
    @GET("systemconfig/getSystemConfigByKeyword")
    @Deprecated("统一到基础库里面",ReplaceWith("getSystemConfigByKeyword()","com.obtenia.ydlcommon.data.http.api.NetApiStore"))
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun getSystemConfigByKeyword(@Query("keyword") keyword: String = "xlzx_home_module_config"): Observable<HttpResponse<SystemConfig>>


    //==================== 话题相关 ===============================

    @GET("community/topic/recommend")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun getTopicRecommendList(@Query("planetId")planetId :Int?) : Observable<HttpResponse<List<TopicInfo>>>

    //================= 首页的接口

    //新的首页
    @GET("home/index")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun getHomeHeaderData(@Query("cateSource") cateSource: Int) : Observable<HttpResponse<HomeHeaderBean>>
}
