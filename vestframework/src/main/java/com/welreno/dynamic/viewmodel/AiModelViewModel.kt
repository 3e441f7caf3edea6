/*
 * Fetches AI model data on the IO scheduler, delivers each result on the main thread and binds
 * every subscription to the owner's lifecycle. getAiModel sends the id inside a JSON body, while
 * getAiModelList sends an empty one. The two calls are independent and can be made in any order,
 * since each writes only to its own LiveData.
 */
package com.welreno.dynamic.viewmodel

import androidx.lifecycle.LifecycleOwner
import com.google.gson.JsonObject
import com.obtenia.ydlcommon.mvvm.ApiStateLivedata
import com.obtenia.ydlcommon.utils.RxUtils
import com.obtenia.ydlnet.NetClient
import com.obtenia.ydlnet.client.observer.ApiObserver
import com.welreno.dynamic.bean.AiModel
import com.welreno.dynamic.common.net.NetApiStore
import community.AiModelList
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Adds model lookups on top of the share and user-info calls inherited from AiViewModel, each with
 * its own LiveData.
 */
class AiModelViewModel (owner: LifecycleOwner) : AiViewModel(owner) {


    /**
     * Set only by getAiModelList, and only to success or error.
     */
    val mAiModelListLD: ApiStateLivedata<AiModelList> = ApiStateLivedata()
    val mAiModelLD: ApiStateLivedata<AiModel> = ApiStateLivedata()

    fun getAiModel(id: Int) {
        NetClient.getService<NetApiStore>(NetApiStore::class.java)
                .getAiModel(JsonObject().apply {
                    // For id 7 the body sent is {"id": 7}.
                    addProperty("id", id)
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.bindLifecycle(owner))
                .subscribe(object : ApiObserver<AiModel>() {
                    // Unlike the answer and reply calls, no loading state is set, so observers see
                    // only success or error here.
                    override fun onSuccess(data: AiModel?) {
                        // A null body is still reported as success, so observers of mAiModelLD
                        // must handle a null AiModel.
                        mAiModelLD.setSuccess(data)
                    }
                    override fun onError(errorMsg: String) {
                        mAiModelLD.setError(errorMsg)
                    }
                })
    }

    /**
     * Each call opens a new subscription, so repeated calls can each post a result to
     * mAiModelListLD.
     */
    fun getAiModelList() {
        // The request body is an empty JSON object, so it carries no properties.
        NetClient.getService<NetApiStore>(NetApiStore::class.java)
                .getAiModelList(JsonObject())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.bindLifecycle(owner))
                .subscribe(object : ApiObserver<AiModelList>() {
                    override fun onSuccess(data: AiModelList?) {
                        mAiModelListLD.setSuccess(data)
                    }
                    override fun onError(errorMsg: String) {
                        mAiModelListLD.setError(errorMsg)
                    }
                })
    }
}
