package com.welreno.im.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.obtenia.course.api.ICourseService
import com.welreno.fm.api.service.IFMService
import com.welreno.user.api.bean.UserResponse
import hd.ImDataManager
import com.welreno.user.api.service.IAppService
import com.welreno.user.api.service.IUserService
import service.ServiceLocator

/** What the IM part asks of the other modules: the signed-in user, the sign-in page, the pages an interaction leads to. */
object ImRouter {
    val userService: IUserService get() = ServiceLocator.get(IUserService::class.java)

    val userInfo: UserResponse.UserInfo2? get() = userService.userInfo

    /** The chat message whose question card the user is answering. */
    var imMessage: com.netease.nimlib.sdk.msg.model.IMMessage? = null

    fun isLogin(): Boolean = userService.isLogin()

    /** True when a user is signed in; otherwise opens the sign-in and answers false (the app's one sign-in check). */
    fun loginByOneKeyLogin(context: Context, isOpenDialog: Boolean): Boolean = login.LoginHelper.loginByOneKeyLogin(context, isOpenDialog)

    fun myRedPockIntent(activity: Activity) = ServiceLocator.get(IAppService::class.java).myRedPockIntent(activity)

    fun trendsDetailIntent(activity: Activity, trendId: Int, isScrollToZan: Boolean): Intent =
        ServiceLocator.getTrendService().trendsDetailIntent(activity, trendId, isScrollToZan)

    fun membersIntent(activity: Activity, userId: String?): Intent = ServiceLocator.getTrendService().membersIntent(activity, userId)

    fun trendsDetailIntent(activity: Activity, trendId: Int): Intent = ServiceLocator.getTrendService().trendsDetailIntent(activity, trendId)

    fun topicDetailActivity(activity: Activity, topicId: String) =
        activity.startActivity(ServiceLocator.getTrendService().topicDetailIntent(activity, false, topicId))

    fun courseTopic(activity: Activity, id: String) = ServiceLocator.get(ICourseService::class.java).courseDetail(activity, id)

    fun fmDetailIntent(activity: Activity, fmId: Int): Intent = ServiceLocator.get(IFMService::class.java).fmDetailIntent(activity, fmId)

    fun feedBackIntent(activity: Activity) = ServiceLocator.get(IAppService::class.java).feedBackIntent(activity)

    fun mainIntent(context: Context, tab: Int) = ImDataManager.mainIntent(context, tab)

    fun replayInfoIntent(activity: Activity, replyId: String, aid: String?): Intent =
        ServiceLocator.getTrendService().replyInfoIntent(activity, replyId, aid ?: "")
}
