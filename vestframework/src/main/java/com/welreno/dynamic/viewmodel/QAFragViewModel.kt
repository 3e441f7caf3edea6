/*
 * Fetches the recommended question list and reports it through one observable state holder. Each
 * call subscribes on the io scheduler, delivers on the main thread and is bound to the owner's
 * lifecycle, so no state is set after the owner ends.
 */
package com.welreno.dynamic.viewmodel

import androidx.lifecycle.LifecycleOwner
import com.obtenia.ydlcommon.mvvm.ApiStateLivedata
import com.obtenia.ydlcommon.mvvm.BaseViewModel
import com.obtenia.ydlcommon.utils.RxHelper
import com.obtenia.ydlnet.NetClient
import com.obtenia.ydlnet.client.observer.BaseObserver
import com.welreno.dynamic.common.net.NetApiStore
import community.AnswerDetail
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Takes no paging arguments. Each call replaces the state with the whole recommended list.
 */
class QAFragViewModel(owner: LifecycleOwner) : BaseViewModel(owner) {
    /**
     * Every call writes to this one holder, so when two calls overlap, whichever callback runs
     * last decides what observers see.
     */
    val mQuestionLiveData = ApiStateLivedata<List<AnswerDetail>>()

    fun getRecommendQuestionList() {

        NetClient
                .create(NetApiStore::class.java)
                .getRecommendQuestionList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxHelper.bindToLifecycle(owner))
                .subscribe(object : BaseObserver<List<AnswerDetail>>() {
                    override fun onSubscribe(disposable: Disposable) {
                        super.onSubscribe(disposable)
                        // Loading is published before the request goes out.
                        mQuestionLiveData.setLoading()
                    }

                    override fun onSuccess(questionList: List<AnswerDetail>?) {
                        // A null list sets no state, so observers are left at loading.
                        questionList?.let {
                            mQuestionLiveData.setSuccess(it)
                        }
                    }

                    // The message is passed on unchanged, and nothing retries, so another call to
                    // getRecommendQuestionList is needed to load again.
                    override fun onError(msg: String) {
                        mQuestionLiveData.setError(msg)
                    }
                })

    }
}
