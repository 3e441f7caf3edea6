/*
 * Fetches hot tests, hot words, the hot search block and search suggestions through the model, and
 * hands each result to a matching view callback on the main thread. Each request chain is composed
 * with RxUtils.bindToLifecycle(view) before it subscribes. loadLocalData reads a cached hot search
 * JSON string first and shows it if it parses, then always calls searchData. searchData shows the
 * fresh result and writes it back as the cache. Failures either toast the error message or switch
 * the view to its empty banner state.
 */
package com.welreno.consultant.presenter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import searchbean.HotSearchBean
import com.google.gson.Gson
import com.obtenia.ydlcommon.data.http.ErrorConsumer
import com.obtenia.ydlcommon.mvp.base.BasePresenter
import com.obtenia.ydlcommon.utils.AsyncUtils
import com.obtenia.ydlcommon.utils.EnvironmentUtils
import com.obtenia.ydlcommon.utils.RxUtils
import com.welreno.common.tools.ToastUtils2
import com.welreno.consultant.model.HotSearchModelImpl
import contract.HotSearchContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.RequestBody

class HotSearchPresenterImpl : HotSearchContract.SearchPresenter, BasePresenter<HotSearchContract.SearchView, HotSearchContract.SearchModel>() {
    override fun createModel(): HotSearchContract.SearchModel = HotSearchModelImpl()

    @SuppressLint("CheckResult")
    override fun getHotTestsAndList(body: RequestBody) {
        // Only the response's data field reaches the view; any error message goes to
        // HotTestsErrorToast, which toasts it.
        model.getHotTestsAndList(body)
                .compose(RxUtils.bindToLifecycle(view))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ view.onPopularListLoaded(it.data) }, HotTestsErrorToast())

    }

    @SuppressLint("CheckResult")
    override fun searchComplexWords(map: RequestBody, searchContent: String, refresh: Boolean) {
        // searchContent and refresh are not sent in the request; they are handed back unchanged
        // with the result.
        model.getSearchComplexWords(map)
                .compose(RxUtils.bindToLifecycle(view))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ view.onAssociateWordsLoaded(it.data,searchContent,refresh) }, ComplexWordsErrorToast())
    }

    override fun loadLocalData(context: Context){
        AsyncUtils.execute(object : AsyncUtils.AsyncCallback{
            // The value comes back as Any, so asyncResult has to check its type before using it.
            override fun doAsyncAction(): Any {
                return EnvironmentUtils.loadHotSearch()
            }

            override fun asyncResult(result: Any?) {
                // A non-String or empty result becomes "", which skips the cached path entirely.
                val json = if (result is String && !TextUtils.isEmpty(result)) result else ""
                if (!TextUtils.isEmpty(json)) {
                    //有缓存，使用缓存
                    val bean = Gson().fromJson<HotSearchBean>(json, HotSearchBean::class.java)
                    // Gson returns null for input such as the JSON literal null, so the view only
                    // receives a parsed bean.
                    if(bean!=null){
                        view.onHotSearchLoaded(bean)
                    }
                }
                // Runs whether or not a cache existed, so cached data appears first and the
                // network result then replaces it.
                searchData()
            }
        })
    }

    @SuppressLint("CheckResult")
    override fun searchData() {
        // There is no subscribeOn here, unlike the other requests, so the upstream runs on
        // whatever scheduler the model's observable itself uses.
        model.searchData().map{it}
                .filter{true}
                .compose(RxUtils.bindToLifecycle(view))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view.onHotSearchLoaded(it)
                    // Stores the fresh result as JSON, the same string loadLocalData reads on its
                    // next call.
                    EnvironmentUtils.saveHotSearch(Gson().toJson(it))
                }, object : ErrorConsumer(){
                    override fun accept(msg: String) {
                        // Errors leave the view in its empty banner state instead of showing a
                        // toast.
                        view.setupBannerEmpty()
                    }
                })
    }

    @SuppressLint("CheckResult")
    override fun searchHotWordData(map: HashMap<String, Any>) {
        model.searchHotWordData(map)
                .compose(RxUtils.bindToLifecycle(view))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ view.onHotWordsLoaded(it.data)},object : ErrorConsumer(){
                    override fun accept(msg: String) {
                        view.setupBannerEmpty()
                    }
                })
    }


    @SuppressLint("CheckResult")
    override fun searchWords(map: HashMap<String, Any>, searchContent: String, refresh: Boolean) {
        // Unlike the other requests, the whole response is passed to the view rather than its data
        // field.
        model.getSearchWords(map)
                .compose(RxUtils.bindToLifecycle(view))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ view.onSearchSuggestsLoaded(it,searchContent,refresh) },SearchWordsErrorToast())
    }



    /**
     * The three error consumers behave identically: each shows the error message as a toast.
     */
    class HotTestsErrorToast: ErrorConsumer(){
        override fun accept(msg: String) {
            ToastUtils2.showToast(msg)
        }
    }

    class SearchWordsErrorToast : ErrorConsumer(){
        override fun accept(msg: String) {
            ToastUtils2.showToast(msg)
        }
    }

    class ComplexWordsErrorToast : ErrorConsumer(){
        override fun accept(msg: String) {
            ToastUtils2.showToast(msg)
        }

    }

}
