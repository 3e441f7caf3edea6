package com.welreno.im.session

import android.content.Context
import com.welreno.common.tools.Logger
import com.welreno.im.bridge.ChatTarget

/**
 * Opens the chats of the message tab. The chat pages (uikit YDLBaseMessageActivity with YDLMessageFragment or
 * YDLTeamMessageFragment) are still pending, so there is no page to open yet: the request is logged.
 */
object SessionHelper {
    @JvmStatic
    fun startP2PSession(context: Context, source: Int, account: String, question: String?, target: ChatTarget) {
        Logger.log("chat page pending: p2p $account")
    }

    @JvmStatic
    fun startTeamSession(context: Context, teamId: String) {
        Logger.log("chat page pending: team $teamId")
    }
}
