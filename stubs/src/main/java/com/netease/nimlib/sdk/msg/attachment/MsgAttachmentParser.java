/* Stand-in for the NetEase IM SDK (com.netease.nimlib), not served: see NIMClient. */
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/** Turns a custom message's JSON into the app's attachment. */
public interface MsgAttachmentParser extends Serializable {
    MsgAttachment parse(String json);
}
