/*
 * Declares Intents for the topic, reply, trend detail, publishing and members screens; callers
 * receive each Intent and start it themselves.
 */
package com.welreno.router.dynamic

import android.app.Activity
import android.content.Context
import android.content.Intent
import routerapi.BaseRouter

interface IDynamicRouter : BaseRouter {
    /**
     * Takes a Context rather than an Activity, along with an isSplash flag.
     */
    fun topicDetailIntent(context: Context, isSplash:Boolean, topicId: String):Intent

    fun replyInfoIntent(activity: Activity,replyId:String, aid:String):Intent

    fun publishTrendIntent(activity: Activity,url: String,cover:String,title: String):Intent

    fun trendsDetailIntent(activity: Activity,trendId:Int, isScrollToZan:Boolean):Intent

    /**
     * The three trendsDetailIntent overloads take, in turn, only the id, then the isScrollToZan
     * flag as well, then a lastId as well.
     */
    fun trendsDetailIntent(activity: Activity,trendId:Int):Intent

    fun trendsDetailIntent(activity: Activity,trendId:Int, isScrollToZan:Boolean, lastId:Int):Intent

    fun publishFmToTrend(activity: Activity,url:String,cover:String,title: String):Intent

    fun publishArticleToTrend(activity: Activity,url:String,cover:String,title: String):Intent

    fun membersIntent(activity: Activity,userId: String):Intent
}
