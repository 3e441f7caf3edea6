/*
 * Drives the community screen: it loads the category data through a process-wide cache and sends
 * the follow, like, collect, delete, block, unblock and report requests. Each action except the
 * data load first asks IUserService.loginByOneKeyLogin and returns without a request when it gives
 * false. Each request runs on the io scheduler, is observed on the main thread and is bound to the
 * owner's lifecycle. Every per-item action mutates the caller's LikeResult and publishes that same
 * bean through whetherSuccess, so one observer must read the bean's flags to tell which action
 * finished. Reports go to reportSuccess instead, and all errors only toast without changing any
 * live data.
 */
package com.welreno.dynamic.viewmodel

import androidx.lifecycle.LifecycleOwner

import com.google.gson.JsonObject
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.mvvm.ApiStateLivedata
import com.obtenia.ydlcommon.mvvm.BaseViewModel
import com.obtenia.ydlcommon.ui.LoginUtils
import com.obtenia.ydlcommon.utils.RxHelper
import com.obtenia.ydlnet.NetClient
import com.obtenia.ydlnet.client.observer.BaseObserver
import com.welreno.common.tools.ToastUtils2
import com.welreno.dynamic.common.net.NetApiStore
import com.welreno.user.api.service.IUserService

import community.CategoryListResponse
import community.LikeResult
import community.ReportBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import service.ServiceLocator

class CommunityViewModel : BaseViewModel {


    /**
     * Receives the category list, either straight from CommunityDataHolder or from the network
     * reply.
     */
    val mCommunityLiveData = ApiStateLivedata<CategoryListResponse>()
    //关注、点赞、收藏、屏蔽、删除后的结果
    val whetherSuccess = ApiStateLivedata<LikeResult>()
    //举报的结果
    val reportSuccess = ApiStateLivedata<Boolean>()
    constructor(owner: LifecycleOwner) : super(owner)



    /**
     * With a cached value and forceFresh false, the cache is emitted synchronously and no request
     * is made. For example, the first call with an empty holder fetches, a second call reuses that
     * result, and only a call with true fetches again.
     */
    fun getCommunityData(forceFresh: Boolean = false) {
        if (null != CommunityDataHolder.mData && !forceFresh){
            CommunityDataHolder.mData?.let {
                mCommunityLiveData.setSuccess(it)
            }
        }else{
            NetClient.create(NetApiStore::class.java).getCommunityData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxHelper.bindLifecycle(owner))
                .subscribe(object: BaseObserver<CategoryListResponse>() {
                    override fun onSuccess(paper: CategoryListResponse?) {
                        paper?.let {
                            // Stored before publishing so later non-forced calls reuse it; the
                            // cache changes only on a non-null success, so a failed refresh keeps
                            // the old data.
                            CommunityDataHolder.mData = it//这里保存社区状态
                            mCommunityLiveData.setSuccess(it)
                        }
                    }

                    // The live data is not touched here, so observers keep whatever value they
                    // last had.
                    override fun onError(errorMsg: String) {
                        ToastUtils2.show(errorMsg)
                    }
                })
        }
    }

    /**
     * 收藏或关注或点赞
     */
    fun favrite(targetId:Int,targetType:Int,bean: LikeResult) {
        val userService: IUserService = ServiceLocator.getService(IUserService::class.java)
        // loginByOneKeyLogin is passed the view model's context and true; when it gives false the
        // action ends here with no request and no result posted.
        if (!userService.loginByOneKeyLogin(context,true)){
            return
        }
        val param = JsonObject().apply {
            addProperty("targetId",targetId)
            addProperty("targetType",targetType)
        }
        NetClient.create(NetApiStore::class.java).favorite(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxHelper.bindLifecycle(owner))
                .subscribe(object: BaseObserver<Boolean>() {
                    override fun onSuccess(data: Boolean?) {
                        // The cast requires the view model's context to be a BaseActivity.
                        LoginUtils.checkLogin(context as BaseActivity,false,false)
                        data?.let {
                            // Maps the target type to the flag it sets: 25 sets isLiked, 23 sets
                            // isCollected and 20 sets isFollowed. A type not listed sets no flag,
                            // but the bean is still published below. UnFavoriteObserver clears the
                            // same groups.
                            when(targetType){
                                21,26,25 ->{
                                    bean.isLiked = true
                                }
                                5,11 ->{
                                    bean.isFollowed = true
                                }
                                22,24,23 ->
                                    bean.isCollected = true
                                20 ->
                                    bean.isFollowed = true
                                14 ->
                                    bean.isLiked = true
                            }
                            // Published for any non-null result, so listeners should read the
                            // bean's flags rather than assume which flag changed.
                            whetherSuccess.setSuccess(bean)
                        }

                    }

                    override fun onError(errorMsg: String) {
                        ToastUtils2.show(errorMsg)
                    }
                })
    }


    /**
     * 取消收藏或关注或点赞
     */
    fun unFavrite(targetId:Int,targetType:Int,bean: LikeResult) {
        val userService: IUserService = ServiceLocator.getService(IUserService::class.java)
        if (!userService.loginByOneKeyLogin(context,true)){
            return
        }
        val param = JsonObject().apply {
            addProperty("targetId",targetId)
            addProperty("targetType",targetType)

        }
        // Uses UnFavoriteObserver, which clears the flag that favrite sets for the same
        // targetType.
        NetClient.create(NetApiStore::class.java).unFavorite(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxHelper.bindLifecycle(owner))
                .subscribe(UnFavoriteObserver(targetType,bean,this))
    }

    /**
     * 删除社区内容
     */
    fun deleteBytype(type:Int,id:Int,bean: LikeResult) {
        val userService: IUserService = ServiceLocator.getService(IUserService::class.java)
        if (!userService.loginByOneKeyLogin(context,true)){
            return
        }

        // The type picks the endpoint: 1 deleteComment, 2 deleteXinsheng, 3 deleteProblem, 4
        // deleteAnswer. Each observer sets deleteState on the bean, and any other value sends
        // nothing and posts nothing.
        when(type){
            1 ->{
                NetClient.create(NetApiStore::class.java).deleteComment(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxHelper.bindLifecycle(owner))
                        .subscribe(DeleteCommentObserver(bean,this))

            }
            2->{
                NetClient.create(NetApiStore::class.java).deleteXinsheng(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxHelper.bindLifecycle(owner))
                        .subscribe(DeleteXinshengObserver(bean,this))

            }
            3->{
                NetClient.create(NetApiStore::class.java).deleteProblem(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxHelper.bindLifecycle(owner))
                        .subscribe(DeleteProblemObserver(bean,this))

            }
            4->{
                NetClient.create(NetApiStore::class.java).deleteAnswer(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxHelper.bindLifecycle(owner))
                        .subscribe(DeleteAnswerObserver(bean,this))

            }

        }
    }

    /**
     * 屏蔽
     */
    fun block(tid:Int,bean: LikeResult) {
        val userService: IUserService = ServiceLocator.getService(IUserService::class.java)
        if (!userService.loginByOneKeyLogin(context,true)){
            return
        }
        // The block endpoint takes the id under the key "tid" rather than "targetId".
        val param = JsonObject().apply {
            addProperty("tid",tid)
        }
        NetClient.create(NetApiStore::class.java).block(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxHelper.bindLifecycle(owner))
                .subscribe(BlockObserver(bean,this))

    }

    /**
     * 取消屏蔽
     */
    fun unBlock(tid:Int,bean: LikeResult) {
        val userService: IUserService = ServiceLocator.getService(IUserService::class.java)
        if (!userService.loginByOneKeyLogin(context,true)){
            return
        }
        val param = JsonObject().apply {
            addProperty("tid",tid)
        }
        // UnBlockObserver clears blockState, the reverse of what BlockObserver sets.
        NetClient.create(NetApiStore::class.java).unBlock(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxHelper.bindLifecycle(owner))
                .subscribe(UnBlockObserver(bean,this))

    }

    /**
     * 举报
     */
    fun reportUser(reportBean: ReportBean) {
        val userService: IUserService = ServiceLocator.getService(IUserService::class.java)
        if (!userService.loginByOneKeyLogin(context,true)){
            return
        }
        // The three fields are read from the ReportBean as they stand; nothing is checked before
        // sending.
        val param = JsonObject().apply {
            addProperty("targetId",reportBean.targetId)
            addProperty("targetType",reportBean.targetType)
            addProperty("reportType",reportBean.reportType)

        }
        NetClient.create(NetApiStore::class.java).reportUser(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxHelper.bindLifecycle(owner))
            .subscribe(object: BaseObserver<Boolean>() {
                override fun onSuccess(data: Boolean?) {
                    data?.let {
                        // Posts the server's boolean as is, so a false reply still arrives as a
                        // success state; the report flow never touches a LikeResult.
                        reportSuccess.setSuccess(it)
                    }

                }

                override fun onError(errorMsg: String) {
                    ToastUtils2.show(errorMsg)
                }
            })
    }


}
