/*
 * Wraps the GrowDevice SDK behind a lazily created singleton and a single enable flag. Both init()
 * and getToken() do nothing unless enableGrowDevice(true) has been called first. getToken() never
 * returns null: it yields the SDK token, or an empty string when the flag is off or the token is
 * empty.
 */
package com.netease.lava.nertc.base.device;

import android.content.Context;
import android.text.TextUtils;

import com.netease.lava.nertc.impl.Config;
import com.netease.mobsec.grow.GrowDevice;

/**
 * Purpose 用于统一获取 GrowDevice sdk 的 token
 */
public class GrowDeviceUtils {

    private static volatile GrowDeviceUtils instance = null;
    private boolean growDeviceEnabled;

    public static GrowDeviceUtils getInstance() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two racing threads from each creating an instance.
        if (instance == null) {
            synchronized (GrowDeviceUtils.class) {
                if (instance == null) {
                    instance = new GrowDeviceUtils();
                }
            }
        }
        return instance;
    }

    private GrowDeviceUtils() {

    }

    public void enableGrowDevice(boolean enable) {
        growDeviceEnabled = enable;
    }

    public String getToken() {
        if (growDeviceEnabled) {
            String token = GrowDevice.get().getToken();
            if (!TextUtils.isEmpty(token)) {
                return token;
            }
        }
        // Reached when the flag is off or TextUtils.isEmpty reports a null or empty token, so
        // callers get "" in both cases.
        return "";
    }

    /**
     * 初始化 grow device
     */
    public void init(Context context) {
        // When the flag is off, init does nothing; enabling later does not start the SDK, so init
        // must be called again.
        if (growDeviceEnabled) {
            GrowDevice.get().init(context, Config.getGrowDeviceAppId());
        }
    }
}
