/* Stand-in for the NetEase IM SDK (com.netease.nimlib), not served: see NIMClient. */
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;
import java.util.List;

/** A team message's push to chosen members. */
public class MemberPushOption implements Serializable {
    private boolean forcePush;
    private String forcePushContent;
    private List<String> forcePushList;

    public void setForcePush(boolean forcePush) { this.forcePush = forcePush; }
    public boolean isForcePush() { return forcePush; }
    public void setForcePushContent(String content) { this.forcePushContent = content; }
    public String getForcePushContent() { return forcePushContent; }
    public void setForcePushList(List<String> list) { this.forcePushList = list; }
    public List<String> getForcePushList() { return forcePushList; }
}
