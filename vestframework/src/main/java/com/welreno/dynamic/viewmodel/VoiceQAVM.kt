/*
 * Runs a keyword search for voice Q&A and publishes the outcome through a single ApiStateLivedata.
 * getVoiceQAList builds a nested request map, makes the call on the io scheduler, delivers on the
 * main thread, and binds the stream to the owner's lifecycle.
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
import community.VoiceQAResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class VoiceQAVM(owner: LifecycleOwner) : BaseViewModel(owner) {
    val mLiveData = ApiStateLivedata<VoiceQAResult>()
    /**
     * The keyword goes under filter.__keywords, the search scene id is fixed, and extras is passed
     * on as given, even when it is null.
     */
    fun getVoiceQAList(keyWord: String, extras: JsonObject?) {
        ApiClient.create(NetApiStore::class.java)
            .getVoiceQAList(mapOf(
                "filter" to mapOf(
                    "__keywords" to keyWord
                ),
                "options" to mapOf(
                    "search_scene_id" to "ask_main_search",
                    "extras" to extras
                )
            ))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxUtils.bindLifecycle(owner))
            .subscribe(object : ApiObserver<VoiceQAResult>() {
                // A null result is handed to setSuccess unchanged, unlike the question list, which
                // turns null into an error.
                override fun onSuccess(result: VoiceQAResult?) =
                    mLiveData.setSuccess(result)

                override fun onError(errorMsg: String) =
                    mLiveData.setError(errorMsg)
            })
    }

}
