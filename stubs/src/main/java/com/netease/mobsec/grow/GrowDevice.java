// Stand-in for NetEase's device-risk SDK (com.netease.mobsec, not served): no device token is made
// on this host, so the token is always empty.
package com.netease.mobsec.grow;

import android.content.Context;

public class GrowDevice {
    private static final GrowDevice INSTANCE = new GrowDevice();

    public static GrowDevice get() {
        return INSTANCE;
    }

    /**
     * Arguments are ignored; nothing is set up.
     */
    public void init(Context context, String appId) {
    }

    public String getToken() {
        return "";
    }
}
