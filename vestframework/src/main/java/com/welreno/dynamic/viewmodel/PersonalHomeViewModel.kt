/*
 * Loads a community member's profile and that member's paged content into separate
 * ApiStateLivedata fields, so the two can be observed and can fail independently. Both requests
 * run on the IO scheduler, report on the main thread and are composed with the lifecycle owner. A
 * null response body is treated as a failure. onSuccess forwards it to onError with a fixed
 * message, so observers see an error rather than a success without data.
 */
package com.welreno.dynamic.viewmodel

import androidx.lifecycle.LifecycleOwner
import com.google.gson.JsonObject
import com.obtenia.ydlcommon.bean.community.CommunityMember
import com.obtenia.ydlcommon.mvvm.ApiStateLivedata
import com.obtenia.ydlcommon.mvvm.BaseViewModel
import com.obtenia.ydlcommon.utils.RxHelper
import com.obtenia.ydlnet.NetClient
import com.obtenia.ydlnet.client.observer.BaseObserver
import com.welreno.dynamic.common.net.NetApiStore
import community.ContentList
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PersonalHomeViewModel(owner: LifecycleOwner) : BaseViewModel(owner) {
    /**
     * Profile state, written only by getCommunityUserInfo.
     */
    var userInfo: ApiStateLivedata<CommunityMember> = ApiStateLivedata()

    /**
     * Content list state, written only by getContentList, so a failed profile request leaves it
     * untouched.
     */
    var contentInfo: ApiStateLivedata<ContentList> = ApiStateLivedata()
    /**
     * userId is passed straight into the API call rather than into a JSON body.
     */
    fun getCommunityUserInfo(userId: Int) {
        NetClient
                .create(NetApiStore::class.java)
                .getCommunityUserInfo(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxHelper.bindToLifecycle(owner))
                .subscribe(object : BaseObserver<CommunityMember>() {
                    override fun onSubscribe(disposable: Disposable) {
                        super.onSubscribe(disposable)
                        userInfo.setLoading()
                    }

                    // Calling onError here sends a null body down the same path as a network
                    // error, so the observer's error handling covers both cases.
                    override fun onSuccess(t: CommunityMember?) {
                        if (t == null) {
                            onError("获取数据失败")
                        } else {
                            userInfo.setSuccess(t)
                        }
                    }

                    override fun onError(msg: String) {
                        userInfo.setError(msg)
                    }
                })
    }

    /**
     * Unlike the MyQA and MyVoice lists, tid here comes from the caller rather than from the
     * signed-in user's info. It is sent alongside the paging values.
     */
    fun getContentList(pageNo:Int,pageSize:Int,tid:Int) {

        val params = JsonObject().apply {
            addProperty("pageNo", pageNo)
            addProperty("pageSize", pageSize)
            addProperty( "tid",tid)
        }

        NetClient
                .create(NetApiStore::class.java)
                .getUserContentList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxHelper.bindToLifecycle(owner))
                .subscribe(object : BaseObserver<ContentList>() {
                    override fun onSubscribe(disposable: Disposable) {
                        super.onSubscribe(disposable)
                        contentInfo.setLoading()
                    }

                    override fun onSuccess(t: ContentList?) {
                        if (t == null) {
                            onError("获取数据失败")
                        } else {
                            contentInfo.setSuccess(t)
                        }
                    }

                    override fun onError(msg: String) {
                        contentInfo.setError(msg)
                    }
                })
    }
}
