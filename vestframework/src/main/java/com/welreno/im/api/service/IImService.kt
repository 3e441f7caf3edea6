/*
 * Declares the instant-messaging facade that the rest of the app calls for login and logout,
 * unread counts, custom notifications, chat and team sessions, message sending and ear-mode
 * settings. It extends ARouter's IProvider, so callers can look up an implementation as a service
 * rather than construct one. Callers see only these signatures. Behavior, threading and call order
 * are all left to the implementing class.
 */
package com.welreno.im.api.service

import chatcore.ChatUidCallback

import android.app.Activity
import android.app.Application
import android.content.Context

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.template.IProvider

import imcore.CreateExamsRequest
import imcore.ImConfig
import imcore.ImCredentials
import imcore.ImLoginCallback
import imcore.QuestionChain

/**
 * As an IProvider, any implementation also receives ARouter's init(Context) callback in addition
 * to the methods declared here.
 */
interface IImService : IProvider {
    /**
     * description : Im Login
     */
    fun imLogin(info: ImCredentials)

    fun clear()

    fun isImLogin(): Boolean

    fun sendCustomNotification(account: String, content: String, callback: QuestionChain)

    fun getUnReadByUid(uid: String): Int

    fun getAllUnReadNum(): Int

    fun getMultiMessageFragment(): Fragment

    fun imInSetVibrate(vibrate: Boolean)

    fun imInSetRing(ring: Boolean)

    fun requestTopUnReadNumber(fragment: Fragment)

    fun isChatFragment(fragment: Fragment):Boolean

    fun nextUnreadItem(fragment:Fragment):Boolean

    fun isHasUnread(): Boolean

    fun registerObserveCustomNotification(observer: CreateExamsRequest)

    fun unregisterObserveCustomNotification(observer: CreateExamsRequest)

    fun isWifiOr3G(activity: Activity): Boolean

    /**
     * This is one of three login entry points. imLogin takes credentials alone, this one adds a
     * nullable callback typed on ImCredentials, and loginIm takes a nullable user id and token.
     */
    fun login(credentials: ImCredentials, callback: ImLoginCallback<ImCredentials>?)

    fun logout()

    fun logoutAll()

    /**
     * Ear mode appears both as three strings (key, open type and close type) and as the boolean
     * pair updateEarMode/getEarModeIsOpen. Nothing in this interface ties the strings to the
     * boolean.
     */
    fun getEarModeKey(): String

    fun getEarModeOpenType(): String

    fun getEarModeCloseType(): String

    fun updateEarMode(earMode: Boolean)

    fun getEarModeIsOpen(): Boolean

    fun setAccount(account: String)

    fun initImCache(context: Context)

    fun startChatBySessionId(activity: Activity,sessId :String)

    fun getSystemConfig(chatcostNotify: String)

    fun showSelector(activity: Activity, type: Int)

    fun getSystemConfig2(chatcostChangeMess: String)

    fun startTeamSession(activity: Activity, s: String, arrangeOrder:String)

    /**
     * The three send methods report through ImLoginCallback<Void?>, so completion carries no
     * result value. Only sendTestResultMessage requires a non-null accid.
     */
    fun createTextMessage(accid:String?,body:String,callback:ImLoginCallback<Void?>)

    fun sendSubscriptionTimeMessage(accid:String?,body:String,callback:ImLoginCallback<Void?>)

    fun sendTestResultMessage(accid:String, title:String, content:String?, image:String?, url:String?, type:Int, extra:String?, callback:ImLoginCallback<Void?>)

    fun clickDoctorGuideJumpChat(activity: Activity, expert_type: Int, name:String?, expert_id:Int, source_tag: Int)

    fun updateUserHead(source:String?)

    fun updateUserName(name:String?)

    fun chatScheule(activity: Activity, schedule_type: String, source_type: String, expert_id:Long, expert_name:String, expert_image:String, schedule_text:String, time:String, item_name:String, freespace_code:String, last_chat_id:String, is_ios:Int, replace_free_consult:Int)

    fun showConsultServiceDialog(activity: Activity?, s: String?, cost_amount: String?)

    fun chatTeamSchedule(activity: Activity, schedule_type: String, source_type: String, expert_id:Long, expert_name:String, expert_image:String, schedule_text:String, time:String, item_name:String, freespace_code:String, last_chat_id:String, is_ios:Int, replace_free_consult:Int)

    fun loginIm(userId: String?, token: String?)

    fun startP2PSession(activity: Activity, account: String)

    fun setChattingAccountAll()

    fun setChattingAccountNone()

    fun getUserInfoDescription(): String?

    fun closeTeamWebDialog()

    fun startKefuChat(context: Context, account: String, sourceType: Int, questionFlag: Int)

    fun startChat(activity: Activity, account: String, source: Int, question: Int)

    /**
     * Which overload is chosen depends on argument order: (activity, account) or (activity,
     * source, account). Only this form accepts a null account.
     */
    fun startP2PSession(activity: Activity, source: Int, account: String?)

    fun startChatCloseReplaceChat(activity: Activity, account: String)

    /**
     * This is the widest startChat overload; it adds sessionType and showTip to the four-argument
     * form above.
     */
    fun startChat(
        activity: Activity,
        account: String,
        source: Int,
        question: Int,
        sessionType: Int,
        showTip: Boolean
    )

    fun getChatUid(context: Context?, uid: String, callback: ChatUidCallback)

    fun initIm(application: Application, back: Class<out Activity>, config: ImConfig)

    fun dismissConsultServiceDialog()

    /**
     * This Context-based overload takes no account at all, only source type, source and question
     * values.
     */
    fun startP2PSession(context: Context, sourceType: Int, source: Int, question: Int)

    fun startP2PXiaoYi(context: Context)

    fun startP2PSession(context: Context, source: Int, account: String, name:String, image:String, text:String)
}
