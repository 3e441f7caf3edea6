/*
 * Declares a navigation contract, exposed as an ARouter IProvider, through which other modules
 * open app screens from an Activity or Context without depending on the classes that implement it.
 */
package com.welreno.user.api.service

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

interface IAppService : IProvider {
    fun mainIntent(activity: Activity)
    /**
     * Unlike the one-argument overload, the caller picks the starting tab and the guide flag, and
     * a plain Context is enough here.
     */
    fun mainIntent(context: Context, tab: Int, isFromGuide: Boolean)
    fun privacyIntent(activity: Activity)
    fun rechargeIntent(activity: Activity)
    fun accountHistoryIntent(activity: Activity)
    fun rechargeActivityIntent(activity: Activity)
    fun personalInfoIntent(activity: Activity)
    fun notificationSettingIntent(activity: Activity)
    fun splashIntent(activity: Activity)
    fun feedBackIntent(activity: Activity)
    fun myRedPockIntent(activity: Activity)
    fun sendRedPacketIntent(activity: Activity, outUid: String)
    fun receiverRedPacketIntent(activity: Activity, redPacketId: String)
}
