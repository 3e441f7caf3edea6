/*
 * Loads paged answer lists and a member ranking for a question-and-answer tab, and publishes each
 * request's loading, success and error states through LiveData. getMyCollectAnswerList and
 * getQAList both feed mAnswerLiveData and move the same page counter mPageNo, so whichever ran
 * last decides what observers see and which page follows. Every request runs on the IO scheduler,
 * reports on the main thread and is bound to the owner's lifecycle. getRankingList is separate,
 * unpaged and reports only to mRankingLiveData.
 */
package com.welreno.dynamic.viewmodel

import androidx.lifecycle.LifecycleOwner
import com.google.gson.JsonObject
import com.obtenia.ydlcommon.bean.community.CommunityMember
import com.obtenia.ydlcommon.mvvm.ApiStateLivedata
import com.obtenia.ydlcommon.mvvm.BaseViewModel
import com.obtenia.ydlcommon.utils.RxLifecycle
import com.obtenia.ydlnet.ApiClient
import com.obtenia.ydlnet.client.observer.BaseObserver
import com.welreno.dynamic.common.net.NetApiStore
import community.CollectedAnswerList
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 *   问答tab页针对tab页的ViewModel层
 */
class QATabViewModel(owner: LifecycleOwner): BaseViewModel(owner){
    /**
     * Starts at 0, so a first call without refresh asks for page 1, and a refresh sets it to 1.
     * Only the list methods here change it.
     */
    var mPageNo = 0
        private set

    val mAnswerLiveData = ApiStateLivedata<CollectedAnswerList>()
    fun getMyCollectAnswerList(isRefresh: Boolean=false){//isRefresh 是否下拉刷新
        // The counter moves before the request is sent and steps back if the request fails.
        if(isRefresh) mPageNo = 1 else mPageNo++
        val json = JsonObject()
        json.addProperty("pageNo",mPageNo)
        // Twenty per page here and ten in getQAList, though both advance the same mPageNo.
        json.addProperty("pageSize",20)
        ApiClient.create(NetApiStore::class.java)
                .getMyCollectAnswerList(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindToLifecycle(owner))
                .subscribe(object: BaseObserver<CollectedAnswerList>(){
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        mAnswerLiveData.setLoading()
                    }
                    override fun onSuccess(answers: CollectedAnswerList?) {
                        // A null body sends no update, so the last state this request set is the
                        // loading one.
                        answers?.let {
                            mAnswerLiveData.setSuccess(it)
                        }
                    }
                    override fun onError(errorMsg:String) {
                        mAnswerLiveData.setError(errorMsg)
                        // Example: after pages 1 and 2, mPageNo is 2; a load-more sets 3, fails
                        // and drops back to 2, so the next load-more asks for 3 again.
                        if (!isRefresh) mPageNo--
                    }
                })
    }
    /**
     * 获取问答列表
     * @param type 为0时请求类型1，否则请求类型3
     * @param isRefresh 是否是刷新
     *
     */
    fun getQAList(type: Int,isRefresh:Boolean){
        // Right after getMyCollectAnswerList loaded its page 2, a call here with isRefresh false
        // asks this list for page 3.
        if(isRefresh) mPageNo = 1 else mPageNo++
        val json = JsonObject()
        json.addProperty("type",if(type==0) 1 else 3)
        json.addProperty("pageNo",mPageNo)
        json.addProperty("pageSize",10)
        ApiClient.create(NetApiStore::class.java)
            .getQAList(json)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycle.bindToLifecycle(owner))
            .subscribe(object: BaseObserver<CollectedAnswerList>(){
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    mAnswerLiveData.setLoading()
                }
                override fun onSuccess(answers: CollectedAnswerList?) {
                    answers?.let {
                        mAnswerLiveData.setSuccess(it)
                    }
                }
                override fun onError(errorMsg:String) {
                    mAnswerLiveData.setError(errorMsg)
                    if (!isRefresh) mPageNo--
                }
            })
    }
    /**
     * 获取问答排名
     */
    val mRankingLiveData = ApiStateLivedata<List<CommunityMember>>()
    /**
     * Takes no arguments and leaves mPageNo alone.
     */
    fun getRankingList(){
        ApiClient.create(NetApiStore::class.java)
            .getRankingList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycle.bindToLifecycle(owner))
            .subscribe(object: BaseObserver<List<CommunityMember>>(){
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    mRankingLiveData.setLoading()
                }
                override fun onSuccess(list: List<CommunityMember>?) {
                    list?.let {
                        mRankingLiveData.setSuccess(it)
                    }
                }
                override fun onError(errorMsg:String) {
                    mRankingLiveData.setError(errorMsg)
                }
            })
    }
}
