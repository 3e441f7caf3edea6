/*
 * Declares the app module's navigation contract: every method except cleanUnReadnum returns an
 * Intent built from the passed Activity or Context, and the caller starts it.
 */
package com.welreno.router.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import routerapi.BaseRouter

interface IAppRouter : BaseRouter {
    fun splashIntent(activity: Activity):Intent

    fun mainIntent(activity: Activity):Intent

    /**
     * Overload that takes a plain Context instead of an Activity, plus a tab index and an
     * animation flag.
     */
    fun mainIntent(context: Context, selectTab:Int, animation:Boolean):Intent

    fun rechargeIntent(activity: Activity):Intent

    fun feedBackIntent(activity: Activity):Intent

    fun sendRedPacketIntent(activity: Activity, toUid:String):Intent

    fun receiverRedPacketIntent(activity: Activity, param: ReceiveRedPacketParam):Intent

    fun personalInfoIntent(activity: Activity):Intent

    fun cleanUnReadnum()

    fun myRedPockIntent(activity: Activity):Intent
}
