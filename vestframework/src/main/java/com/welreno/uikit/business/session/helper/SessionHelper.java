/*
 * One shared instance tracks the chat list panel set by setOpenList. clearMessages and sendMessage
 * reach that panel when one is set and leave the screen alone otherwise. isEnabled only looks
 * names up in a static set.
 */
package com.welreno.uikit.business.session.helper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.welreno.uikit.business.session.module.list.MessageListPanel;

import java.util.HashSet;
import java.util.Set;

/** The open chat's helper: shows in it the messages sent from outside its input, clears its messages, and the chat features switched on. */
public class SessionHelper {
    private static final SessionHelper instance = new SessionHelper();
    private static final Set<String> enabled = new HashSet<>();
    /**
     * Only one panel is held at a time: a new one replaces the old, and passing null stops the
     * screen updates.
     */
    private MessageListPanel openList;

    public static SessionHelper getInstance() {
        return instance;
    }

    /** Whether a chat feature ("chatEvent": the quick replies) is switched on; none is in this build. */
    public static boolean isEnabled(String feature) {
        // A name not in the set answers false.
        return enabled.contains(feature);
    }

    public void setOpenList(MessageListPanel list) {
        openList = list;
    }

    /** Drops the session's messages from the IM client and from the open chat. */
    public void clearMessages(String sessionId) {
        // The session type comes from the id alone: an id that queryTeamBlock finds as a team is
        // cleared as a team chat, and any other id as a one-to-one chat.
        SessionTypeEnum type = NIMClient.getService(TeamService.class).queryTeamBlock(sessionId) != null
                ? SessionTypeEnum.Team : SessionTypeEnum.P2P;
        // The IM client drops the session's stored history first; the open list is then refreshed
        // from it.
        NIMClient.getService(MsgService.class).clearChattingHistory(sessionId, type);
        // The open list reloads its history, so the cleared messages disappear from the screen.
        if (openList != null) openList.loadHistory();
    }

    /** A message sent from elsewhere (the booking calendar) shows in the open chat. */
    public void sendMessage(IMMessage message) {
        // The message is only handed to the list's onMsgSend. With no chat open, this helper shows
        // it nowhere.
        if (openList != null) openList.onMsgSend(message);
    }
}
