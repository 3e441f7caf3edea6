/*
 * Static device facts for request parameters. init must run first: it keeps the context that
 * getDeviceId passes on and reads the density that getDensityDPI returns, which is 0 before init.
 * getPhoneInfoMap needs no init and builds a new map on each call.
 */
package com.lk.mapsdk.base.platform.mapapi.util;

import android.content.Context;
import android.os.Build;

import com.lk.mapsdk.base.platform.mapapi.deviceid.DeviceIdManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The device's facts that the SDK sends with each request: its id, system and screen density.
 */
public final class PhoneInfo {
    private static Context context;
    private static int densityDpi;

    private PhoneInfo() {
    }

    public static void init(Context ctx) {
        // Keeps the application context, not the caller's, so the static field holds no activity.
        context = ctx.getApplicationContext();
        densityDpi = context.getResources().getDisplayMetrics().densityDpi;
    }

    public static int getDensityDPI() {
        return densityDpi;
    }

    public static String getDeviceId() {
        return DeviceIdManager.getDeviceId(context, null);
    }

    public static Map<String, String> getPhoneInfoMap() {
        // LinkedHashMap keeps the four keys in the order they are put.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("os", "android");
        map.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
        map.put("model", String.valueOf(Build.MODEL));
        map.put("sdk_version", VersionInfo.getMapSdkVersion());
        return map;
    }
}
