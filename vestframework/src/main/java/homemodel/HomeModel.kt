/*
 * Turns each home section request on HomeBaseHttp into an Observable. Most calls compose
 * RxTransformers.resultJavaData() to unwrap the payload. The test, voice and hot topic calls
 * return the HTTP observable unchanged. askFocus and askZan compose resultData() and then widen
 * the value to Any.
 */
package homemodel

import com.obtenia.ydlcommon.data.http.RxTransformers
import com.obtenia.ydlcommon.mvp.base.BaseModel
import com.welreno.home.http.HomeBaseHttp
import home.HomeContract

/** The home page's requests, each section's data unwrapped from the backend's answer. */
class HomeModel : BaseModel(), HomeContract.Model {

    /**
     * This is a getter, not a stored field, so HomeBaseHttp.instance is read again on every call.
     */
    private val http get() = HomeBaseHttp.instance

    /**
     * Passes the fixed page key as the only entry of the request map.
     */
    override fun homeAdvsAvailables() =
        http.homeAdvsAvailables(mapOf("page" to "ydl_user_main_page")).compose(RxTransformers.resultJavaData())

    override fun headerRequest() = http.newHomeHeaderRequest().compose(RxTransformers.resultJavaData())

    override fun homeGetMyConsult() = http.homeMyConsultOrder().compose(RxTransformers.resultJavaData())

    override fun consultRequest(type: String) = http.getConsultData(type).compose(RxTransformers.resultJavaData())

    override fun confideRequest(type: String) = http.getConfideData(type).compose(RxTransformers.resultJavaData())

    override fun courseRequest() = http.getCourseData().compose(RxTransformers.resultJavaData())

    /**
     * This call and the next two return the HTTP observable with no unwrapping transformer, unlike
     * their neighbours, so the caller receives the undecoded result type.
     */
    override fun testRequest() = http.getTestData()

    override fun voiceRequest() = http.getVoiceData()

    override fun hotTopicRequest() = http.getHotTopicData()

    override fun getMeditation() = http.getMeditationInfo().compose(RxTransformers.resultJavaData())

    override fun fmRequest() = http.getFMData().compose(RxTransformers.resultJavaData())

    override fun articleRequest() = http.getArticleData().compose(RxTransformers.resultJavaData())

    /**
     * The cast to Any drops the payload type, so both calls yield Observable<Any> whatever the
     * server returns.
     */
    override fun askFocus(id: String) = http.askFocus(id).compose(RxTransformers.resultData()).map { it as Any }

    override fun askZan(id: String) = http.askZan(id).compose(RxTransformers.resultData()).map { it as Any }
}
