/*
 * Both requests go out with empty parameter maps on the io scheduler and are unwrapped by
 * RxTransformers.resultData. Each ListResponse is then turned into a TestHomeBean by a Gson round
 * trip, so the bean gets whichever of the response's fields Gson can match by name.
 */
package com.welreno.tests.home.d

import api.ApiHolder
import com.google.gson.Gson
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.welreno.tests.home.bean.TestHomeBean
import com.welreno.tests.home.contract.TestHomeContract
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import testhome.ListResponse

/** The tests home's sections and the daily selection's "change", from the tests home requests. */
class TestHomeModel : TestHomeContract.Model {

    /**
     * Each section in the answer becomes one bean, so the list has as many items as the server
     * sent.
     */
    override fun newHomeRequest(): Observable<List<TestHomeBean>> =
            ApiHolder.getHttp().newHome(HashMap()).subscribeOn(Schedulers.io())
                    .compose(RxTransformers.resultData()).map { list -> list.map { toBean(it) } }

    /**
     * Converted the same way as the home's sections, so the view can put it in place of the old
     * daily section.
     */
    override fun dailyChange(): Observable<TestHomeBean> =
            ApiHolder.getHttp().dailySelection(HashMap()).subscribeOn(Schedulers.io())
                    .compose(RxTransformers.resultData()).map { toBean(it) }

    /** A section as the home's views read it. */
    private fun toBean(section: ListResponse): TestHomeBean = Gson().let { it.fromJson(it.toJson(section), TestHomeBean::class.java) }
}
