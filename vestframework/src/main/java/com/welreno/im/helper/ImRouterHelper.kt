package com.welreno.im.helper

import androidx.appcompat.app.AppCompatActivity
import bean.ChatSession
import com.welreno.im.bridge.ChatTarget
import com.welreno.im.session.SessionHelper

/** Opens a one-to-one chat of the message tab with its user. */
object ImRouterHelper {
    @JvmStatic
    fun startChat(activity: AppCompatActivity, chat: ChatSession) {
        SessionHelper.startP2PSession(activity, -1, chat.toUid, null, ChatTarget(chat.toUid, chat.toName ?: "", chat.toUid))
    }
}
