/*
 * Defines the MVP contract of the hot-search page. The bean types pair each presenter request with
 * a model Observable and a view callback. getSearchComplexWords yields the AssociateWordsBean that
 * onAssociateWordsLoaded takes. getSearchWords yields the SearchWordsBean that
 * onSearchSuggestsLoaded takes. The other calls pair in the same way with hot tests, hot words and
 * the page data.
 */
package contract

import bean.HotWord
import com.obtenia.ydlcommon.mvp.base.IModel
import com.obtenia.ydlcommon.mvp.base.IPresenter
import com.obtenia.ydlcommon.mvp.base.IView
import com.obtenia.ydlcommon.data.http.HttpResponse
import consultbean.HotSearchOutItem
import io.reactivex.Observable
import okhttp3.RequestBody
import searchbean.AssociateWordsBean
import searchbean.HotSearchBean
import searchbean.SearchWordsBean

/** The hot-search page: hot words, words suggested while typing, the search page's data. */
interface HotSearchContract {
    interface SearchView : IView {
        fun onHotSearchLoaded(hotSearchBean: HotSearchBean)

        fun onHotWordsLoaded(hotwords: List<HotWord>)

        fun onPopularListLoaded(list: MutableList<HotSearchOutItem>)

        /**
         * Receives the searched text and the history flag alongside the reply's words, as does
         * onSearchSuggestsLoaded.
         */
        fun onAssociateWordsLoaded(bean: AssociateWordsBean, searchContent: String, isFromHistory: Boolean)

        fun onSearchSuggestsLoaded(bean: SearchWordsBean, searchContent: String, isFromHistory: Boolean)

        /** The search page's data could not be had. */
        fun setupBannerEmpty()
    }

    interface SearchPresenter : IPresenter<SearchView> {
        /**
         * Takes a ready-made OkHttp request body, while the hot-word search and the word search
         * take a parameter map.
         */
        fun getHotTestsAndList(body: RequestBody)

        fun searchComplexWords(map: RequestBody, searchContent: String, refresh: Boolean)

        fun loadLocalData(context: android.content.Context)

        fun searchData()

        fun searchHotWordData(map: HashMap<String, Any>)

        fun searchWords(map: HashMap<String, Any>, searchContent: String, refresh: Boolean)
    }

    interface SearchModel : IModel {
        /**
         * The results of hot tests, complex words and hot words keep the HttpResponse wrapper.
         * searchData and getSearchWords return their beans directly.
         */
        fun getHotTestsAndList(body: RequestBody): Observable<HttpResponse<MutableList<HotSearchOutItem>>>

        fun getSearchComplexWords(body: RequestBody): Observable<HttpResponse<AssociateWordsBean>>

        fun searchData(): Observable<HotSearchBean>

        fun searchHotWordData(map: HashMap<String, Any>): Observable<HttpResponse<List<HotWord>>>

        fun getSearchWords(map: HashMap<String, Any>): Observable<SearchWordsBean>
    }
}
