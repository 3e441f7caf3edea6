/*
 * Every method reads SearchApi.searchApi at call time and returns its Observable without
 * subscribing to it. searchData and getSearchWords add RxTransformers.resultJavaData, and the
 * other three return the response as the API gives it.
 */
package com.welreno.consultant.model

import com.obtenia.ydlcommon.data.http.RxTransformers
import com.obtenia.ydlcommon.mvp.base.BaseModel
import contract.HotSearchContract
import okhttp3.RequestBody

/** The hot-search page's model: asks the backend through [SearchApi]. */
class HotSearchModelImpl : BaseModel(), HotSearchContract.SearchModel {
    /**
     * The request body and map are passed on unchanged.
     */
    override fun getHotTestsAndList(body: RequestBody) = SearchApi.searchApi.getHotTestAndSearch(body)

    override fun getSearchComplexWords(body: RequestBody) = SearchApi.searchApi.getSearchSuggestWords(body)

    override fun searchData() = SearchApi.searchApi.searchPage().compose(RxTransformers.resultJavaData())

    override fun searchHotWordData(map: HashMap<String, Any>) = SearchApi.searchApi.searchFunctionWord(map)

    override fun getSearchWords(map: HashMap<String, Any>) = SearchApi.searchApi.getSearchWords(map).compose(RxTransformers.resultJavaData())
}
