package com.welreno.im.helper

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import android.view.View
import com.welreno.uikit.business.session.fragment.YDLMessageFragment
import bean.ChatSession
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.welreno.im.bridge.ChatTarget
import com.welreno.im.session.SessionHelper
import com.welreno.uikit.custom.widget.TitleBarBottom

/** Opens a one-to-one chat of the message tab with its user, and what the chat page asks once it has loaded. */
object ImRouterHelper {
    @JvmStatic
    fun startChat(activity: AppCompatActivity, chat: ChatSession) {
        SessionHelper.startP2PSession(activity, -1, chat.toUid, null, ChatTarget(chat.toUid, chat.toName ?: "", chat.toUid))
    }

    /** The chat the backend opened for the user ([role] its consult type), after the pre-consult question paper. */
    @JvmStatic
    fun startP2PSession(activity: Activity, account: String, role: Int, source: Int) {
        SessionHelper.startP2PSession(activity, source, account, null, ChatTarget(account, "", account), role)
    }

    /** The chat is blocked: its tip, and the page that tells more. */
    fun showTipDialog(activity: Activity, tips: String?, url: String?) {
        AlertDialog.Builder(activity).setMessage(tips)
            .setPositiveButton("查看") { _, _ -> if (!url.isNullOrEmpty()) NewH5Activity.launch(activity, H5Params(url)) }
            .setNegativeButton("取消", null).show()
    }

    /** The chat has loaded: its messages count as read. */
    fun onChatReady(sessionId: String) {
        NIMClient.getService(MsgService::class.java).clearUnreadCount(sessionId, SessionTypeEnum.P2P)
    }

    /** A consultant's chat: the title bar's right text shows what the user told before consulting. */
    fun bindTitleBar(titleBar: TitleBarBottom?, sessionId: String, fragment: YDLMessageFragment) {
        titleBar?.setmRightText("资料")
        titleBar?.setOnRightTextClick(object : TitleBarBottom.OnTextClickListener {
            override fun onTextClick(view: View?, active: Boolean) = fragment.showInfoDialog()
        })
    }
}
