/* Stand-in for the NetEase IM SDK (com.netease.nimlib), not served: see NIMClient. */
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;

/** A member of a team: its role there. */
public class TeamMember {
    private final TeamMemberType type;

    public TeamMember(TeamMemberType type) {
        this.type = type;
    }

    public TeamMemberType getType() {
        return type;
    }
}
