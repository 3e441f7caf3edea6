/*
 * Maps a message's type to the row class that draws it; getHolderClasses lists every class that
 * mapping can return, so the adapter knows all row kinds.
 */
package com.welreno.uikit.business.session.viewholder;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Arrays;
import java.util.List;

/** The row of each kind of message: text, picture, tip, and the custom cards. */
public final class MessageViewHolderRegistry {
    private MessageViewHolderRegistry() {
    }

    public static List<Class<? extends MessageViewHolderBase>> getHolderClasses() {
        return Arrays.asList(MsgViewHolderText.class, MsgViewHolderPicture.class, MsgViewHolderTip.class, MsgViewHolderCard.class);
    }

    /**
     * Tips and notifications share the tip row; any type not named here, such as audio, falls to
     * the text row, which shows getContent.
     */
    public static Class<? extends MessageViewHolderBase> getHolderClass(IMMessage message) {
        switch (message.getMsgType()) {
            case tip:
            case notification:
                return MsgViewHolderTip.class;
            case custom:
                return MsgViewHolderCard.class;
            case image:
                return MsgViewHolderPicture.class;
            default:
                return MsgViewHolderText.class;
        }
    }
}
