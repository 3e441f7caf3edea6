/*
 * Drives a voice tab with two independent loads, recommended topics and a paged voice list, each
 * with its own ApiStateLivedata. Both requests run on the io scheduler, deliver on the main thread
 * and are tied to the owner's lifecycle. Each observer marks its live data as loading on
 * subscription, then as success or error. Only the voice list keeps paging state, in mPageNo.
 */
package com.welreno.dynamic.viewmodel

import androidx.lifecycle.LifecycleOwner
import com.google.gson.JsonObject
import com.obtenia.ydlcommon.mvvm.ApiStateLivedata
import com.obtenia.ydlcommon.mvvm.BaseViewModel
import com.obtenia.ydlcommon.utils.RxUtils
import com.obtenia.ydlnet.ApiClient
import com.obtenia.ydlnet.client.observer.ApiObserver
import com.welreno.dynamic.common.net.NetApiStore
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import community.TopicInfo
import community.VoiceList

class VoiceTabViewModel(owner: LifecycleOwner) : BaseViewModel(owner) {

    val mTopicLiveData = ApiStateLivedata<List<TopicInfo>>()
    /**
     * The request is sent with a null argument.
     */
    fun getTopicRecommendList() {
        ApiClient.create(NetApiStore::class.java)
            .getTopicRecommendList(null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxUtils.bindLifecycle(owner))
            .subscribe(object : ApiObserver<List<TopicInfo>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Loading is set at subscription time, before any response arrives.
                    mTopicLiveData.setLoading()
                }

                // A null list is ignored, so observers keep seeing the loading state set in
                // onSubscribe.
                override fun onSuccess(result: List<TopicInfo>?) {
                    result.let {
                        if (it != null) {
                            mTopicLiveData.setSuccess(it)
                        }
                    }
                }

                override fun onError(errorMsg: String) =
                    mTopicLiveData.setError(errorMsg)
            })
    }

    val mVoiceLiveData = ApiStateLivedata<VoiceList>()
    /**
     * Starts at 0, so the first non-refresh call asks for page 1; a refresh always resets it to 1.
     */
    var mPageNo: Int = 0
        private set

    fun getVoiceList(type: Int, refresh: Boolean) {
        // Same paging rule as the question list: refresh starts at page 1, otherwise the counter
        // advances and steps back if the request fails.
        if(refresh) mPageNo = 1 else mPageNo ++
        val params = JsonObject().apply {
            // The server's type is one higher than the caller's, so a tab type of 0 is sent as 1.
            addProperty("type", type + 1)
            addProperty("pageNo", mPageNo)
            addProperty("pageSize", 20)
        }
        ApiClient.create(NetApiStore::class.java)
            .getVoiceList(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxUtils.bindLifecycle(owner))
            .subscribe(object : ApiObserver<VoiceList>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    mVoiceLiveData.setLoading()
                }

                // A null body is dropped without a rollback, so mPageNo stays advanced and the
                // live data stays in loading, unlike the error path.
                override fun onSuccess(result: VoiceList?) {
                    result?.also {
                        mVoiceLiveData.setSuccess(it)
                    }
                }

                // The error is published first, then an append steps the counter back, for example
                // from 4 to 3.
                override fun onError(errorMsg: String) =
                    mVoiceLiveData.setError(errorMsg).also { if (!refresh) mPageNo-- }
            })
    }
}
