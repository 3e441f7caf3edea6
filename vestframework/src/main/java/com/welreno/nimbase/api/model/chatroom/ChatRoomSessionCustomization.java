/*
 * Holds a serializable list of custom actions for a chat room session; the list starts out null.
 */
package com.welreno.nimbase.api.model.chatroom;

import com.welreno.nimbase.business.session.actions.BaseAction;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 定制扩展示例
 */
public class ChatRoomSessionCustomization implements Serializable {

    public ArrayList<BaseAction> actions; // 自定义的Action

}
