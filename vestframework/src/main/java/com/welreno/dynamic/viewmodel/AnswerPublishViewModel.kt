/*
 * Posts a reply to a question and reports the request's state through mAnswerPublishViewModel.
 * replyQuestion builds the body map, sends it on the io scheduler and delivers on the main thread,
 * tied to the owner's lifecycle. Subscribe sets loading, then success or error ends the request.
 * The result is typed Any, so the success state carries the response as is without a model.
 */
package com.welreno.dynamic.viewmodel

import androidx.lifecycle.LifecycleOwner
import com.obtenia.ydlcommon.mvvm.ApiStateLivedata
import com.obtenia.ydlcommon.mvvm.BaseViewModel
import com.obtenia.ydlcommon.utils.RxUtils
import com.obtenia.ydlnet.NetClient
import com.obtenia.ydlnet.client.observer.ApiObserver
import com.welreno.dynamic.common.net.NetApiStore
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.HashMap

class AnswerPublishViewModel(owner: LifecycleOwner) : BaseViewModel(owner) {
    val mAnswerPublishViewModel: ApiStateLivedata<Any> = ApiStateLivedata()
    fun replyQuestion(content: String, id: Int) {
        // The keys content and questionId are the body field names the request sends; replying
        // "ok" to question 7 sends content=ok and questionId=7.
        var map = HashMap<String, Any>()
        map["content"] = content
        map["questionId"] = id
        NetClient.getService<NetApiStore>(NetApiStore::class.java)
                .replyQuestion(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.bindLifecycle(owner)).subscribe(
                        object : ApiObserver<Any>(){
                            override fun onSubscribe(d: Disposable) {
                                super.onSubscribe(d)
                                // Loading is set only after the super call has taken the
                                // Disposable.
                                mAnswerPublishViewModel.setLoading()
                            }
                            override fun onError(errorMsg: String) {
                                mAnswerPublishViewModel.setError(errorMsg)
                            }
                            override fun onSuccess(isSuccess: Any) {
                                // Observers can treat any success as a published reply, since the
                                // payload is not parsed here.
                                mAnswerPublishViewModel.setSuccess(isSuccess)
                            }

                        })


    }
}
