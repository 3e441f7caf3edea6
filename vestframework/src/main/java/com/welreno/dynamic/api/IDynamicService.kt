/*
 * Declares the calls other modules use to reach topic, trend, planet, Q&A, AI chat and sharing
 * screens without depending on their classes. As an ARouter IProvider, an implementation is
 * obtained through ARouter, and its init(Context) runs before use. Methods returning an Intent
 * only build it, so the caller must start it; methods returning Unit hand back nothing to start.
 */
package com.welreno.dynamic.api

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.template.IProvider
import share.ShareCallback
import callback.Callback
import java.io.File

//服务拆分后的调用服务
interface IDynamicService : IProvider {
    //打开话题详情，topicId：话题ID
    fun topicDetailIntent(context: Activity, isSplash: Boolean, topicId: String): Intent
    /**
     * Despite its name, this takes an Int id and returns nothing, unlike topicDetailIntent with
     * its String topicId.
     */
    fun topicDetailnEWIntent(activity: Activity, id: Int)

    //圈子星球详情跳转
    fun planetDetailActivity(activity: Activity, planetId: Int)

    //动态详情
    fun trendsDetailIntent(activity: Activity, trendId: Int): Intent
    /**
     * Each overload adds one argument, first isScrollToZan and then lastId; none has a body here,
     * so an implementation must provide all three.
     */
    fun trendsDetailIntent(activity: Activity, trendId: Int, isScrollToZan: Boolean): Intent
    fun trendsDetailIntent(activity: Activity, trendId: Int, isScrollToZan: Boolean, lastId: Int): Intent

    //小组成员
    fun membersIntent(activity: Activity, userId: String?): Intent

    fun getPublicPicBrowType(): Int

    //分享 shareData:分享数据
    fun share( activity: Activity,
        shareData: String,
        communityForbid: Int,
        isOwner: Boolean,
        isSharePic: Boolean,
        systemShare: Int,
        type: Int,
        statusCallback: ShareCallback
    )

    /**
     * These four share the url, cover and title shape; only the second publishTrendIntent overload
     * takes no content.
     */
    fun publishTrendIntent(activity: Activity, url: String, cover: String, title: String): Intent
    fun publishTrendIntent(activity: Activity): Intent
    fun publishArticleToTrend(activity: Activity, url: String, cover: String, title: String): Intent
    fun publishFmToTrend(activity: Activity, url: String, cover: String, title: String): Intent
    //浏览图片
    fun getBrosePictureActivityIntent(activity: Activity): Intent
    //我的动态
    fun getMyTrendsActivityIntent(activity: Activity): Intent
    /**
     * The ids here are Strings, unlike the Int ids most other methods take.
     */
    fun replyInfoIntent(activity: Activity, replyId: String, aid: String): Intent
    /**
     * Needs a FragmentActivity and returns the File directly rather than through a callback, so
     * the call lasts until the file is ready.
     */
    fun imageCompressScal(activity: FragmentActivity, path: String, size: Int): File
    /**
     * Returns a Fragment for a host to embed, with tabIndex passed as a String.
     */
    fun getTrendsHomeFragment(tabIndex: String): Fragment
    //打开信声界面
    fun openXinshengActivity(activity: Activity,tab: Int,isComm: Boolean)
    //打开星声回复界面
    fun openAnswerActivity(activity: Activity, tab: Int)
    //打开星声评论界面
    fun openCommentActivity(activity: Activity, plantId: Int)
    //我的评论列表
    fun openMyCommentListActivity(activity: Activity)
    //我的提问列表
    fun openMyQAListActivity(activity: Activity)
    //点亮星声
    fun warmXinsheng(ctx: Activity, kind: Int, id: Int, cb: Callback<Unit>)
    //解开星声
    fun unwarmXinsheng(ctx: Activity, kind: Int, id: Int, cb: Callback<Unit>)
    //打开星声详情
    fun openProblemActivity(activity: Activity, id: Int)
    //个人主页
    fun personalDetailActivity(activity: Activity, userId: Int)
    fun getVoiceQAFragment(keyWord: String): Fragment
    //打开AI咨询界面
    fun openAiChatActivity(activity: Activity)
    //打开我的语音听古列表
    fun openMyVoiceListActivity(activity: Activity)
    fun openMyCollectActivity(activity: Activity)
    /**
     * @param fromSplash 是否是从splash页跳进动态聊天详情
     * @param trend_id 动态id
     * @param share_id tr_share的id
     */
    fun startTrendsDetail(context: Activity,trend_id:Int, scroll_to_zan:Boolean, scroll_to_cmt:Boolean, fromSplash: Boolean, fromShare: Boolean, share_id: Int)
}
