/* Stand-in for the NetEase IM SDK (com.netease.nimlib), not served: see NIMClient. */
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/** How a message counts: whether it adds to the session's unread count. */
public class CustomMessageConfig implements Serializable {
    public boolean enableUnreadCount = true;
}
