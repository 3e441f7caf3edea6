/* Stand-in for the NetEase IM SDK (com.netease.nimlib), not served: see NIMClient. */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder.Message;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The signed-in account's sessions: their messages, unread counts, sending and the chatting session. */
public class MsgService {
    public static final String MSG_CHATTING_ACCOUNT_ALL = "all";
    public static final String MSG_CHATTING_ACCOUNT_NONE = null;
    /** The code a send fails with when the client is not signed in to IM. */
    static final int NOT_SIGNED_IN = 403;

    private String account;
    private MsgAttachmentParser parser;
    private final Map<String, List<IMMessage>> sessions = new LinkedHashMap<>();
    private final Map<String, Integer> unread = new HashMap<>();
    private String chatting;

    public synchronized String account() {
        return account;
    }

    /** Takes the account's messages from the IM server's answer ({"messages": [...]}); null signs out. */
    public synchronized void load(String account, JSONObject data) {
        this.account = account;
        sessions.clear();
        unread.clear();
        JSONArray messages = data == null ? new JSONArray() : data.optJSONArray("messages");
        for (int i = 0; messages != null && i < messages.length(); i++) {
            JSONObject item = messages.optJSONObject(i);
            IMMessage message = read(item);
            add(message);
            if (message.getDirect() == MsgDirectionEnum.In && !item.optBoolean("read")) {
                unread.merge(message.getSessionId(), 1, Integer::sum);
            }
        }
        if (account != null) NIMClient.post(this::reportRecent);
    }

    private IMMessage read(JSONObject item) {
        boolean team = item.has("team");
        String from = item.optString("from");
        String session = team ? item.optString("team") : (from.equals(account) ? item.optString("to") : from);
        MsgTypeEnum type = MsgTypeEnum.valueOf(item.optString("type", "text"));
        MsgAttachment attachment = null;
        if (type == MsgTypeEnum.custom && parser != null) {
            Object attach = item.opt("attach");
            attachment = parser.parse(attach == null ? "{}" : attach.toString());
        } else if (type == MsgTypeEnum.image || type == MsgTypeEnum.video) {
            JSONObject attach = item.optJSONObject("attach");
            attachment = attach == null ? new ImageAttachment(item.optString("attach"))
                    : new ImageAttachment(attach.optString("path", null), attach.optString("url", null));
        }
        Message message = new Message(item.optString("uuid", from + "-" + item.optLong("time")), session,
                team ? SessionTypeEnum.Team : SessionTypeEnum.P2P, type, from, item.optString("content"), attachment, item.optLong("time"));
        message.status = MsgStatusEnum.success;
        return message;
    }

    private void add(IMMessage message) {
        List<IMMessage> list = sessions.get(message.getSessionId());
        if (list == null) sessions.put(message.getSessionId(), list = new ArrayList<>());
        list.add(message);
    }

    public synchronized void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    /** Sends the message to the IM server, which keeps it; it is then reported sent (or failed) to the status observers. A client not signed in refuses it. */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        boolean signedIn;
        synchronized (this) {
            signedIn = account != null;
            if (signedIn && !resend) add(message);
        }
        JSONObject body = new JSONObject();
        try {
            body.put("uuid", message.getUuid()).put("from", message.getFromAccount()).put("type", message.getMsgType().name())
                    .put("content", message.getContent()).put("time", message.getTime());
            if (message.getSessionType() == SessionTypeEnum.Team) body.put("team", message.getSessionId());
            else body.put("to", message.getSessionId());
            if (message.getAttachment() != null) body.put("attach", message.getAttachment().toJson(true));
            if (message.getRemoteExtension() != null) body.put("ext", new JSONObject(message.getRemoteExtension()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // A picture's address on the IM server comes back with the answer.
        InvocationFuture<Void> future = !signedIn ? new InvocationFuture<>() : NIMClient.call("send", body, data -> {
            if (message.getAttachment() instanceof ImageAttachment && data instanceof JSONObject) {
                ((ImageAttachment) message.getAttachment()).setUrl(((JSONObject) data).optString("url", null));
            }
            return null;
        });
        future.setCallback(new com.netease.nimlib.sdk.RequestCallback<Void>() {
            @Override public void onSuccess(Void result) { sent(message, MsgStatusEnum.success); }
            @Override public void onFailed(int code) { sent(message, MsgStatusEnum.fail); }
            @Override public void onException(Throwable exception) { sent(message, MsgStatusEnum.fail); }
        });
        if (!signedIn) future.done(NOT_SIGNED_IN, null);
        return future;
    }

    private void sent(IMMessage message, MsgStatusEnum status) {
        message.setStatus(status);
        for (Observer<IMMessage> observer : observe().status) observer.onEvent(message);
        reportRecent();
    }

    /** Keeps a message in the session without sending it. */
    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        synchronized (this) {
            add(message);
        }
        if (notify) reportRecent();
        InvocationFuture<Void> future = new InvocationFuture<>();
        future.done(200, null);
        return future;
    }

    /** Keeps a changed message (its local extension) in place of the one held. */
    public synchronized void updateIMMessage(IMMessage message) {
        List<IMMessage> list = sessions.get(message.getSessionId());
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.get(i).isTheSame(message)) list.set(i, message);
        }
    }

    /** Keeps a message's new status and tells the status observers. */
    public void updateIMMessageStatus(IMMessage message) {
        updateIMMessage(message);
        for (Observer<IMMessage> observer : observe().status) observer.onEvent(message);
    }

    /** The session's messages, oldest first. */
    public synchronized List<IMMessage> queryMessageListBlock(String sessionId) {
        List<IMMessage> list = sessions.get(sessionId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public synchronized List<RecentContact> queryRecentContactsBlock() {
        List<RecentContact> list = new ArrayList<>();
        for (Map.Entry<String, List<IMMessage>> session : sessions.entrySet()) {
            List<IMMessage> messages = session.getValue();
            list.add(new RecentContact(messages.get(messages.size() - 1), unread.getOrDefault(session.getKey(), 0)));
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return list;
    }

    public synchronized int getTotalUnreadCount() {
        int total = 0;
        for (int count : unread.values()) total += count;
        return total;
    }

    public void clearUnreadCount(String sessionId, SessionTypeEnum type) {
        synchronized (this) {
            if (unread.remove(sessionId) == null) return;
        }
        reportRecent();
    }

    public void clearChattingHistory(String sessionId, SessionTypeEnum type) {
        synchronized (this) {
            sessions.remove(sessionId);
            unread.remove(sessionId);
        }
        reportRecent();
    }

    /** Clears the session's history on the IM server for this account (what it answers at the next sign-in); the messages the client holds stay (clearChattingHistory drops them). */
    public void clearServerHistory(String sessionId, SessionTypeEnum type) {
        JSONObject body = new JSONObject();
        try {
            body.put(type == SessionTypeEnum.Team ? "team" : "to", sessionId).put("account", account()).put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        NIMClient.call("clear", body, data -> null);
    }

    /** The session the user is looking at: what it holds and what arrives there counts as read. */
    public void setChattingAccount(String sessionId, SessionTypeEnum type) {
        synchronized (this) {
            chatting = sessionId;
        }
        if (sessionId != null && !MSG_CHATTING_ACCOUNT_ALL.equals(sessionId)) clearUnreadCount(sessionId, type);
    }

    public synchronized String getChattingAccount() {
        return chatting;
    }

    private void reportRecent() {
        List<RecentContact> recent = queryRecentContactsBlock();
        for (Observer<List<RecentContact>> observer : observe().recent) observer.onEvent(recent);
    }

    private static MsgServiceObserve observe() {
        return NIMClient.getService(MsgServiceObserve.class);
    }
}
