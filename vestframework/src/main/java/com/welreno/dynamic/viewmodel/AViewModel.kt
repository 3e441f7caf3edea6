/*
 * Loads one answer's detail by id and reports the request's state through mAnswerLiveData.
 * getAnswerDetail runs the call on the io scheduler and delivers results on the main thread, tied
 * to the owner's lifecycle. Subscribe, success and error map to loading, success and error, so
 * observers see loading first and then one result.
 */
package com.welreno.dynamic.viewmodel

import androidx.lifecycle.LifecycleOwner
import com.obtenia.ydlcommon.mvvm.ApiStateLivedata
import com.obtenia.ydlcommon.mvvm.BaseViewModel
import com.obtenia.ydlcommon.utils.RxUtils
import com.obtenia.ydlnet.NetClient
import com.obtenia.ydlnet.client.observer.ApiObserver
import com.welreno.dynamic.common.net.NetApiStore
import community.AnswerDetail
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class AViewModel(owner: LifecycleOwner) : BaseViewModel(owner) {
    val mAnswerLiveData: ApiStateLivedata<AnswerDetail> = ApiStateLivedata()
    fun getAnswerDetail(id: Int) {
        NetClient.getService<NetApiStore>(NetApiStore::class.java)
                .getAnswerDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.bindLifecycle(owner)).subscribe(
                        object : ApiObserver<AnswerDetail>(){
                            override fun onSubscribe(d: Disposable) {
                                // The super call comes first so ApiObserver still gets the
                                // Disposable before the loading state goes out.
                                super.onSubscribe(d)
                                mAnswerLiveData.setLoading()
                            }
                            override fun onSuccess(answerDetail: AnswerDetail?) {
                                // A null detail is passed on as is, so observers must handle a
                                // success with no data.
                                mAnswerLiveData.setSuccess(answerDetail)
                            }
                            override fun onError(errorMsg: String) {
                               mAnswerLiveData.setError(errorMsg)
                            }
                        })
    }
}
