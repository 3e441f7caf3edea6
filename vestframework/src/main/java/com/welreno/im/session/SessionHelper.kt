package com.welreno.im.session

import android.content.Context
import com.welreno.im.bridge.ChatTarget
import com.welreno.im.router.ImRouter
import com.welreno.im.session.action.OrderAction
import com.welreno.nimbase.api.model.session.SessionCustomization
import com.welreno.uikit.business.session.actions.ImageAction
import com.welreno.uikit.business.session.actions.VideoAction
import com.welreno.uikit.business.session.activity.P2PMessageActivity
import com.welreno.uikit.business.session.activity.YDLTeamMessageActivity
import consult.ConsultHelper
import consult.ConsultSession
import session.SessionController
import session.SessionControllerManager

/**
 * Opens the chats of the message tab, the chat link and the other parts: a one-to-one chat is a user's consult
 * (type 1) with the target, or a consultant's chat (type 2) where the caller says so, shown by P2PMessageActivity; a team
 * chat is shown by YDLTeamMessageActivity; with no user signed in, the sign-in page opens.
 */
object SessionHelper {
    @JvmStatic
    @JvmOverloads
    fun startP2PSession(context: Context, source: Int, account: String, question: String?, target: ChatTarget, type: Int = 1) {
        // The chat is the signed-in user's: without one, the sign-in page opens instead (as the chat does on 100005).
        if (!ImRouter.isLogin()) {
            ImRouter.loginByOneKeyLogin(context, true)
            return
        }
        // A consultant's chat (type 2) stays one when the chat is opened again as a plain chat (the services' reminder does).
        if (ConsultHelper.get(account) == null || type != 1) {
            ConsultHelper.put(account, ConsultSession(type, 1, ConsultSession.ConsultInfo(target.uid, target.name)))
        }
        SessionControllerManager.put(account, SessionController(SessionController.SessionInfo(target.name)))
        P2PMessageActivity.start(context, account, p2pCustomization())
    }

    /** The one-to-one chat's input actions: send pictures, videos, the user's orders. */
    private fun p2pCustomization() = SessionCustomization().apply {
        actions.add(ImageAction())
        actions.add(VideoAction())
        actions.add(OrderAction())
    }

    @JvmStatic
    fun startTeamSession(context: Context, teamId: String) {
        if (!ImRouter.isLogin()) {
            ImRouter.loginByOneKeyLogin(context, true)
            return
        }
        YDLTeamMessageActivity.start(context, teamId, SessionCustomization())
    }
}
