/*
 * Fetches one page of members tied to a target and publishes the request's loading, success and
 * error states through mUserLivedata. The request runs on the IO scheduler, reports on the main
 * thread and is bound to the owner's lifecycle.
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
import community.FollowMemberList
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class UserViewModel(owner: LifecycleOwner):BaseViewModel(owner) {
    val mUserLivedata = ApiStateLivedata<FollowMemberList>()
    /**
     * Always asks for page 1 and keeps no page counter, so more rows come only from a larger
     * pageSize. targetType and targetId are sent as given.
     */
    fun getUserList(pageSize: Int,targetType: Int,targetId:Int){
        val json = JsonObject()
        json.addProperty("pageNo",1)
        json.addProperty("pageSize",pageSize)
        json.addProperty("targetType",targetType)
        json.addProperty("targetId",targetId)
        ApiClient.create(NetApiStore::class.java)
                .getUserList(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindToLifecycle(owner))
                .subscribe(object :BaseObserver<FollowMemberList>(){
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        mUserLivedata.setLoading()
                    }

                    override fun onSuccess(list: FollowMemberList?) {
                        // A null list is passed on to setSuccess, not skipped.
                        mUserLivedata.setSuccess(list)
                    }

                    override fun onError(errorMsg: String) {
                        mUserLivedata.setError(errorMsg)
                    }
                })
    }
}
