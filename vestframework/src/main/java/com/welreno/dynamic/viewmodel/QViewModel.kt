/*
 * Fetches the detail of one question by its id and publishes loading, success and error states
 * through mQuestionViewModel. The request runs on the IO scheduler, reports on the main thread and
 * is bound to the owner's lifecycle; there is no paging or other state.
 */
package com.welreno.dynamic.viewmodel

import androidx.lifecycle.LifecycleOwner
import com.obtenia.ydlcommon.mvvm.ApiStateLivedata
import com.obtenia.ydlcommon.mvvm.BaseViewModel
import com.obtenia.ydlcommon.utils.RxLifecycle
import com.obtenia.ydlnet.ApiClient
import com.obtenia.ydlnet.client.observer.BaseObserver
import com.welreno.dynamic.common.net.NetApiStore
import community.AnswerDetail
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class QViewModel(owner:LifecycleOwner):BaseViewModel(owner) {
    val mQuestionViewModel = ApiStateLivedata<AnswerDetail>()
    /**
     * Each call starts a new request, and nothing here cancels an earlier one.
     */
    fun getQuestionDetail(questionId:Int){
        ApiClient.create(NetApiStore::class.java)
            .getQuestionDetail(questionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindToLifecycle(owner))
                .subscribe(object:BaseObserver<AnswerDetail>(){
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        mQuestionViewModel.setLoading()
                    }
                    override fun onSuccess(answer: AnswerDetail?) {
                        // Unlike the list view models, a null body is passed on to setSuccess
                        // rather than skipped.
                        mQuestionViewModel.setSuccess(answer)
                    }
                    override fun onError(errorMsg: String) {
                        mQuestionViewModel.setError(errorMsg)
                    }
                })

    }
}
