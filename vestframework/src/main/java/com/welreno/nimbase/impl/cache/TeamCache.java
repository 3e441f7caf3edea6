/* Part of the NIM UIKit stand-in (the NetEase IM UI kit is not served): the base the chat pages call, plain and working. */
package com.welreno.nimbase.impl.cache;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.TeamMember;

/** The members of the account's teams, as the IM client holds them. */
public class TeamCache {
    /**
     * Holds no state; the single instance exists only to be shared.
     */
    private static final TeamCache instance = new TeamCache();

    public static TeamCache getInstance() {
        return instance;
    }

    /** The member of the team, or null when the account is none of its members. */
    public TeamMember getTeamMember(String teamId, String account) {
        // Nothing is cached here: each call goes to the IM client's team service with the team id
        // and account unchanged.
        return NIMClient.getService(TeamService.class).queryTeamMemberBlock(teamId, account);
    }
}
