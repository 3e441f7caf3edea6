/*
 * Fetches one page of the user's comments. Each call posts pageNo and pageSize, then drives one
 * live data through loading, success or error. Unlike CommunityViewModel, it has no login check
 * and reports failures through the live data instead of a toast.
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

import community.CommentList

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MyCommentListViewModel : BaseViewModel {
    constructor(owner: LifecycleOwner) : super(owner)

    /**
     * Holds only the latest page, so callers that show a growing list must append earlier pages
     * themselves.
     */
    val mCommentListViewModel = ApiStateLivedata<CommentList>()
    fun getCommentList( pageNo:Int, pageSize:Int) {
        val param = JsonObject().apply {
            addProperty("pageNo",pageNo)
            addProperty("pageSize",pageSize)
        }
        NetClient.create(NetApiStore::class.java).getMyCommentList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxHelper.bindLifecycle(owner))
                .subscribe(object: BaseObserver<CommentList>() {
                    // super runs first so the base observer can keep the disposable, then loading
                    // is posted before any result can arrive.
                    override fun onSubscribe(disposable: Disposable) {
                        super.onSubscribe(disposable)
                        mCommentListViewModel.setLoading()

                    }
                    // A null page posts nothing, which leaves the loading state in place.
                    override fun onSuccess(data: CommentList?) {
                        data?.let {
                            mCommentListViewModel.setSuccess(it)
                        }
                    }

                    override fun onError(errorMsg: String) {
                        mCommentListViewModel.setError(errorMsg)
                    }
                })
    }
}
