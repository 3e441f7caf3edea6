/*
 * Holds the from_content, from_uid, to_content, touid and orderid strings of a custom chat
 * attachment and moves them between fields and a fastjson JSONObject. parseData reads the five
 * keys into the fields, and packData writes the same five keys into a fresh object. The getters
 * return whatever the last parse left, or the initial empty strings if none has run.
 */
package com.welreno.im.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CustomAttachmentReceivedTimeout extends CustomAttachment {
    private static final String fromContentKey = "from_content";
    private static final String fromUidKey = "from_uid";
    private static final String orderidKey = "orderid";
    private static final String toContentKey = "to_content";
    private static final String touidKey = "touid";
    public static ChangeQuickRedirect changeQuickRedirect;
    private String from_content = "";
    private String from_uid = "";
    private String to_content = "";
    private String touid = "";
    private String orderid = "";

    public CustomAttachmentReceivedTimeout() {
        // Passes 15 to CustomAttachment, where the success attachment passes 14; the rest of the
        // two classes match.
        super(15);
    }

    public String getFrom_content() {
        return this.from_content;
    }

    public String getFrom_uid() {
        return this.from_uid;
    }

    public String getOrderid() {
        return this.orderid;
    }

    public String getTo_content() {
        return this.to_content;
    }

    public String getTouid() {
        return this.touid;
    }

    @Override
    public JSONObject packData() {
        // Robust hook: an installed patch supplies the JSONObject, and the body below is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17191, new Class[0], JSONObject.class);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        JSONObject object = new JSONObject();
        object.put("from_content", this.from_content);
        object.put("from_uid", this.from_uid);
        object.put("to_content", this.to_content);
        object.put("touid", this.touid);
        object.put("orderid", this.orderid);
        return object;
    }

    @Override
    public void parseData(JSONObject object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 17190, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // A key missing from the JSON leaves the field null rather than "", since fastjson
        // getString returns null, so callers of the getters must allow for null.
        this.from_content = object.getString("from_content");
        this.from_uid = object.getString("from_uid");
        this.to_content = object.getString("to_content");
        this.touid = object.getString("touid");
        this.orderid = object.getString("orderid");
    }
}
