/*
 * Keeps one chat's messages in a RecyclerView whose adapter shares the panel's own items list, so
 * every change to items is followed by a matching adapter notify call. The constructor registers a
 * status observer, a user-info observer and the panel as SessionHelper's open list, then
 * loadHistory fills the list; onDestroy undoes all three registrations. New messages come in
 * through addMessages (filtered to this session) and onMsgSend (skipped when already shown), and
 * status changes replace rows in place.
 */
package com.welreno.uikit.business.session.module.list;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.welreno.im.R;
import com.welreno.nimbase.impl.cache.UserInfoCache;
import com.welreno.uikit.business.session.helper.SessionHelper;

import java.util.ArrayList;
import java.util.List;

import session.SessionParams;

/** The chat's message list: the session's history from the IM client, then what is sent and received, newest last. */
public class MessageListPanel {
    private SessionParams params;
    private final RecyclerView listView;
    /**
     * The same list object is handed to MsgAdapter, so it may only change together with a notify
     * call on the adapter.
     */
    private final List<IMMessage> items = new ArrayList<>();
    private final MsgAdapter adapter;

    /**
     * Swaps in the updated message object for every row that isTheSame and redraws just that row;
     * messages of other sessions never match and leave the list alone.
     */
    private final Observer<IMMessage> statusObserver = message -> {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isTheSame(message)) {
                items.set(i, message);
                refreshItem(i);
            }
        }
    };

    /**
     * Names are looked up in UserInfoCache when a row binds, so any change there redraws every
     * row.
     */
    private final Runnable userObserver = this::refreshMessageList;

    public MessageListPanel(SessionParams params, View rootView, IMMessage anchor, boolean recordOnly, boolean remote) {
        this.params = params;
        listView = rootView.findViewById(R.id.messageListView);
        listView.setLayoutManager(new LinearLayoutManager(params.activity));
        adapter = new MsgAdapter(listView, items, params.proxy);
        adapter.setSessionId(params.account);
        listView.setAdapter(adapter);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, true);
        SessionHelper.getInstance().setOpenList(this);
        UserInfoCache.getInstance().observe(userObserver, true);
        loadHistory();
    }

    /** Shows the session's messages as the IM client holds them. */
    public void loadHistory() {
        // Clearing first makes a reload replace the list instead of adding a second copy of the
        // history.
        items.clear();
        items.addAll(NIMClient.getService(MsgService.class).queryMessageListBlock(params.account));
        adapter.appendMessages(items, true, true);
        adapter.notifyDataSetChanged();
        scrollToBottom();
    }

    public void updateParams(SessionParams params, IMMessage anchor) {
        this.params = params;
        adapter.setSessionId(params.account);
        loadHistory();
    }

    /**
     * Keeps only messages whose session id equals this panel's account, and does nothing if none
     * match. With 10 rows and a batch of 3 of which 2 match, the adapter is told of 2 rows
     * inserted at position 10; unlike onMsgSend it does not scroll.
     */
    public void addMessages(List<IMMessage> messages) {
        List<IMMessage> mine = new ArrayList<>();
        for (IMMessage message : messages) {
            if (params.account.equals(message.getSessionId())) mine.add(message);
        }
        if (mine.isEmpty()) return;
        adapter.appendMessages(mine, false, true);
        items.addAll(mine);
        adapter.notifyItemRangeInserted(items.size() - mine.size(), mine.size());
    }

    /**
     * A message already in the list is ignored, so one sent message reported twice shows as one
     * row.
     */
    public void onMsgSend(IMMessage message) {
        for (IMMessage item : items) {
            if (item.isTheSame(message)) return;
        }
        List<IMMessage> sent = new ArrayList<>();
        sent.add(message);
        adapter.appendMessages(sent, false, true);
        items.add(message);
        adapter.notifyItemInserted(items.size() - 1);
        scrollToBottom();
    }

    public void scrollToBottom() {
        // Skipping an empty list avoids asking for position -1.
        if (!items.isEmpty()) listView.scrollToPosition(items.size() - 1);
    }

    private void refreshItem(int index) {
        adapter.notifyItemChanged(index);
    }

    public void refreshMessageList() {
        adapter.notifyDataSetChanged();
    }

    public void refreshReceipts() {
        adapter.notifyDataSetChanged();
    }

    public void onPanelExpanded() {
        scrollToBottom();
    }

    public void setBackground(String uri, int color) {
        if (color != 0) listView.setBackgroundColor(color);
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, false);
        SessionHelper.getInstance().setOpenList(null);
        UserInfoCache.getInstance().observe(userObserver, false);
    }
}
