/*
 * A singleton builds the RxJava Observables that load each home-page section by calling one lazily
 * created HomeBasePagerApi. Each method either passes a stored list-size field or builds its own
 * request map or JSON body before calling the API. Several methods read the current user's uid
 * through ServiceLocator and IUserService, and use an empty string when there is no user info. The
 * ask actions first turn a command bean into a string map with RxTransformers.mapObservable, then
 * flatMap into the API call. Some size fields are rewritten inside the calls that use them, so
 * their values depend on which methods have already run.
 */
package com.welreno.home.http

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.obtenia.ydlcommon.data.http.HttpResponse
import com.obtenia.ydlcommon.data.http.HttpResult
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.obtenia.ydlcommon.router.AppProvider
import com.obtenia.ydlnet.ApiFactory
import com.welreno.home.model.bean.AskRequestParamBean
import com.welreno.home.model.bean.HomeHeaderBean
import com.welreno.user.api.service.IUserService
import io.reactivex.Observable
import community.TopicInfo
import community.VoiceList
import com.obtenia.ydlcommon.data.http.ApiResponse
import okhttp3.MediaType
import okhttp3.RequestBody
import service.ServiceLocator
import homebean.AdvsAvailable
import homebean.AskResponse
import homebean.ConfideBean
import homebean.ConsultOrder
import homebean.CourseModel
import homebean.DoctorResponse
import homebean.HomeArticleData
import homebean.HomeTestBean
import homebean.IntelligentResponse
import homebean.MeditationBean
import homebean.SystemConfig
import java.util.HashMap

class HomeBaseHttp {
    /**
     * The JVM creates the holder's instance when instance is first read, so the shared object is
     * built on first use rather than at class load.
     */
    private object SingletonHolder {
        val sharedInstance = HomeBaseHttp()

    }
    companion object {
        val instance: HomeBaseHttp get() = SingletonHolder.sharedInstance
    }
    /**
     * Stays null until getHomePagerApi first runs; every request method goes through that getter,
     * never through this field directly.
     */
    private var homeApi:HomeBasePagerApi? = null

    //首页数据配置
    var consultListSize: String = "3"
    var confideListSize: String = "3"
    var courseListSize: String = "3"
    var articleListSize: String = "4"
    var fmListSize: String = "4"
    var dynamicListSize: String = "6"


    /**
     * Builds the API proxy on the first call, then returns the same cached instance on every later
     * call.
     */
    private fun getHomePagerApi(): HomeBasePagerApi {
        if (homeApi == null) {
            homeApi = ApiFactory.create(HomeBasePagerApi::class.java)
        }
        return homeApi!!
    }


    /**
     * FocusCmd gets the id and "1"; the bean becomes a HashMap, and flatMap sends that map as the
     * focus request.
     */
    fun askFocus(id: String):Observable<HttpResult<AskResponse>>{
        return RxTransformers.mapObservable(AskRequestParamBean.FocusCmd(id, "1"))
                .flatMap { map: HashMap<String, String> ->
                    getHomePagerApi().askFocus(map)
                }
    }
    /**
     * ZanAction takes "2" first and the id second, the reverse of FocusCmd's argument order.
     */
    fun askZan(id:String):Observable<HttpResult<AskResponse>>{
        return RxTransformers.mapObservable(AskRequestParamBean.ZanAction("2", id))
                .flatMap { map: HashMap<String, String> ->
                    getHomePagerApi().askZan(map)
                }
    }

    /**
     * 获取美文
     */
    fun getArticleData(): Observable<HttpResponse<HomeArticleData>>{
        // Runs before every request, so the field's default "4" never reaches the API: a matching
        // package name sends "6", any other sends "3".
        articleListSize =  if (AppProvider.app.packageName=="com.cxzapp.xinlizixun") "6" else "3"
        return getHomePagerApi().getArticleData(articleListSize)
    }

    /**
     * 获取fm
     */
    fun getFMData(): Observable<HttpResponse<IntelligentResponse>>{
        return getHomePagerApi().getFMData(fmListSize)
    }

    /**
     * 获取知心 小课数据
     */
    fun getCourseData(): Observable<HttpResponse<CourseModel>>{
        // The map's values are strings, so the body is {"pageNo":"1","pageSize":"3"}, with quoted
        // numbers, unlike the numeric JSON in getVoiceData.
        val map = HashMap<String,String>()
        map.put("pageNo","1")
        map.put("pageSize","3")
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(map))
        return getHomePagerApi().getCourseData("2",body)
    }

    /**
     * 获取知心 测试列表
     */
    fun getTestData() : Observable<HttpResponse<List<HomeTestBean>>>{
        val userInfo = ServiceLocator.getService(IUserService::class.java).userInfo
        // With no user info the call still goes out, with an empty uid.
        val uid = userInfo?.uid ?:""
        return getHomePagerApi().getTestData(uid = uid)
    }

    /**
     * 获取医馆中心 推荐数据
     */
    fun getConsultData(goodType :String):Observable<HttpResponse<DoctorResponse>>{
        val userInfo = ServiceLocator.getService(IUserService::class.java).userInfo
        val uid = userInfo?.uid?:""
        consultListSize = if (AppProvider.app.packageName=="com.cxzapp.xinlizixun") "4" else "3"
        return getHomePagerApi().getHomeExpertList(goodType)
    }

    /**
     * 获取倾诉中心 获取回复数据
     */
    fun getConfideData(goodType :String):Observable<HttpResponse<ConfideBean>>{
        val userInfo = ServiceLocator.getService(IUserService::class.java).userInfo
        val uid = userInfo?.uid?:""
        // Sends confideListSize, which no method here rewrites, so it stays "3" unless a caller
        // changes it.
        return getHomePagerApi().getConfideData(goodType,confideListSize,uid = uid)
    }

    //获取系统配置
    fun getSystemConfigByKeyword(): Observable<HttpResponse<SystemConfig>>{
        return getHomePagerApi().getSystemConfigByKeyword()
    }

    //获取话题列表
    fun getHotTopicData(): Observable<HttpResponse<List<TopicInfo>>>{
        // Passes null for the single topic-list argument.
        return getHomePagerApi().getTopicRecommendList(null)
    }

    /**
     * 获取所有冥想
     */
    fun getMeditationInfo() : Observable<HttpResponse<MeditationBean>>{
        return getHomePagerApi().getMeditation()
    }

    /**
     * 提问获取音频列表
     */
    fun getVoiceData(): Observable<ApiResponse<VoiceList>>{
        // addProperty with Int values gives a body of {"type":3,"pageNo":1,"pageSize":3}.
        var askBody = JsonObject()
        askBody.addProperty("type",3)
        askBody.addProperty("pageNo",1)
        askBody.addProperty("pageSize",3)
        return getHomePagerApi().getAskData(askBody)
    }

    /**
     * 获取我的咨询
     */
    fun homeMyConsultOrder():Observable<HttpResponse<ConsultOrder>>{
        return getHomePagerApi().getHomeMyConsultOrder()
    }

    /**
     * 获取广告
     */
    fun homeAdvsAvailables(map: Map<String, Any>):Observable<HttpResponse<AdvsAvailable>>{
        // The map is passed on as given, with nothing added or checked.
        return getHomePagerApi().homeAdvsAvailables(map)
    }

    /**
     * 获取新的首页
     */
    fun newHomeHeaderRequest():Observable<HttpResponse<HomeHeaderBean>>{
        // Always asks for the header data with the fixed argument 2.
        return  getHomePagerApi().getHomeHeaderData(2)
    }



}
