/*
 * Loads two paged voice lists for the current user and reports progress and results through one
 * ApiStateLivedata. One list holds collected items and the other holds the user's own. Each
 * request is built as a JSON body, executed on the IO scheduler and observed on the main thread,
 * with the subscription composed with the lifecycle owner passed in. The two methods share that
 * LiveData, so a screen observing it sees loading, success and error from whichever call is
 * running. Overlapping calls interleave their states.
 */
package com.welreno.dynamic.viewmodel

import androidx.lifecycle.LifecycleOwner
import com.google.gson.JsonObject
import com.obtenia.ydlcommon.mvvm.ApiStateLivedata
import com.obtenia.ydlcommon.mvvm.BaseViewModel
import com.obtenia.ydlcommon.utils.RxHelper
import com.obtenia.ydlnet.NetClient
import com.obtenia.ydlnet.client.observer.BaseObserver
import com.welreno.dynamic.common.net.NetApiStore
import com.welreno.user.api.service.IUserService
import community.ContentList
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import service.ServiceLocator as ServiceManager

class MyVoiceListViewModel(owner: LifecycleOwner) : BaseViewModel(owner) {
    /**
     * Written by both methods. Each request moves it to loading, then to success for a non-null
     * list or to error with the observer's message.
     */
    val mVoiceListViewModel = ApiStateLivedata<ContentList>()

    /**
     * The body holds only pageNo and pageSize. For example, page 2 with 20 items per page gives
     * {"pageNo":2,"pageSize":20}.
     */
    fun getCollectMyVoiceList(pageNo: Int, pageSize: Int) {
        val params = JsonObject().apply {
            addProperty("pageNo", pageNo)
            addProperty("pageSize", pageSize)
        }

        NetClient
                .create(NetApiStore::class.java)
                .getMyCollectVoiceList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxHelper.bindToLifecycle(owner))
                .subscribe(object : BaseObserver<ContentList>() {
                    // Loading is set once the subscription exists, after the base class has
                    // received the disposable.
                    override fun onSubscribe(disposable: Disposable) {
                        super.onSubscribe(disposable)
                        mVoiceListViewModel.setLoading()
                    }

                    override fun onSuccess(contentList: ContentList?) {
                        if (contentList != null) {
                            mVoiceListViewModel.setSuccess(contentList)
                        }
                    }

                    override fun onError(msg: String) {
                        mVoiceListViewModel.setError(msg)
                    }
                })
    }

    fun getMyVoiceList(pageNo: Int, pageSize: Int) {
        val params = JsonObject().apply {
            addProperty("pageNo", pageNo)
            addProperty("pageSize", pageSize)

            // The user service is looked up on every call, so a user who signs in later is picked
            // up on the next request. Without a uid, tid is left out of the body.
            val userInfo = ServiceManager.getService(IUserService::class.java).userInfo
            if (userInfo != null) {
                userInfo.uid?.run { addProperty("tid", this) }
            }
            // Uses the same endpoint and body shape as MyQAListViewModel.getMyQAList. Only this
            // contentType, 5, differs from that method's 6.
            addProperty("contentType", 5)
        }


        NetClient
                .create(NetApiStore::class.java)
                .getMyContentList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxHelper.bindToLifecycle(owner))
                .subscribe(object : BaseObserver<ContentList>() {
                    override fun onSubscribe(disposable: Disposable) {
                        super.onSubscribe(disposable)
                        mVoiceListViewModel.setLoading()
                    }

                    override fun onSuccess(contentList: ContentList?) {
                        if (contentList != null) {
                            mVoiceListViewModel.setSuccess(contentList)
                        }
                    }

                    override fun onError(msg: String) {
                        mVoiceListViewModel.setError(msg)
                    }
                })
    }

}
