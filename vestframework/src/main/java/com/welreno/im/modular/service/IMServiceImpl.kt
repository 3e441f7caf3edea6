package com.welreno.im.modular.service

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import androidx.fragment.app.Fragment
import chatcore.ChatUidCallback
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.obtenia.ydlcommon.utils.SpUtils
import com.welreno.im.api.service.IImService
import com.welreno.im.config.provider.CustomUserInfoProvider
import com.welreno.im.bridge.ChatTarget
import com.welreno.im.session.extension.CustomAttachParser
import com.welreno.im.session.SessionHelper
import com.welreno.im.ui.page.NewMultiMessageFragment
import com.welreno.nimbase.api.NimApis
import com.welreno.uikit.custom.widget.expertConsultService.view.ExpertConsultServiceListDialog2
import com.welreno.user.UserManager
import de.greenrobot.event.EventBus
import event.UnreadCountEvent
import imcore.CreateExamsRequest
import imcore.ImConfig
import imcore.ImCredentials
import imcore.ImLoginCallback
import imcore.QuestionChain
import za.UnreadChangedEvent

/**
 * The IM part's service: registers the card parser and the user info provider, signs the user in to the IM client
 * with the account's uid and IM password, counts the unread messages for the main screen's badge (posted as UnreadChangedEvent whenever the sessions change), opens
 * the chats and sends the messages other parts ask for.
 */
@Route(path = "/im/ImService")
class IMServiceImpl : IImService {
    private var account: String? = null
    private var consultServiceDialog: ExpertConsultServiceListDialog2? = null

    private val recentObserver = Observer<List<RecentContact>> { postUnread() }

    override fun init(context: Context?) {
        msg().registerCustomAttachmentParser(CustomAttachParser())
        if (context != null) NimApis.setUserInfoProvider(CustomUserInfoProvider(context))
        NIMClient.getService(MsgServiceObserve::class.java).observeRecentContact(recentObserver, true)
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    fun onEvent(event: UnreadCountEvent) = postUnread()

    private fun postUnread() {
        EventBus.getDefault().post(UnreadChangedEvent(getAllUnReadNum()))
    }

    private fun msg(): MsgService = NIMClient.getService(MsgService::class.java)

    override fun imLogin(info: ImCredentials) = login(info, null)

    override fun loginIm(userId: String?, token: String?) {
        if (userId.isNullOrEmpty() || token.isNullOrEmpty()) return
        login(ImCredentials(userId, token), null)
    }

    override fun login(credentials: ImCredentials, callback: ImLoginCallback<ImCredentials>?) {
        NIMClient.getService(AuthService::class.java).login(LoginInfo(credentials.account, credentials.token))
            .setCallback(object : RequestCallback<LoginInfo> {
                override fun onSuccess(result: LoginInfo) {
                    account = result.account
                    callback?.onSuccess(credentials)
                    postUnread()
                }

                override fun onFailed(code: Int) {
                    callback?.onFailed(code)
                }

                override fun onException(exception: Throwable) {
                    callback?.onException(exception)
                }
            })
    }

    override fun isImLogin(): Boolean = account != null

    override fun logout() {
        account = null
        NIMClient.getService(AuthService::class.java).logout()
        postUnread()
    }

    override fun logoutAll() = logout()

    override fun clear() = logout()

    override fun setAccount(account: String) {
        SpUtils.putString(ACCOUNT, account)
    }

    override fun initImCache(context: Context) {
        init(context)
    }

    override fun initIm(application: Application, back: Class<out Activity>, config: ImConfig) {
        init(application)
    }

    override fun getUnReadByUid(uid: String): Int =
        msg().queryRecentContactsBlock().firstOrNull { it.contactId == uid }?.unreadCount ?: 0

    override fun getAllUnReadNum(): Int = if (account == null) 0 else msg().totalUnreadCount

    override fun isHasUnread(): Boolean = getAllUnReadNum() > 0

    override fun getMultiMessageFragment(): Fragment = NewMultiMessageFragment()

    override fun isChatFragment(fragment: Fragment): Boolean = fragment is NewMultiMessageFragment

    override fun requestTopUnReadNumber(fragment: Fragment) {
        (fragment as? NewMultiMessageFragment)?.loadChats()
    }

    override fun nextUnreadItem(fragment: Fragment): Boolean = (fragment as? NewMultiMessageFragment)?.nextUnreadItem() ?: false

    override fun imInSetVibrate(vibrate: Boolean) = SpUtils.putBoolean(VIBRATE, vibrate)

    override fun imInSetRing(ring: Boolean) = SpUtils.putBoolean(RING, ring)

    override fun getEarModeKey(): String = EAR_MODE

    override fun getEarModeOpenType(): String = "1"

    override fun getEarModeCloseType(): String = "0"

    override fun updateEarMode(earMode: Boolean) = SpUtils.putString(EAR_MODE, if (earMode) getEarModeOpenType() else getEarModeCloseType())

    override fun getEarModeIsOpen(): Boolean = SpUtils.getString(EAR_MODE) == getEarModeOpenType()

    override fun isWifiOr3G(activity: Activity): Boolean {
        val manager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetwork != null
    }

    override fun startP2PSession(activity: Activity, account: String) = startP2PSession(activity as Context, -1, account, "", "", "")

    override fun startP2PSession(activity: Activity, source: Int, account: String?) {
        if (account != null) startP2PSession(activity as Context, source, account, "", "", "")
    }

    override fun startP2PSession(context: Context, sourceType: Int, source: Int, question: Int) {
        startP2PSession(context, source, SpUtils.getString(ACCOUNT), "", "", "")
    }

    override fun startP2PSession(context: Context, source: Int, account: String, name: String, image: String, text: String) {
        SessionHelper.startP2PSession(context, source, account, text.ifEmpty { null }, ChatTarget(account, name, account))
    }

    override fun startP2PXiaoYi(context: Context) = startP2PSession(context, -1, XIAOYI, "客服小壹", "", "")

    override fun startKefuChat(context: Context, account: String, sourceType: Int, questionFlag: Int) =
        startP2PSession(context, sourceType, account, "", "", "")

    override fun startChat(activity: Activity, account: String, source: Int, question: Int) =
        startP2PSession(activity as Context, source, account, "", "", "")

    override fun startChat(activity: Activity, account: String, source: Int, question: Int, sessionType: Int, showTip: Boolean) {
        if (sessionType == SessionTypeEnum.Team.ordinal) startTeamSession(activity, account, "")
        else startChat(activity, account, source, question)
    }

    override fun startChatCloseReplaceChat(activity: Activity, account: String) = startP2PSession(activity, account)

    override fun startChatBySessionId(activity: Activity, sessId: String) = startP2PSession(activity, sessId)

    override fun startTeamSession(activity: Activity, s: String, arrangeOrder: String) = SessionHelper.startTeamSession(activity, s)

    override fun createTextMessage(accid: String?, body: String, callback: ImLoginCallback<Void?>) {
        if (accid == null) {
            callback.onFailed(-1)
            return
        }
        msg().sendMessage(MessageBuilder.createTextMessage(accid, SessionTypeEnum.P2P, body), false)
            .setCallback(object : RequestCallback<Void> {
                override fun onSuccess(result: Void?) = callback.onSuccess(null)
                override fun onFailed(code: Int) = callback.onFailed(code)
                override fun onException(exception: Throwable) = callback.onException(exception)
            })
    }

    override fun setChattingAccountAll() = msg().setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_ALL, SessionTypeEnum.None)

    override fun setChattingAccountNone() = msg().setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None)

    override fun updateUserHead(source: String?) {
        SpUtils.putString(HEAD, source ?: "")
    }

    override fun updateUserName(name: String?) {
        SpUtils.putString(NAME, name ?: "")
    }

    override fun getUserInfoDescription(): String? = UserManager.getUserResponse()?.userInfo?.description

    // The parts below belong to the chat pages and cards (uikit session, im session.extension), still pending.
    override fun sendCustomNotification(account: String, content: String, callback: QuestionChain) {}

    override fun registerObserveCustomNotification(observer: CreateExamsRequest) {}

    override fun unregisterObserveCustomNotification(observer: CreateExamsRequest) {}

    override fun getSystemConfig(chatcostNotify: String) {}

    override fun getSystemConfig2(chatcostChangeMess: String) {}

    override fun showSelector(activity: Activity, type: Int) {}

    override fun sendSubscriptionTimeMessage(accid: String?, body: String, callback: ImLoginCallback<Void?>) = callback.onFailed(-1)

    override fun sendTestResultMessage(accid: String, title: String, content: String?, image: String?, url: String?, type: Int, extra: String?, callback: ImLoginCallback<Void?>) =
        callback.onFailed(-1)

    // The callers hand the consult type (2, a consultant's chat) as expert_id and the consultant's uid as source_tag.
    override fun clickDoctorGuideJumpChat(activity: Activity, expert_type: Int, name: String?, expert_id: Int, source_tag: Int) =
        SessionHelper.startP2PSession(activity, expert_type, source_tag.toString(), null,
            ChatTarget(source_tag.toString(), name ?: "", source_tag.toString()), expert_id)

    override fun chatScheule(activity: Activity, schedule_type: String, source_type: String, expert_id: Long, expert_name: String, expert_image: String, schedule_text: String, time: String, item_name: String, freespace_code: String, last_chat_id: String, is_ios: Int, replace_free_consult: Int) =
        startP2PSession(activity as Context, -1, expert_id.toString(), expert_name, expert_image, schedule_text)

    override fun chatTeamSchedule(activity: Activity, schedule_type: String, source_type: String, expert_id: Long, expert_name: String, expert_image: String, schedule_text: String, time: String, item_name: String, freespace_code: String, last_chat_id: String, is_ios: Int, replace_free_consult: Int) =
        startTeamSession(activity, last_chat_id, "")

    /** The consultant's consult services (s: the chat's uid, cost_amount: the consultant's doctorId). */
    override fun showConsultServiceDialog(activity: Activity?, s: String?, cost_amount: String?) {
        if (activity == null || s == null) return
        consultServiceDialog = ExpertConsultServiceListDialog2(activity, null, 1, s, cost_amount.orEmpty()).also { it.showDialog() }
    }

    override fun dismissConsultServiceDialog() {
        consultServiceDialog?.dismissAllowingStateLoss()
        consultServiceDialog = null
    }

    override fun closeTeamWebDialog() {}

    override fun getChatUid(context: Context?, uid: String, callback: ChatUidCallback) {}

    companion object {
        private const val ACCOUNT = "im_account"
        private const val EAR_MODE = "im_ear_mode"
        private const val VIBRATE = "im_vibrate"
        private const val RING = "im_ring"
        private const val HEAD = "im_user_head"
        private const val NAME = "im_user_name"
        private const val XIAOYI = "14"
    }
}
