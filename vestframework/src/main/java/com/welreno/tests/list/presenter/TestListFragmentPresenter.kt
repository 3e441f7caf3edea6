/*
 * Fetches one page of the test list for a tab and pushes the outcome to the attached TestListView.
 * The request runs on the IO scheduler and results arrive on the main thread, where response code
 * 0 shows the data and any other code shows the server message; transport failures go to
 * onRequestError instead and skip hideLoading.
 */
package com.welreno.tests.list.presenter

import android.annotation.SuppressLint
import com.obtenia.ydlcommon.mvp.base.SimplePresenter
import com.obtenia.ydlcommon.utils.ParamUtils
import com.welreno.tests.TestRetrofitApi
import com.welreno.tests.list.model.TestListCommand
import com.welreno.tests.list.view.TestListView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TestListFragmentPresenter : SimplePresenter<TestListView>() {
    /**
     * The Disposable returned by subscribe is not kept, so the request cannot be cancelled from
     * here.
     */
    @SuppressLint("CheckResult")
    fun loadTestList(tab:String?,page: Int) {
        val command = TestListCommand()
        command.tab = tab
        command.page = page
        TestRetrofitApi.getApi().fetchTestList(ParamUtils.getMaps(command))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    view.hideLoading()
                    if (it.code == 0) {
                        view.showTestList(it.data, page)
                    } else {
                        view.showErrorMessage(it.msg)
                    }
                }
            ) {
                view.onRequestError(it)
            }
    }
}
