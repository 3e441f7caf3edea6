/*
 * Defines the MVP contract of the home page. Presenter calls name a section by type and list
 * position. The matching view callbacks (onItemUpdated, onCategoryItemUpdated, onItemRefreshed)
 * carry that position back. Model gives one Observable per section and one for the header and ad
 * slots.
 */
package home

import android.content.Context
import com.obtenia.ydlcommon.mvp.base.IModel
import com.obtenia.ydlcommon.mvp.base.IPresenter
import com.obtenia.ydlcommon.mvp.base.IView
import com.obtenia.ydlcommon.data.http.ApiResponse
import com.obtenia.ydlcommon.data.http.HttpResponse
import com.welreno.home.model.bean.HomeHeaderBean
import community.TopicInfo
import community.VoiceList
import homebean.AdvsAvailable
import homebean.ConfideBean
import homebean.ConsultOrder
import homebean.CourseModel
import homebean.DataBean
import homebean.DoctorGroup
import homebean.DoctorResponse
import homebean.HomeArticleData
import homebean.HomeCache
import homebean.HomeItem
import homebean.HomeTestBean
import homebean.IntelligentResponse
import homebean.MeditationBean
import io.reactivex.Observable

/** The home page: its view, presenter and model. */
interface HomeContract {

    /**
     * Holds the view callbacks. Its default methods map whole-page loading and errors onto the
     * refresh callbacks and leave the section-scroll hooks empty, so implementers need not
     * override them.
     */
    interface View2 : IView {
        fun onHeaderLoaded(homeHeaderBean: HomeHeaderBean)
        fun onCategoriesLoaded(data: DoctorGroup)
        fun onHomeListLoaded(list: List<HomeItem>)
        fun onDataEmpty()
        fun showRefreshing()
        fun onItemUpdated(data: ConfideBean, position: Int)
        fun onCategoryItemUpdated(data: DoctorGroup, position: Int)
        fun onItemRefreshed(data: HomeCache, position: Int)
        fun onRefreshError(msg: String)
        fun onSearchBarShown(visible: Boolean)
        fun onNoop()
        fun onIdSelected(position: Int, id: String)
        fun onIdsSelected(position: Int, subPosition: Int, id: String)
        fun onHeaderTabChanged(type: String, position: Int)
        fun onConsultTabChanged(type: String, tabIndex: Int, position: Int)
        /**
         * The only call that returns a value to the presenter: the text currently offered as the
         * search hint.
         */
        fun getSearchHintText(): String
        fun resetAdapterPositions()

        /** A whole-page load has started: the page shows it refreshing. */
        fun showLoading() = showRefreshing()

        /** A whole-page load failed. */
        fun showError(msg: String) = onRefreshError(msg)

        /** The ad under the quick entries is shown by the banner row itself, from the same data. */
        fun setUnderSudokusVisible(visible: Boolean) {}

        /** The list scrolled into the confide section; the page pins nothing for it. */
        fun onConfideSection() {}

        /** The list scrolled back to the banner. */
        fun onBannerSection() {}
    }

    /**
     * An empty alias of View2, so a page can implement either name.
     */
    interface View : View2

    /**
     * Generic over the view type, so a presenter can be bound to any IView, such as View or View2.
     */
    interface Presenter<V : IView> : IPresenter<V> {
        fun loadCacheAsync(context: Context, fileName: String)
        fun onCacheLoaded(list: List<HomeItem>)
        fun onPageReset()
        fun onRefresh()
        fun loadConfide(type: String, position: Int)
        fun askFocus(position: Int, id: String)
        /**
         * subPosition names an item inside the row at position, as it does in onIdsSelected.
         */
        fun askZan(position: Int, subPosition: Int, id: String)
        fun loadConsult(type: String, position: Int, tabPosPage: Int, ischangtype: Boolean)
        /**
         * Returns Any, so callers must cast the built item to the row type they expect for that
         * type value.
         */
        fun buildItem(dataBean: DataBean, type: Int): Any
    }

    /**
     * Only the tests, voices and hot-topic requests keep a response wrapper (HttpResponse or
     * ApiResponse); the others return their beans directly.
     */
    interface Model : IModel {
        fun homeAdvsAvailables(): Observable<AdvsAvailable>
        fun headerRequest(): Observable<HomeHeaderBean>
        fun homeGetMyConsult(): Observable<ConsultOrder>
        fun consultRequest(type: String): Observable<DoctorResponse>
        fun confideRequest(type: String): Observable<ConfideBean>
        fun courseRequest(): Observable<CourseModel>
        fun testRequest(): Observable<HttpResponse<List<HomeTestBean>>>
        fun voiceRequest(): Observable<ApiResponse<VoiceList>>
        fun hotTopicRequest(): Observable<HttpResponse<List<TopicInfo>>>
        fun getMeditation(): Observable<MeditationBean>
        fun fmRequest(): Observable<IntelligentResponse>
        fun articleRequest(): Observable<HomeArticleData>
        /**
         * Follow and like return Observable<Any>, so only success or failure is of use to callers.
         */
        fun askFocus(id: String): Observable<Any>
        fun askZan(id: String): Observable<Any>
    }
}
