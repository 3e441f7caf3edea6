/*
 * Feeds IM messages to a multi-type RecyclerView list and decides which messages show a send-time
 * header. Each view holder class from MessageViewHolderRegistry gets its own view type, and all of
 * them share one item layout. Time visibility is kept as a set of message uuids. appendMessages
 * runs each new message through decideShowTime against the last message that showed a time.
 * removeMessage passes a removed message's header on to a neighbour through updateTimeAnchor. Send
 * progress is kept per uuid, and the session id, callback and event listener are only stored and
 * returned.
 */
package com.welreno.uikit.business.session.module.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.welreno.im.R;
import com.welreno.nimbase.api.NimConfig;
import com.welreno.nimbase.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.welreno.nimbase.common.ui.recyclerview.holder.BaseViewHolder;
import com.welreno.uikit.business.session.viewholder.MessageViewHolderBase;
import com.welreno.uikit.business.session.viewholder.MessageViewHolderRegistry;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import callback.SessionCallback;

/**
 * 消息收发适配器
 */
public class MsgAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage, BaseViewHolder> {

    private SessionCallback sessionCallback;
    private MsgAdapterEventListener eventListener;

    /**
     * The newest message showing a time, which the next appendMessages call measures intervals
     * from unless anchor is true.
     */
    private IMMessage lastTimeMessage; // 非通知消息

    private Set<String> timeVisibleUuids = new HashSet<>(); // 时间显示

    private Map<String, Float> progressMap = new HashMap<>(); // 需要显示进度的map表

    private Map<Class<? extends MessageViewHolderBase>, Integer> viewTypeMap = new HashMap<>(); // viewType表

    private String sessionId;

    MsgAdapter(RecyclerView view, List<IMMessage> data, SessionCallback callback) {
        super(view, data);

        // View types run 1, 2, 3 in registry order, and viewTypeMap maps each holder class back to
        // its number for getItemViewType.
        int index = 0;
        // init view holders
        List<Class<? extends MessageViewHolderBase>> holders = MessageViewHolderRegistry.getHolderClasses();

        for (Class<? extends MessageViewHolderBase> cls : holders) {
            index += 1;
            addItemType(index, R.layout.im_nim_message_item, cls);

            viewTypeMap.put(cls, index);
        }

        this.sessionCallback = callback;
    }

    // 更新时间显示
    private void updateTimeAnchor(IMMessage message, int position) {
        // Only a removed message that was showing a time needs its header passed on, and its uuid
        // is dropped from the set first.
        if (!isTimeVisible(message)) {
            return;
        }
        setTimeVisible(message, false);

        if (getDataSize() <= 0) {
            lastTimeMessage = null;
            return;
        }

        // remove has already shifted the list, so position now holds the message after the removed
        // one. When the last message was removed, position equals the size and the previous
        // message is used instead. Example: removing index 4 of 5 leaves size 4, so index 3 is
        // used.
        int lastValidMsgIndex = position == getDataSize() ? position - 1 : position;
        IMMessage msgNeedTime = getItem(lastValidMsgIndex);

        // Notification messages never show a time, so nothing inherits the header. If the removed
        // message was the reference, the newest message still showing a time becomes the
        // reference, or null if none does.
        if (isNotificationMessage(msgNeedTime)) {
            setTimeVisible(msgNeedTime, false);

            if (lastTimeMessage != null && lastTimeMessage.isTheSame(message)) {
                lastTimeMessage = null;
                for (int i = getDataSize() - 1; i >= 0; --i) {
                    IMMessage item = getItem(i);
                    if (isTimeVisible(item)) {
                        lastTimeMessage = item;
                        break;
                    }
                }
            }
        } else {
            setTimeVisible(msgNeedTime, true);

            // The inheriting message becomes the reference only when there was none or when the
            // removed message was the reference.
            if (lastTimeMessage == null || (lastTimeMessage != null && lastTimeMessage.isTheSame(message))) {
                lastTimeMessage = msgNeedTime;
            }
        }
    }

    // need show time
    private boolean decideShowTime(final IMMessage message, IMMessage lastShowTimeMsg) {
        // Returns true when the message shows a time and should become the next interval
        // reference.
        boolean need = true;
        if (isNotificationMessage(message)) {
            setTimeVisible(message, false);
            need = false;
        } else {
            // With no reference, as on an anchored append, a non-notification message always shows
            // its time.
            if (lastShowTimeMsg == null) {
                setTimeVisible(message, true);
            } else {
                long lastTime = lastShowTimeMsg.getTime();
                long time = message.getTime();

                long interval = time - lastTime;
                // An identical timestamp shows the time and also sets the lastTimeMessage field at
                // once, whatever update2lastTimeMsg is.
                if (interval == 0) {
                    setTimeVisible(message, true);
                    lastTimeMessage = message;
                } else if (interval < NimConfig.getInstance().messageTimeInterval) {
                    setTimeVisible(message, false);
                    need = false;
                } else {
                    setTimeVisible(message, true);
                }
            }
        }

        return need;
    }

    // 聊天室消息和通知类消息都视为通知消息
    private boolean isNotificationMessage(IMMessage message) {
        // Every chat room message counts as a notification, whatever its type.
        if (message.getSessionType() == SessionTypeEnum.ChatRoom) {
            return true;
        }

        switch (message.getMsgType()) {
            case notification:
                return true;
            default:
                return false;
        }
    }

    // 标记消息发送时间是否显示
    public void setTimeVisible(IMMessage message, boolean visible) {
        if (visible) {
            timeVisibleUuids.add(message.getUuid());
        } else {
            timeVisibleUuids.remove(message.getUuid());
        }
    }

    // 消息发送时间是否显示
    public boolean isTimeVisible(IMMessage message) {
        return timeVisibleUuids.contains(message.getUuid());
    }

    @Override
    protected String getItemKey(IMMessage message) {
        return message.getUuid();
    }


    /**
     * Scans from the newest end and copies the local extension into the first entry that isTheSame
     * as the argument, then refreshes that row; with no match nothing changes.
     */
    public void updateLocalExtension(IMMessage message) {
        int i;
        for (i = getData().size() - 1; i >= 0; i--) {
            if (getData().get(i).isTheSame(message)) {
                getData().get(i).setLocalExtension(message.getLocalExtension());
                notifyItemChanged(i);
                return;
            }

        }
    }

    /**
     * With anchor set, time decisions restart from no reference. update2lastTimeMsg decides
     * whether this batch's last time-showing message is stored as the reference. No messages are
     * inserted into the list here.
     */
    public void appendMessages(List<IMMessage> items, boolean anchor, boolean update2lastTimeMsg) {
        IMMessage lastShowTimeMsg = anchor ? null : lastTimeMessage;
        for (IMMessage message : items) {
            if (decideShowTime(message, lastShowTimeMsg)) {
                lastShowTimeMsg = message;
            }
        }

        if (update2lastTimeMsg) {
            lastTimeMessage = lastShowTimeMsg;
        }
    }


    /**
     * A null item is ignored. The search stops at the first isTheSame match, and index ends equal
     * to the size when nothing matches, which skips removal.
     */
    public void removeMessage(IMMessage item, boolean whetherNeedAnchor) {
        if (item == null)
            return;

        int index = 0;
        for (IMMessage message : getData()) {
            if (message.isTheSame(item)) {
                break;
            }

            index += 1;
        }

        if (index < getDataSize()) {
            remove(index);

            if (whetherNeedAnchor) {
                updateTimeAnchor(item, index);
            }
        }
    }

    @Override
    protected int getItemViewType(IMMessage item) {
        Class<? extends MessageViewHolderBase> typeClass = MessageViewHolderRegistry.getHolderClass(item);
        // The holder class must be one registered in the constructor; otherwise get returns null
        // and unboxing it throws NullPointerException.
        int type = viewTypeMap.get(typeClass);
        return type;
    }

    // 获取消息发送进度
    public float getProgress(IMMessage message) {
        Float progress = progressMap.get(message.getUuid());
        // Messages with no recorded progress report 0.
        if (progress == null) {
            return 0;
        }

        return progress;
    }
    // 设置消息发送进度
    public void setProgress(IMMessage message, float progress) {
        progressMap.put(message.getUuid(), progress);
    }

    /**
     * some event
     */
    public interface MsgAdapterEventListener {
        boolean onItemLongClick(View v,View headView, IMMessage message);

        void onResend(IMMessage message);

        void onAvatarClick(IMMessage message);
    }

    public void setEventListener(MsgAdapterEventListener listener) {
        this.eventListener = listener;
    }

    public MsgAdapterEventListener getEventListener() {
        return eventListener;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionCallback getSessionCallback() {
        return sessionCallback;
    }
}
