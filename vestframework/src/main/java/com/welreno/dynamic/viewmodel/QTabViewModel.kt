/*
 * Requests paged answers for one question and publishes loading, success and error states through
 * mAnswerViewModel. mPageNo is the only paging state: a refresh resets it to 1, every other call
 * advances it before sending, and a failed non-refresh call steps it back. Results arrive on the
 * main thread, and the request is bound to the owner's lifecycle.
 */
package com.welreno.dynamic.viewmodel

import androidx.lifecycle.LifecycleOwner
import com.google.gson.JsonObject
import com.obtenia.ydlcommon.mvvm.ApiStateLivedata
import com.obtenia.ydlcommon.mvvm.BaseViewModel
import com.obtenia.ydlcommon.utils.RxLifecycle
import com.obtenia.ydlnet.ApiClient
import com.obtenia.ydlnet.client.observer.BaseObserver
import com.welreno.dynamic.common.net.NetApiStore
import community.AnswerList
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 *   问答界面针对tab页的ViewModel层
 */
class QTabViewModel(owner:LifecycleOwner):BaseViewModel(owner) {
    var mPageNo = 0
        private set
    val mAnswerViewModel = ApiStateLivedata<AnswerList>()
    /**
     * questionId follows the defaulted isRefresh, so a caller that leaves out isRefresh must pass
     * questionId by name.
     */
    fun getAnswerList(type: Int,isRefresh:Boolean = false,questionId: Int){//请求
        if(isRefresh) mPageNo = 1 else mPageNo++
        val json = JsonObject()
        // The server's type is one above the caller's: type 0 sends 1, and type 1 sends 2.
        json.addProperty("type",type+1)
        json.addProperty("questionId",questionId)
        json.addProperty("pageNo",mPageNo)
        json.addProperty("pageSize",20)
        ApiClient.create(NetApiStore::class.java).getAnswerList(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindToLifecycle(owner))
                .subscribe(object: BaseObserver<AnswerList>(){
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        mAnswerViewModel.setLoading()
                    }
                    override fun onSuccess(answer: AnswerList?) {
                        // A null body sends no update after the loading state.
                        answer?.let { mAnswerViewModel.setSuccess(it) }
                    }
                    override fun onError(errorMsg: String) {
                        // A failed next page is asked for again on the next load.
                        if (!isRefresh) mPageNo--
                        mAnswerViewModel.setError(errorMsg)
                    }
                })
    }
}
