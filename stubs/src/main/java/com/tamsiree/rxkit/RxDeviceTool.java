package com.tamsiree.rxkit;

import android.content.Context;

/**
 * Stand-in for RxTool's RxDeviceTool (com.github.tamsiree.RxTool:RxKit, served only by JitPack):
 * only the screen width, height and density and the app's version name, which the app calls.
 */
public final class RxDeviceTool {
    private RxDeviceTool() {}

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static String getAppVersionName(Context context) {
        return RxAppTool.getAppVersionName(context);
    }
}
