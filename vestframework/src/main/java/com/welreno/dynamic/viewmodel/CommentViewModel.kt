/*
 * A view model that sends comment requests to the network API and reports each outcome through its
 * own ApiStateLivedata. The requests cover the paged list, publishing, deleting, the detail view,
 * and liking and unliking. Every request runs on the io scheduler, delivers on the Android main
 * thread and is bound to the owner's lifecycle through RxHelper. Only the list request keeps state
 * between calls: the entity id, entity type and page counter, which later calls reuse as defaults.
 * Like and unlike check login first and carry the caller's adapter and position into their result.
 */
package com.welreno.dynamic.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonObject
import com.obtenia.ydlcommon.mvvm.ApiStateLivedata
import com.obtenia.ydlcommon.mvvm.BaseViewModel
import com.obtenia.ydlcommon.utils.RxHelper
import com.obtenia.ydlnet.NetUtil
import com.obtenia.ydlnet.client.observer.ResultObserver
import com.welreno.common.tools.ToastUtils2
import com.welreno.dynamic.common.net.NetApiStore
import com.welreno.user.api.service.IUserService
import service.ServiceLocator

import community.Comment
import community.CommentList
import community.CommentLikeResult

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The owner given here is handed to BaseViewModel and is used again by every request to bind its
 * stream to that lifecycle.
 */
class CommentViewModel(owner: LifecycleOwner) : BaseViewModel(owner) {
    /**
     * 加载评论列表
     */
    val mListLiveData = ApiStateLivedata<CommentList>()

    /**
     * 发布评论
     */
    val mPublishLiveData = ApiStateLivedata<Comment>()

    /**
     * 删除评论
     */
    val mDeleteLiveData = ApiStateLivedata<Boolean>()

    /**
     * 获取评论详情
     */
    val mDetailLiveData = ApiStateLivedata<Comment>()

    /**
     * 是否喜欢
     */
    val whetherSuccess = ApiStateLivedata<CommentLikeResult>()

    /**
     * These two remember the last list target, so calling getCommentList() without arguments loads
     * the next page of the same entity.
     */
    private var mEntityId = 0
    private var mEntityType = 0
    /**
     * The page number of the most recent list request, starting at 0 before any request.
     */
    private var mPageNo = 0
    /**
     * 获取评论列表
     */

    fun getCommentList(entityId: Int = mEntityId, entityType: Int = mEntityType, isRefresh: Boolean = false) {
        // The page counter advances before the request is sent and is rolled back when a load-more
        // fails, so the next call asks for the same page again. A refresh always restarts at page
        // 1; the first non-refresh call after construction also asks for page 1 because the
        // counter starts at 0.
        mPageNo = if (isRefresh) {
            1
        } else {
            mPageNo + 1
        }
        mEntityId = entityId
        mEntityType = entityType
        // The error handler keeps a reference to this body and reads pageNo back from it to learn
        // which page this request asked for.
        val `object` = JsonObject()
        `object`.addProperty("entityId", mEntityId)
        `object`.addProperty("entityType", mEntityType)
        `object`.addProperty("pageNo", mPageNo)
        // The page size is fixed at 20 for every list request.
        `object`.addProperty("pageSize", 20)

        NetUtil.getApiService(NetApiStore::class.java)
                .getCommentList(`object`)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxHelper.bindLifecycle(owner))
                .subscribe(object : ResultObserver<CommentList>() {
                    override fun onSubscribe(disposable: Disposable) {
                        super.onSubscribe(disposable)
                        // Loading is posted on subscribe, before any result arrives.
                        mListLiveData.setLoading()
                    }

                    override fun onSuccess(data: CommentList?) {
                        // Unlike the other handlers, a null body is still posted here as a
                        // success.
                        mListLiveData.setSuccess(data)
                    }

                    override fun onError(errorMsg: String) {
                        // The rollback happens only when the counter still equals this request's
                        // page. For example, if a load-more for page 3 fails after another call
                        // has moved the counter to 4, the counter stays at 4. A failed refresh
                        // leaves it at 1.
                        if (!isRefresh && mPageNo == `object`.get("pageNo").asInt) {
                            mPageNo--
                        }
                        mListLiveData.setError(errorMsg)
                    }
                })
    }

    /**
     * Gives the page number of the request most recently sent, or the previous page after a failed
     * load-more, which is not always the last one that succeeded. A
     * value of 1 lets the caller tell a refresh result from an appended page.
     */
    fun getMPageNo(): Int {
        return mPageNo
    }


    /**
     * With the default parentId of -1, the body carries no parentId field at all. No loading state
     * is posted for this request.
     */
    fun publishComment(type: Int, parentId: Int = -1, entityId: Int, content: String) {
        val `object` = JsonObject()
        `object`.addProperty("type", type)
        if (parentId != -1) {
            `object`.addProperty("parentId", parentId)
        }
        `object`.addProperty("entityId", entityId)
        `object`.addProperty("content", content)

        NetUtil.getApiService(NetApiStore::class.java)
                .publishComment(`object`)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxHelper.bindLifecycle(owner))
                .subscribe(object : ResultObserver<Comment>() {

                    override fun onSuccess(data: Comment?) {
                        // When the body is null, neither success nor error is posted, so observers
                        // of mPublishLiveData hear nothing.
                        data?.let {
                            mPublishLiveData.setSuccess(it)
                        }
                    }

                    override fun onError(msg: String) {
                        mPublishLiveData.setError(msg)
                    }

                })
    }

    /**
     * 删除
     */
    fun deleteComment(commentId: Int) {
        // The comment id is passed straight to the API call rather than in a JSON body.
        NetUtil
                .getApiService(NetApiStore::class.java)
                .deleteComment(commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxHelper.bindLifecycle(owner))
                .subscribe(object : ResultObserver<Boolean>() {
                    override fun onSuccess(data: Boolean?) {
                        // A null body posts nothing, as in publishComment.
                        data?.let {
                            mDeleteLiveData.setSuccess(it)
                        }
                    }

                    override fun onError(msg: String) {
                        mDeleteLiveData.setError(msg)
                    }

                })
    }

    /**
     * Like the list request, this posts loading on subscribe, before the result arrives.
     */
    fun getCommentDetail(commentId: Int) {
        NetUtil
                .getApiService(NetApiStore::class.java)
                .getCommentDetail(commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxHelper.bindLifecycle(owner))
                .subscribe(object : ResultObserver<Comment>() {
                    override fun onSubscribe(disposable: Disposable) {
                        super.onSubscribe(disposable)
                        mDetailLiveData.setLoading()
                    }

                    override fun onSuccess(data: Comment?) {
                        data?.let {
                            mDetailLiveData.setSuccess(it)
                        }
                    }

                    override fun onError(msg: String) {
                        mDetailLiveData.setError(msg)
                    }

                })
    }

    /**
     * 喜欢
     */
    fun favrite(targetId: Int, isFirstLevel: Boolean, commentInfo: Comment, adapter: RecyclerView.Adapter<*>, position: Int) {
        // When checkLogin reports no login, the method returns without sending a request or
        // posting anything.
        if (!ServiceLocator.get(IUserService::class.java).checkLogin(context, true)) {
            return
        }
        val `object` = JsonObject()
        `object`.addProperty("targetId", targetId)
        // unFavrite sends the same targetType value.
        `object`.addProperty("targetType", 21)
        NetUtil.getApiService(NetApiStore::class.java)
                .favorite(`object`)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxHelper.bindLifecycle(owner))
                .subscribe(object : ResultObserver<Boolean>() {

                    override fun onSuccess(data: Boolean?) {
                        // The result is posted for any non-null body, with the third argument set
                        // to true. The caller's flag, comment, adapter and position are passed on
                        // so the observer can update that row.
                        data?.run {
                            whetherSuccess.setSuccess(CommentLikeResult(isFirstLevel, commentInfo, true, adapter, position))
                        }
                    }

                    override fun onError(msg: String) {
                        // Errors only show a toast and are not posted to whetherSuccess, so its
                        // observers are told about successes alone.
                        ToastUtils2.showToast(msg)
                    }

                })

    }

    /**
     * 取消喜欢
     */
    fun unFavrite(targetId: Int, isFirstLevel: Boolean, commentInfo: Comment, adapter: RecyclerView.Adapter<*>, position: Int) {
        // As in favrite, the method returns without a request when the user is not logged in.
        if (!ServiceLocator.get(IUserService::class.java).checkLogin(context, true)) {
            return
        }
        val `object` = JsonObject()
        `object`.addProperty("targetId", targetId)
        `object`.addProperty("targetType", 21)
        NetUtil.getApiService(NetApiStore::class.java)
                .unFavorite(`object`)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxHelper.bindLifecycle(owner))
                .subscribe(object : ResultObserver<Boolean>() {

                    override fun onSuccess(data: Boolean?) {
                        data?.run {
                            // This is the same result as in favrite, except that the third
                            // argument is false.
                            whetherSuccess.setSuccess(CommentLikeResult(isFirstLevel, commentInfo, false, adapter, position))
                        }
                    }

                    override fun onError(msg: String) {
                        // As in favrite, a failure only shows a toast and leaves whetherSuccess
                        // unchanged.
                        ToastUtils2.showToast(msg)
                    }

                })

    }
}
