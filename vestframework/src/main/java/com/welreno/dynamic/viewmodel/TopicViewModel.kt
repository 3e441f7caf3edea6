/*
 * Loads a paged list of topics and the detail of a single topic, each reporting loading, success
 * and error states through its own LiveData. getTopicList keeps paging in mPageNo: a refresh
 * resets it to 1, any other call advances it before the request, and a failed non-refresh call
 * undoes the step. getTopicInfo has no paging and leaves mPageNo alone. Both requests run on the
 * IO scheduler, deliver on the main thread and are bound to the owner's lifecycle.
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
import community.TopicSearchResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import community.TopicInfo

class TopicViewModel(owner:LifecycleOwner): BaseViewModel(owner) {
    /**
     * Both LiveData are var. Observers attach to the current instance, so assigning a new one
     * would leave them on the old one.
     */
    var topicInfo = ApiStateLivedata<TopicInfo>()
    var topicListInfo = ApiStateLivedata<TopicSearchResult>()
    var mPageNo : Int = 0
        private set
    fun getTopicList(uid: String,isRefresh: Boolean=false,type: Int?,planetId: Int?){
        if(isRefresh) mPageNo = 1 else mPageNo++
        val json = JsonObject()
        json.addProperty("pageNo",mPageNo)
        json.addProperty("pageSize",20)
        // type and planetId are sent only when not null. Example: type null and planetId 5 sends
        // pageNo, pageSize 20, uid and planetId 5, with no type key.
        if(type!=null){
            json.addProperty("type",type)
        }
        json.addProperty("uid",uid)
        if(planetId!=null){
            json.addProperty("planetId",planetId)
        }
        ApiClient.create(NetApiStore::class.java)
                .getTopicList(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindToLifecycle(owner))
                .subscribe(object :BaseObserver<TopicSearchResult>(){
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        topicListInfo.setLoading()
                    }

                    override fun onSuccess(result: TopicSearchResult?) {
                        // A null result sends no update after the loading state.
                        result?.let {
                            topicListInfo.setSuccess(it)
                        }
                    }
                    override fun onError(errorMsg: String) {
                        topicListInfo.setError(errorMsg)
                        if (!isRefresh) mPageNo--
                    }
                })
    }
    fun getTopicInfo(topicId:Int){
        ApiClient.create(NetApiStore::class.java)
                .getTopicInfo(topicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindToLifecycle(owner))
                .subscribe(object :BaseObserver<TopicInfo>(){
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        topicInfo.setLoading()
                    }

                    override fun onSuccess(info: TopicInfo?) {
                        // A null info is passed on as the success value.
                        topicInfo.setSuccess(info)
                    }

                    override fun onError(errorMsg: String) {
                        topicInfo.setError(errorMsg)
                    }
                })

    }
}
