/* Part of the NIM UIKit stand-in (the NetEase IM UI kit is not served): the base the chat pages call, plain and working. */
package com.welreno.nimbase.business.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;

import session.SessionParams;

/** An action of the chat input's "more" panel: its icon and title, and what a tap does in the chat it is in. */
public abstract class BaseAction implements Serializable {
    /**
     * Resource ids of the panel's icon and title text.
     */
    private final int iconResId;
    private final int titleId;
    /**
     * Transient, so it is null after deserialization. setContainer must run before getActivity,
     * getAccount, getSessionType or sendMessage.
     */
    private transient SessionParams container;
    /**
     * 0 until setIndex runs.
     */
    private int index;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public SessionParams getContainer() {
        return container;
    }

    public void setContainer(SessionParams container) {
        this.container = container;
    }

    public Activity getActivity() {
        // These three getters read the container's fields directly.
        return container.activity;
    }

    public String getAccount() {
        return container.account;
    }

    public SessionTypeEnum getSessionType() {
        return container.sessionType;
    }

    /** Its place in the input's actions, which its request codes carry. */
    public void setIndex(int index) {
        this.index = index;
    }

    /** A request code for a page this action opens: its place above the low 8 bits of [requestCode]. */
    protected int makeRequestCode(int requestCode) {
        // Adding 1 keeps the high part nonzero even for index 0. For example, index 2 and code 5
        // give (3 << 8) + 5 = 773. Bits of requestCode above the low byte are dropped.
        return ((index + 1) << 8) + (requestCode & 0xff);
    }

    /** The answer of a page this action opened, with its own request code. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected void sendMessage(IMMessage message) {
        // Hands the message to the chat's proxy, which does the sending.
        container.proxy.sendMessage(message);
    }

    public abstract void onClick();
}
