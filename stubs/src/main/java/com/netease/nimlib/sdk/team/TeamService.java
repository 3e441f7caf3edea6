/* Stand-in for the NetEase IM SDK (com.netease.nimlib), not served: see NIMClient. */
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

/** The teams of the account: those its messages name. */
public class TeamService {
    public Team queryTeamBlock(String teamId) {
        List<IMMessage> messages = NIMClient.getService(MsgService.class).queryMessageListBlock(teamId);
        return !messages.isEmpty() && messages.get(0).getSessionType() == SessionTypeEnum.Team ? new Team(teamId) : null;
    }
}
