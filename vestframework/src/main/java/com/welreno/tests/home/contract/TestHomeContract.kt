/*
 * Contracts for the tests home. The presenter asks the Model for Observables of section beans and
 * reports the results, or a network error message, through the TestHomeView callbacks.
 * requestFirstPage and reloadTests are how other code, such as TestHomeEventImpl, asks the view to
 * start over.
 */
package com.welreno.tests.home.contract

import com.obtenia.ydlcommon.mvp.base.IModel
import com.obtenia.ydlcommon.mvp.base.IPresenter
import com.obtenia.ydlcommon.mvp.base.IView
import com.welreno.tests.home.bean.TestHomeBean
import io.reactivex.Observable

/** The native tests home: its screen, presenter and model. */
interface TestHomeContract {

    interface TestHomeView : IView {
        fun onListLoaded(datalist: List<TestHomeBean>)

        fun onMoreLoaded(datalist: List<TestHomeBean>)

        fun onBeanLoaded(dataBean: TestHomeBean)

        fun onNetworkError(msg: String?)

        fun requestFirstPage()

        fun onEmptyCheck()

        fun reloadTests()

        /** The daily section's "change" link: another daily selection. */
        fun startRetest()
    }

    interface Presenter : IPresenter<TestHomeView> {
        fun loadHomeData()

        fun showResultForType(testType: Int)

        fun loadDailyChange()
    }

    interface Model : IModel {
        /**
         * Emits the whole home as one list of sections, kept in the server's order.
         */
        fun newHomeRequest(): Observable<List<TestHomeBean>>

        /**
         * Emits a single section: the new daily selection for the daily section's change link.
         */
        fun dailyChange(): Observable<TestHomeBean>
    }
}
