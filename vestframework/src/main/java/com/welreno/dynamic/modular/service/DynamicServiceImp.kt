/*
 * Implements IDynamicService so other modules can open this module's screens and trigger its
 * actions without depending on its classes. Most methods are thin delegations that build an
 * Intent, start an activity through that activity's own factory, or return a fragment. share,
 * warmXinsheng and unwarmXinsheng first ask the IUserService from ServiceLocator for a login and
 * stop silently if it fails. The last two then send a request through NetApiStore on an IO thread
 * and deliver the result on the main thread.
 */
package com.welreno.dynamic.modular.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.obtenia.ydlcommon.actions.imagepicker.ImageCompressor
import com.obtenia.ydlnet.NetClient
import com.obtenia.ydlnet.client.observer.SimpleObserver
import com.welreno.common.tools.ActivityHelper
import com.welreno.common.tools.ToastUtils2
import com.welreno.dynamic.activity.AnswerDetailActivity
import com.welreno.dynamic.activity.CommentDetailActivity
import com.welreno.dynamic.activity.MyCollectActivity
import com.welreno.dynamic.activity.MyCommentListActivity
import com.welreno.dynamic.activity.MyQAListActivity
import com.welreno.dynamic.activity.MyTrendsActivity
import com.welreno.dynamic.activity.MyVoiceListActivity
import com.welreno.dynamic.activity.PersonalDetailActivity
import com.welreno.dynamic.activity.PlanetDetailActivity
import com.welreno.dynamic.activity.QuestionDetailActivity
import com.welreno.dynamic.activity.TopicDetailActivity
import com.welreno.dynamic.activity.TrendsReplyInfoActivity
import com.welreno.dynamic.activity.VoiceDetailActivity
import com.welreno.dynamic.ai.chat.AiChatLauncher
import com.welreno.dynamic.api.IDynamicService
import com.welreno.dynamic.common.browsePictures.BrowsePicturesActivity
import com.welreno.dynamic.common.net.NetApiStore
import com.welreno.dynamic.dialog.ShareDialog
import com.welreno.dynamic.fragment.VoiceQAFragment
import com.welreno.dynamic.members.MembersActivity
import com.welreno.dynamic.publishTrend.PublishTrendActivity
import com.welreno.dynamic.topic.topicDetail.OldTopicDetailActivity
import com.welreno.dynamic.trendsDetail.TrendsDetailActivity
import com.welreno.dynamic.trendsHome.TrendsHomeFragment
import com.welreno.user.api.service.IUserService
import share.ShareCallback
import community.ActionConstants
import community.LikeResult
import community.ShareContent
import callback.Callback
import listener.FollowStateListener
import java.io.File
import service.ServiceLocator

/**
 * Callers look this service up through ARouter by this path, so renaming it breaks every lookup of
 * the service.
 */
@Route(path = "/dynamic/DynamicService")
class DynamicServiceImp : IDynamicService {
    /**
     * Returns an explicit Intent with no extras. Starting it and adding any data are left to the
     * caller.
     */
    override fun getBrosePictureActivityIntent(activity: Activity): Intent {
        val intent = Intent()
        intent.setClass(activity, BrowsePicturesActivity::class.java)
        return intent
    }

    override fun getMyTrendsActivityIntent(activity: Activity): Intent {
        val intent = Intent()
        intent.setClass(activity, MyTrendsActivity::class.java)
        return intent
    }

    override fun publishTrendIntent(activity: Activity, url: String, cover: String, title: String): Intent {
        return PublishTrendActivity.newIntent(activity, url, cover, title)
    }

    /**
     * Shows a ShareDialog for the voice item given by articleId. Nothing happens if login fails or
     * if no FragmentActivity can be found from activity, and in both cases listener is never
     * called. listener receives followed, blockState and deleteState only when the dialog reports
     * a LikeResult through FollowStateListener.
     */
    override fun share(activity: Activity, content: String, invitedBy: Int, isFavorite: Boolean, isForbid: Boolean, articleId: Int, trendsUser: Int, listener: ShareCallback) {
        if (!ServiceLocator.get(IUserService::class.java).loginByOneKeyLogin(activity, true)) {
            return
        }
        // supportFragmentManager becomes the receiver here, so the this passed to showNow below is
        // that manager.
        ActivityHelper.findFragmentActivity(activity)?.supportFragmentManager?.run {
            //分享
            val shareDialog = ShareDialog(invitedBy, 3, isFavorite, isForbid, articleId, trendsUser, ShareContent(content, ActionConstants.VOICE_QA + articleId, "TA刚发表了心声，快来看看~"), 2, object : FollowStateListener {
                override fun stateIsSuccess(bean: LikeResult) {
                    listener.onResult(bean.followed, bean.blockState, bean.deleteState)
                }
            })
            // showNow commits the dialog synchronously, so it is attached before share returns.
            // Like any commitNow, it must run on the main thread and throws if the manager's state
            // has already been saved.
            shareDialog.showNow(this, "share")
        }
    }

    /**
     * There are three trendsDetailIntent overloads, each using a different TrendsDetailActivity
     * factory: this plain one, one with the scroll-to-likes flag, and one with that flag plus
     * lastId.
     */
    override fun trendsDetailIntent(activity: Activity, trendId: Int): Intent {
        return TrendsDetailActivity.createIntent(activity, trendId)
    }

    /**
     * Removes the favourite on the target given by id and targetType, sending both as a JSON body
     * to NetApiStore.unFavorite. listener runs whenever the response body is non-null, whether
     * true or false. A null body calls nothing, and an error only shows its message as a toast.
     */
    override fun unwarmXinsheng(activity: Activity, id: Int, targetType: Int, listener: Callback<Unit>) {
        if (!ServiceLocator.get(IUserService::class.java).loginByOneKeyLogin(activity, true)) {
            return
        }
        val params = com.google.gson.JsonObject().apply {
            addProperty("targetId", id)
            addProperty("targetType", targetType)
        }
        // subscribeOn runs the request on the IO scheduler, and observeOn moves onSuccess and
        // onError back to the main thread, so both the toast and listener may touch views.
        NetClient.api.create(NetApiStore::class.java)
                .unFavorite(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : SimpleObserver<Boolean?>() {
                    override fun onSuccess(data: Boolean?) {
                        data?.let { listener.invoke() }
                    }

                    override fun onError(errorMsg: String) {
                        ToastUtils2.show(errorMsg)
                    }
                })
    }

    /**
     * Mirrors unwarmXinsheng but calls NetApiStore.favorite, with the same targetId and targetType
     * body, the same non-null check before invoking listener, and the same toast on error.
     */
    override fun warmXinsheng(activity: Activity, id: Int, targetType: Int, listener: Callback<Unit>) {
        if (!ServiceLocator.get(IUserService::class.java).loginByOneKeyLogin(activity, true)) {
            return
        }
        val params = com.google.gson.JsonObject().apply {
            addProperty("targetId", id)
            addProperty("targetType", targetType)
        }
        NetClient.api.create(NetApiStore::class.java)
                .favorite(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : SimpleObserver<Boolean?>() {
                    override fun onSuccess(data: Boolean?) {
                        data?.let { listener.invoke() }
                    }

                    override fun onError(errorMsg: String) {
                        ToastUtils2.show(errorMsg)
                    }
                })
    }

    /**
     * Unlike the url, cover and title overload, this builds the Intent by hand and always attaches
     * a Bundle with no entries under the extra key "bundle".
     */
    override fun publishTrendIntent(activity: Activity): Intent {
        val intent = Intent()
        intent.setClass(activity, PublishTrendActivity::class.java)
        val bundle = Bundle()
        intent.putExtra("bundle", bundle)
        return intent
    }

    override fun trendsDetailIntent(activity: Activity, trendId: Int, isScrollToZan: Boolean): Intent {
        return TrendsDetailActivity.createIntentScrollToZan(activity, trendId, isScrollToZan)
    }

    override fun trendsDetailIntent(activity: Activity, trendId: Int, isScrollToZan: Boolean, lastId: Int): Intent {
        return TrendsDetailActivity.createIntentWithLastId(activity, trendId, isScrollToZan, lastId)
    }

    override fun getPublicPicBrowType(): Int {
        return 21009
    }

    /**
     * tabIndex is applied through setSortType, and that call's result is what gets returned, so
     * the sort type is set before any caller attaches the fragment.
     */
    override fun getTrendsHomeFragment(tabIndex: String): Fragment {
        return TrendsHomeFragment().setSortType(tabIndex)
    }

    override fun getVoiceQAFragment(keyWord: String): Fragment {
        return VoiceQAFragment.newInstance(keyWord)
    }

    /**
     * Passes path and size straight to ImageCompressor.scal and returns the File it produces.
     */
    override fun imageCompressScal(activity: FragmentActivity, path: String, size: Int): File {
        return ImageCompressor.scal(activity, path, size)
    }

    override fun init(context: Context?) {

    }

    override fun membersIntent(activity: Activity, userId: String?): Intent {
        return MembersActivity.newIntent(activity, userId)
    }

    override fun openAiChatActivity(activity: Activity) {
        AiChatLauncher.open(activity)
    }

    /**
     * Like the other open methods, this starts its activity immediately instead of returning an
     * Intent, so the caller cannot add extras or flags.
     */
    override fun openAnswerActivity(activity: Activity, answerId: Int) {
        AnswerDetailActivity.start(activity, answerId)
    }

    override fun openCommentActivity(activity: Activity, commentId: Int) {
        CommentDetailActivity.start(activity, commentId)
    }

    override fun openMyCollectActivity(activity: Activity) {
        MyCollectActivity.start(activity)
    }

    override fun openMyCommentListActivity(activity: Activity) {
        MyCommentListActivity.start(activity)
    }

    override fun openMyQAListActivity(activity: Activity) {
        MyQAListActivity.start(activity)
    }

    override fun openMyVoiceListActivity(activity: Activity) {
        MyVoiceListActivity.start(activity)
    }

    override fun openProblemActivity(activity: Activity, problemId: Int) {
        QuestionDetailActivity.launch(activity, problemId)
    }

    override fun openXinshengActivity(activity: Activity, voiceId: Int, isClick: Boolean) {
        VoiceDetailActivity.start(activity, voiceId, isClick)
    }

    override fun personalDetailActivity(context: Activity, uid: Int) {
        PersonalDetailActivity.start(context, uid)
    }

    override fun planetDetailActivity(context: Activity, actionId: Int) {
        PlanetDetailActivity.start(context, actionId)
    }

    /**
     * Takes the same three inputs as publishTrendIntent(activity, url, cover, title) but goes
     * through newIntentForArticle, so the activity is set up through its article path.
     */
    override fun publishArticleToTrend(activity: Activity, url: String, cover: String, title: String): Intent {
        return PublishTrendActivity.newIntentForArticle(activity, url, cover, title)
    }

    /**
     * Passes a fixed 1 as the extra last argument to newIntentForFm. The other publish methods
     * take no such argument.
     */
    override fun publishFmToTrend(activity: Activity, url: String, cover: String, title: String): Intent {
        return PublishTrendActivity.newIntentForFm(activity, url, cover, title, 1)
    }

    override fun replyInfoIntent(activity: Activity, replyId: String, aid: String): Intent {
        return TrendsReplyInfoActivity.newIntent(activity, replyId, aid)
    }

    /**
     * Forwards the id, all four booleans and actionId to startWithFlags in the same order. Because
     * the four booleans sit side by side, a caller who swaps two of them still compiles.
     */
    override fun startTrendsDetail(
        activity: Activity,
        trendsId: Int,
        scrollToComment: Boolean,
        autoScrollToFirstPraise: Boolean,
        isOpenKeyBordView: Boolean,
        isOnlyShowTheComment: Boolean,
        actionId: Int
    ) {
        TrendsDetailActivity.startWithFlags(
            activity,
            trendsId,
            scrollToComment,
            autoScrollToFirstPraise,
            isOpenKeyBordView,
            isOnlyShowTheComment,
            actionId
        )
    }

    /**
     * Takes topicId as a String and opens OldTopicDetailActivity. topicDetailnEWIntent below takes
     * an Int id, targets TopicDetailActivity, and starts it directly rather than returning an
     * Intent.
     */
    override fun topicDetailIntent(context: Activity, isSplash: Boolean, topicId: String): Intent {
        return OldTopicDetailActivity.createIntent(context, isSplash, topicId)
    }

    override fun topicDetailnEWIntent(context: Activity, topicId: Int) {
        TopicDetailActivity.start(context, topicId)
    }
}
