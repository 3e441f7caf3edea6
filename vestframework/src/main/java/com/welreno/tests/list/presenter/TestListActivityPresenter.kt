/*
 * Fetches test categories and coupon data from TestRetrofitApi and passes the results or error
 * text to the attached TestListView. Each load method composes shared RxTransformers to pick
 * threads and unwrap the response body before subscribing, and both discard the returned
 * Disposable.
 */
package com.welreno.tests.list.presenter

import android.annotation.SuppressLint
import bean.CouponRequest
import model.TestCategory
import com.obtenia.ydlcommon.data.http.ErrorConsumer
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.obtenia.ydlcommon.mvp.base.SimplePresenter
import com.welreno.tests.TestRetrofitApi
import com.welreno.tests.list.model.bean.TestsRedPacketBean
import com.welreno.tests.list.view.TestListView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TestListActivityPresenter : SimplePresenter<TestListView>() {


    @SuppressLint("CheckResult")
    fun loadCategories() {
        // Schedulers are applied before the result is unwrapped. On failure, throwable.message is
        // shown, and it can be null since showMessage accepts a nullable string.
        TestRetrofitApi.getApi().fetchTestCategory()
                .compose(RxTransformers.applySchedulers(view))
                .compose(RxTransformers.resultJavaData<List<TestCategory>>())
                .subscribe(
                        { data -> view.showCategories(data) },
                        { throwable -> view.showMessage(throwable.message) }
                )
    }

    @SuppressLint("CheckResult")
    fun loadCoupons() {
        // The request is wrapped into the map form getCoupon expects, and the network call runs on
        // the io scheduler with the result delivered on the main thread.
        RxTransformers.mapObservable(CouponRequest(""))
                .flatMap { fetchCouponObservable(it) }
                .subscribeOn(Schedulers.io())
                .compose(RxTransformers.resultData<ArrayList<TestsRedPacketBean>>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data -> view.showCoupons(data) }, object : ErrorConsumer() {
                    // The error path receives a plain message string here rather than the
                    // throwable.
                    override fun accept(msg:String ) {
                        view.showMessage(msg)
                    }
                })

    }

    /**
     * Called only inside loadCoupons' flatMap, so each emitted map triggers one getCoupon request.
     */
    private fun fetchCouponObservable(map:HashMap<String,String>) = TestRetrofitApi.getApi().getCoupon(map)
}
