/*
 * Drives a test search screen: it loads hot search keywords, search tabs and paged search results,
 * and pushes each outcome to the attached view. Every load starts an RxJava request and, on reply,
 * ends in one of three states: showContent plus a setter, showEmpty, or hideLoading with a toast.
 * A failed request goes to an error handler instead. The plain and complex result paths differ
 * only in endpoint, response wrapper and success code. Only page 1 shows the loading state and can
 * switch to empty, while later pages go straight to content.
 */
package com.welreno.tests.search

import analytics.Analytics
import android.annotation.SuppressLint
import api.ApiHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obtenia.ydlcommon.base.BaseApp
import com.obtenia.ydlcommon.data.http.ErrorConsumer
import com.obtenia.ydlcommon.data.http.HttpResponse
import com.obtenia.ydlcommon.data.http.HttpResult
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.obtenia.ydlcommon.mvp.base.SimplePresenter
import com.obtenia.ydlcommon.utils.ParamUtils
import com.obtenia.ydlcommon.utils.remind.RemindManager
import com.welreno.common.tools.ToastUtils2
import com.welreno.tests.TestRetrofitApi
import com.welreno.tests.list.model.TestListCommand
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import model.TestItem
import model.TestListResponse
import bean.HotSearchKeyword as TestTopSearch
import testhome.ListResponse
import request.TestSearchRequest

class TestSearchPresenter : SimplePresenter<TestSearchView>() {

    @SuppressLint("CheckResult")
    fun loadTopSearch() {
        // The loading state set here is cleared only by showContent or hideLoading in
        // onTopSearchResult, because onTopSearchError just reports through RemindManager.
        view.showLoading()
        val param = TestListCommand()
        param.tab = "hot_test"
        param.page = 1
        TestRetrofitApi.getApi().fetchTopSearch()
                .compose(RxTransformers.applySchedulers(view))
                .subscribe({ this.onTopSearchResult(it) }
                ) { this.onTopSearchError(it) }
    }

    private fun onTopSearchResult(resp: HttpResponse<List<TestTopSearch>>) {
        // Success here is 200, while loadTestList treats 0 as success; the two endpoints use
        // different response types.
        if (resp.code == 200) {
            view.showContent()
            view.setTopSearch(resp.data as List<TestItem>)
        } else {
            ToastUtils2.showToast(resp.msg)
            view.hideLoading()
        }
    }

    private fun onTopSearchError(e: Throwable) {
        RemindManager.handleError(BaseApp.getApp(), e)
    }


    @SuppressLint("CheckResult")
    fun loadSearchTabs() {
        view.showLoading()

        // ParamUtils turns TestSearchRequest(0) into a parameter map, and resultData unwraps the
        // reply to its data, which is then indexed as a list.
        ApiHolder.getHttp().newHome(ParamUtils.getMaps(TestSearchRequest(0)))
                .compose(RxTransformers.applySchedulers(view))
                .compose(RxTransformers.resultData())
                .subscribe(
                        { it ->
                            // the tab data is carried by the fourth entry of the result list
                            val itemBean : ListResponse = it[3] as ListResponse
                            // The body is serialized back to JSON and parsed again to get a typed
                            // List<TestItem>; a null body only hides loading and shows no content.
                            itemBean.getBody()?.let{
                                val json = Gson().toJson(it)
                                // The anonymous TypeToken subclass keeps the generic element type
                                // that erasure would drop, so Gson builds TestItem objects instead
                                // of maps.
                                val list:List<TestItem> = Gson().fromJson<List<TestItem>>(json, object : TypeToken<List<TestItem>>() {

                                }.type)
                                view.showContent()
                                view.setTabs(list)
                            }?: run { view.hideLoading() }
                        }, object : ErrorConsumer() {
                    // ErrorConsumer hands the failure over as a message string, which goes to
                    // showError.
                    override fun accept(msg: String) {
                        view.showError(msg)
                    } })
    }


    fun loadTestList(keyword: String?, page: Int,type:Int) {

        // Later pages fetch without the loading state, so the list already on screen stays
        // visible.
        if (page == 1) {
            view.showLoading()
        }

        // A null keyword is tracked as the text "null", since Kotlin's toString on null returns
        // that.
        Analytics.track("test_main_page|test_main_search_content_click", keyword.toString())

        val param = TestListCommand()
        param.tab = "search"
        param.page = page
        param.keyword=keyword
        param.type=type
        val params = ParamUtils.getMaps(param)
        // Schedulers are set here rather than through applySchedulers, so results are handled on
        // the main thread.
        TestRetrofitApi.getApi()
                .fetchTestList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            onTestListResult(page, it)
                        }
                ) { this.onTestListError(it) }
    }

    /**
     * On code 0, page 1 with a null or empty list shows empty, still calls setTestList, and
     * returns. Page 2 with an empty list skips that check, shows content and calls
     * setTestList(empty, 2).
     */
    private fun onTestListResult(page: Int,resp: HttpResult<TestListResponse>) {

        if(resp.code == 0){

            view.hideLoading()
            if(page ==1){
                val list = (resp.data as TestListResponse).getTestList()
                if(list==null){
                    view.showEmpty()
                    view.setTestList(list,page)
                    return
                }else if(list.isEmpty()){
                    view.showEmpty()
                    view.setTestList(list,page)
                    return
                }
            }
            view.showContent()
            view.setTestList((resp.data as TestListResponse).getTestList(),page)
        } else {
            view.hideLoading()
            ToastUtils2.showToast(resp.msg)
        }

    }

    private fun onTestListError(e: Throwable) {
        RemindManager.handleError(BaseApp.getApp(), e)

    }


    /**
     * Same request building and paging as loadTestList, but it calls fetchTestListComplex and
     * routes results to onTestListComplexResult.
     */
    @SuppressLint("CheckResult")
    fun loadTestListComplex(keyword: String?, page: Int,type:Int) {

        if (page == 1) {
            view.showLoading()
        }

        Analytics.track("test_main_page|test_main_search_content_click", keyword.toString())

        val param = TestListCommand()
        param.tab = "search"
        param.page = page
        param.keyword=keyword
        param.type=type
        val params = ParamUtils.getMaps(param)
        TestRetrofitApi.getApi()
                .fetchTestListComplex(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            onTestListComplexResult(page, it)
                        }
                ) { this.onTestListComplexError(it) }
    }

    private fun onTestListComplexResult(page: Int,resp: HttpResponse<List<TestItem>>) {
        // Same flow as onTestListResult, but success is 200 and the data is cast to List<Any>.
        if (resp.code == 200) {

            view.hideLoading()
            // On page 1, a null or empty data list ends in the empty state. On later pages the
            // same data reaches setTestListComplex with showContent.
            if(page ==1){
                val list = resp.data
                if(list==null){
                    view.showEmpty()
                    view.setTestListComplex(resp.data as List<Any>?,page)
                    return
                }else if((list as List<Any>).isEmpty()){
                    view.showEmpty()
                    view.setTestListComplex(resp.data as List<Any>?,page)
                    return
                }
            }
            view.showContent()
            view.setTestListComplex(resp.data as List<Any>?,page)
        } else {
            view.hideLoading()
            ToastUtils2.showToast(resp.msg)
        }

    }

    /**
     * Errors go to RemindManager with the application context. The loading state is not changed
     * here.
     */
    private fun onTestListComplexError(e: Throwable) {
        RemindManager.handleError(BaseApp.getApp(), e)

    }

}
