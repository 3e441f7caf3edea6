/* Stand-in for the NetEase IM SDK (com.netease.nimlib), not served: see NIMClient. */
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** A team: its id and name, whether all but its owner and managers are muted, its members, how it notifies the account. */
public class Team {
    private final String id;
    private final String name;
    private final boolean allMute;
    private final String account;
    private final Map<String, TeamMember> members = new LinkedHashMap<>();
    private TeamMessageNotifyTypeEnum notifyType = TeamMessageNotifyTypeEnum.All;

    private Team(String id, String name, boolean allMute, String account) {
        this.id = id;
        this.name = name;
        this.allMute = allMute;
        this.account = account;
    }

    /** A team of the IM server's answer: {"id", "name", "allMute", "members": [{"account", "type", "notify"}]}, as [account] sees it. */
    public static Team read(JSONObject item, String account) {
        Team team = new Team(item.optString("id"), item.optString("name"), item.optBoolean("allMute"), account);
        JSONArray list = item.optJSONArray("members");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject member = list.optJSONObject(i);
            String who = member.optString("account");
            team.members.put(who, new TeamMember(TeamMemberType.valueOf(member.optString("type", "Normal"))));
            if (who.equals(account)) {
                for (TeamMessageNotifyTypeEnum type : TeamMessageNotifyTypeEnum.values()) {
                    if (type.getValue() == member.optInt("notify")) team.notifyType = type;
                }
            }
        }
        return team;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isAllMute() {
        return allMute;
    }

    /** Whether the account is still one of its members. */
    public boolean isMyTeam() {
        return members.containsKey(account);
    }

    public TeamMember member(String account) {
        return members.get(account);
    }

    public TeamMessageNotifyTypeEnum getMessageNotifyType() {
        return notifyType;
    }

    public void setMessageNotifyType(TeamMessageNotifyTypeEnum type) {
        notifyType = type;
    }
}
