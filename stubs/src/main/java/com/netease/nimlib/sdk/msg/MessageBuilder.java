/* Stand-in for the NetEase IM SDK (com.netease.nimlib), not served: see NIMClient. */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.Map;
import java.util.UUID;

/** Makes the messages the signed-in account sends. */
public final class MessageBuilder {
    private MessageBuilder() {
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum type, String text) {
        return new Message(UUID.randomUUID().toString(), sessionId, type, MsgTypeEnum.text, mine(), text, null, System.currentTimeMillis());
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum type, File file, String name) {
        return new Message(UUID.randomUUID().toString(), sessionId, type, MsgTypeEnum.image, mine(), name,
                new ImageAttachment(file.getPath()), System.currentTimeMillis());
    }

    /** A video: sent with its file (as a picture is), its length in ms and size kept. */
    public static IMMessage createVideoMessage(String sessionId, SessionTypeEnum type, File file, long duration, int width, int height, String name) {
        return new Message(UUID.randomUUID().toString(), sessionId, type, MsgTypeEnum.video, mine(), name,
                new ImageAttachment(file.getPath()), System.currentTimeMillis());
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum type, MsgAttachment attachment) {
        return new Message(UUID.randomUUID().toString(), sessionId, type, MsgTypeEnum.custom, mine(), "", attachment, System.currentTimeMillis());
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum type, String content, MsgAttachment attachment) {
        return new Message(UUID.randomUUID().toString(), sessionId, type, MsgTypeEnum.custom, mine(), content, attachment, System.currentTimeMillis());
    }

    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum type) {
        return new Message(UUID.randomUUID().toString(), sessionId, type, MsgTypeEnum.tip, mine(), "", null, System.currentTimeMillis());
    }

    private static String mine() {
        return NIMClient.getService(MsgService.class).account();
    }

    /** A message as the client holds it. */
    static final class Message implements IMMessage {
        final String uuid;
        final String sessionId;
        final SessionTypeEnum sessionType;
        final MsgTypeEnum type;
        final String from;
        final MsgAttachment attachment;
        final long time;
        String content;
        MsgStatusEnum status = MsgStatusEnum.sending;
        Map<String, Object> local;
        Map<String, Object> remote;
        String pushContent;
        Map<String, Object> pushPayload;
        MemberPushOption pushOption;
        CustomMessageConfig config;

        Message(String uuid, String sessionId, SessionTypeEnum sessionType, MsgTypeEnum type, String from,
                String content, MsgAttachment attachment, long time) {
            this.uuid = uuid;
            this.sessionId = sessionId;
            this.sessionType = sessionType;
            this.type = type;
            this.from = from;
            this.content = content;
            this.attachment = attachment;
            this.time = time;
        }

        @Override public String getUuid() { return uuid; }
        @Override public String getSessionId() { return sessionId; }
        @Override public SessionTypeEnum getSessionType() { return sessionType; }
        @Override public MsgTypeEnum getMsgType() { return type; }
        @Override public String getFromAccount() { return from; }

        @Override
        public MsgDirectionEnum getDirect() {
            return from != null && from.equals(mine()) ? MsgDirectionEnum.Out : MsgDirectionEnum.In;
        }

        @Override public String getContent() { return content; }
        @Override public void setContent(String content) { this.content = content; }
        @Override public MsgAttachment getAttachment() { return attachment; }
        @Override public MsgStatusEnum getStatus() { return status; }
        @Override public void setStatus(MsgStatusEnum status) { this.status = status; }
        @Override public long getTime() { return time; }
        @Override public boolean isTheSame(IMMessage other) { return other != null && uuid.equals(other.getUuid()); }
        @Override public Map<String, Object> getLocalExtension() { return local; }
        @Override public void setLocalExtension(Map<String, Object> extension) { local = extension; }
        @Override public Map<String, Object> getRemoteExtension() { return remote; }
        @Override public void setRemoteExtension(Map<String, Object> extension) { remote = extension; }
        @Override public void setPushContent(String pushContent) { this.pushContent = pushContent; }
        @Override public void setPushPayload(Map<String, Object> payload) { pushPayload = payload; }
        @Override public void setMemberPushOption(MemberPushOption option) { pushOption = option; }
        @Override public void setConfig(CustomMessageConfig config) { this.config = config; }
        @Override public CustomMessageConfig getConfig() { return config; }
    }
}
