/*
 * Sends each picked or photographed image as an image message; the parent class handles the
 * choice, permissions and picking, and this class only builds the message for the current session
 * and passes it to sendMessage.
 */
package com.welreno.uikit.business.session.actions;

import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.welreno.im.R;

import java.io.File;

/**
 * 图片Action，发送图片消息
 */
public class ImageAction extends PickImageAction {

    public ImageAction() {
        super(R.drawable.im_chatbar_colormore_photo, R.string.im_input_panel_photo, true);
    }

    @Override
    protected void sendImageFile(File imageFile) {
        IMMessage message = null;
        // Chat rooms need the chat-room builder, which takes no session type; a null container
        // falls through to the ordinary builder with getSessionType().
        if (getContainer() != null && getContainer().sessionType == SessionTypeEnum.ChatRoom) {
            // The file name doubles as the display name in both branches.
            message = ChatRoomMessageBuilder.createChatRoomImageMessage(getAccount(), imageFile, imageFile.getName());
        } else {
            message = MessageBuilder.createImageMessage(getAccount(), getSessionType(), imageFile, imageFile.getName());
        }
        sendMessage(message);
    }
}
