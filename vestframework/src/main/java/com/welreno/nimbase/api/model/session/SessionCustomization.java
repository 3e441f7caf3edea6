/*
 * Serializable set of options for a chat session screen: extra actions, title-bar buttons, a
 * background color or image, and sticker support. Its overridable hooks have these defaults: they
 * create no sticker attachment, allow every message, and ignore activity results.
 */
package com.welreno.nimbase.api.model.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.welreno.nimbase.business.session.actions.BaseAction;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 聊天界面定制
 */
public class SessionCustomization implements Serializable {
    public ArrayList<BaseAction> actions = new ArrayList<>(); // + 对应的Action

    public ArrayList<OptionsButton> buttons = new ArrayList<>(); // 标题栏右侧按钮

    public int backgroundColor; // 聊天室背景色
    public String backgroundUri; // 聊天室背景图
    public boolean withSticker; // 是否支持贴图表情

    public MsgAttachment createStickerAttachment(String category, String item) {
        return null;
    }

    public boolean isAllowSendMessage(IMMessage message) {
        return true;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * Each button pairs an icon id with a click handler that receives the context, the clicked
     * view and the current session id.
     */
    public static abstract class OptionsButton implements Serializable {
        public int iconId;

        public abstract void onClick(Context context, View view, String sessionId);
    }


}
