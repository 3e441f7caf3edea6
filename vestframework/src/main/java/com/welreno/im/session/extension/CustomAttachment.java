package com.welreno.im.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * The base of the chat's custom message cards: a card is its type and its data, sent as
 * {"type": type, "data": {...}}; {@link CustomAttachParser} turns that JSON back into the card.
 */
public abstract class CustomAttachment implements MsgAttachment {
    protected int type;

    protected CustomAttachment(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    void fromJson(JSONObject data) {
        parseData(data == null ? new JSONObject() : data);
    }

    @Override
    public String toJson(boolean send) {
        JSONObject object = new JSONObject();
        object.put("type", type);
        object.put("data", packData());
        return object.toJSONString();
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();
}
