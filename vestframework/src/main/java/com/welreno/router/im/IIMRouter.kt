/*
 * Declares the chat module contract: login and logout, starting chats and sessions, and sending
 * text, subscription time and test result messages. The sending methods report through an
 * AnalyticsTracker typed with Void, while login takes a nullable tracker typed with LoginInfo.
 */
package com.welreno.router.im

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import routerapi.BaseRouter
import imapi.AnalyticsTracker
import imapi.LoginInfo

interface IIMRouter :BaseRouter {
    fun imLogin(loginInfo:LoginInfo)

    fun login(info:LoginInfo, callback:AnalyticsTracker<in LoginInfo>?)

    fun logout()

    fun clear()

    fun startChat(activity: AppCompatActivity, account:String, type:Int, mode:Int)

    fun setAccount(account:String)

    fun showSelector(activity:Activity, type:Int)

    fun createTextMessage(account:String?, text:String, callback: AnalyticsTracker<in Void>)

    fun sendSubscriptionTimeMessage(account:String?, description:String, callback: AnalyticsTracker<in Void>)

    /**
     * Of the strings, only account and title are non-null; logo, desc, symptom and appId may be
     * null.
     */
    fun sendTestResultMessage(account:String, title:String, logo:String?, desc:String?, symptom:String?, result:Int, appId:String?, callback: AnalyticsTracker<in Void>)

    fun setChattingAccountAll()

    fun setChattingAccountNone()

    fun startP2PSession(activity: AppCompatActivity, account: String)

    fun startP2PXiaoYi(context: Context)
}
