/* Stand-in for the NetEase IM SDK (com.netease.nimlib), not served: see NIMClient. */
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/** A message's attachment, sent as its JSON. */
public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
