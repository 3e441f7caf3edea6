/*
 * Fetches two paged lists for the signed-in user's questions and publishes each result through the
 * single ApiStateLivedata field. One list holds the collected questions and the other holds the
 * user's own. Each method builds a JSON body, runs the request on the IO scheduler, delivers
 * callbacks on the Android main thread and composes the subscription with the owner given at
 * construction. Both methods write the same LiveData, so observers cannot tell which request a
 * state came from. When both run, the last callback to arrive decides what is shown.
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

class MyQAListViewModel(owner: LifecycleOwner) : BaseViewModel(owner) {
    /**
     * Shared by both fetch methods. It moves to loading on subscribe, then to success or error.
     */
    val mQAListViewModel = ApiStateLivedata<ContentList>()


    /**
     * Sends only the paging values. No user id is added here, unlike getMyQAList.
     */
    fun getMyCollectQuestionList(pageNo: Int, pageSize: Int) {
        val params = JsonObject().apply {
            addProperty("pageNo", pageNo)
            addProperty("pageSize", pageSize)
        }

        NetClient
                .create(NetApiStore::class.java)
                .getMyCollectQuestionList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxHelper.bindToLifecycle(owner))
                .subscribe(object : BaseObserver<ContentList>() {
                    // The base class receives the disposable first, then loading is set, before
                    // any result can arrive.
                    override fun onSubscribe(disposable: Disposable) {
                        super.onSubscribe(disposable)
                        mQAListViewModel.setLoading()
                    }

                    // Only a non-null list reaches setSuccess.
                    override fun onSuccess(contentList: ContentList?) {
                        if (contentList != null) {
                            mQAListViewModel.setSuccess(contentList)
                        }
                    }

                    override fun onError(msg: String) {
                        mQAListViewModel.setError(msg)
                    }
                })
    }

    fun getMyQAList(pageNo: Int, pageSize: Int) {
        val params = JsonObject().apply {
            addProperty("pageNo", pageNo)
            addProperty("pageSize", pageSize)

            // tid is added only when both the user info and its uid are non-null. Otherwise the
            // body carries only the paging values and contentType.
            val userInfo = ServiceManager.getService(IUserService::class.java).userInfo
            if (userInfo != null) {
                userInfo.uid?.run { addProperty("tid", this) }
            }
            // getMyContentList is the same call that MyVoiceListViewModel.getMyVoiceList makes.
            // The fixed contentType value, 6 here and 5 there, is what separates the two lists.
            addProperty("contentType", 6)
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
                        mQAListViewModel.setLoading()
                    }

                    override fun onSuccess(contentList: ContentList?) {
                        if (contentList != null) {
                            mQAListViewModel.setSuccess(contentList)
                        }
                    }

                    override fun onError(msg: String) {
                        mQAListViewModel.setError(msg)
                    }
                })
    }
}
