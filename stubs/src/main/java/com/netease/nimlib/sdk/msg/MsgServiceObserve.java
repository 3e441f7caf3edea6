/* Stand-in for the NetEase IM SDK (com.netease.nimlib), not served: see NIMClient. */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.model.MessageReceipt;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Registers the observers of received messages, of a message's status and of the sessions. */
public class MsgServiceObserve {
    final List<Observer<List<IMMessage>>> received = new CopyOnWriteArrayList<>();
    final List<Observer<IMMessage>> status = new CopyOnWriteArrayList<>();
    final List<Observer<List<RecentContact>>> recent = new CopyOnWriteArrayList<>();

    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        if (register) received.add(observer); else received.remove(observer);
    }

    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        if (register) status.add(observer); else status.remove(observer);
    }

    final List<Observer<List<MessageReceipt>>> receipts = new CopyOnWriteArrayList<>();

    public void observeMessageReceipt(Observer<List<MessageReceipt>> observer, boolean register) {
        if (register) receipts.add(observer); else receipts.remove(observer);
    }

    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        if (register) recent.add(observer); else recent.remove(observer);
    }
}
