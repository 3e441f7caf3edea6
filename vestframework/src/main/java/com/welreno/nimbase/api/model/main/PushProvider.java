/* Part of the NIM UIKit stand-in (the NetEase IM UI kit is not served): the base the chat pages call, plain and working. */
package com.welreno.nimbase.api.model.main;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

/** Gives a sent message its push text and payload. */
public interface PushProvider {
    /**
     * The text the push shows for this message.
     */
    String getPushContent(IMMessage message);

    /**
     * Extra keys and values sent with the push for the same message.
     */
    Map<String, Object> getPushPayload(IMMessage message);
}
