/* Stand-in for the NetEase IM SDK (com.netease.nimlib), not served: see NIMClient. */
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** The account's teams as the IM server answered them at sign-in: name, all-mute switch, members, how they notify. */
public class TeamService {
    private final Map<String, Team> teams = new LinkedHashMap<>();
    private String account;

    /** Takes the teams of the IM server's sign-in answer ({"teams": [...]}); null signs out. */
    public synchronized void load(String account, JSONObject data) {
        this.account = account;
        teams.clear();
        JSONArray list = data == null ? null : data.optJSONArray("teams");
        for (int i = 0; list != null && i < list.length(); i++) {
            Team team = Team.read(list.optJSONObject(i), account);
            teams.put(team.getId(), team);
        }
    }

    public synchronized Team queryTeamBlock(String teamId) {
        return teams.get(teamId);
    }

    public synchronized TeamMember queryTeamMemberBlock(String teamId, String account) {
        Team team = teams.get(teamId);
        return team == null ? null : team.member(account);
    }

    /** Sets how the team's messages notify the account; the IM server keeps it. */
    public InvocationFuture<Void> muteTeam(String teamId, TeamMessageNotifyTypeEnum type) {
        JSONObject body = new JSONObject();
        try {
            body.put("team", teamId).put("account", account).put("notify", type.getValue());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return NIMClient.call("team/mute", body, data -> {
            Team team = queryTeamBlock(teamId);
            if (team != null) team.setMessageNotifyType(type);
            return null;
        });
    }
}
