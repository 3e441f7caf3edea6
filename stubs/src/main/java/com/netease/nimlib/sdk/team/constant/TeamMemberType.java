/* Stand-in for the NetEase IM SDK (com.netease.nimlib), not served: see NIMClient. */
package com.netease.nimlib.sdk.team.constant;

/** A member's role in its team. */
public enum TeamMemberType {
    Normal, Owner, Manager
}
