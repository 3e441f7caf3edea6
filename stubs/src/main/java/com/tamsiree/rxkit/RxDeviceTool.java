package com.tamsiree.rxkit;

import android.content.Context;

/**
 * Stand-in for RxTool's RxDeviceTool (com.github.tamsiree.RxTool:RxKit, served only by JitPack):
 * only the screen width and density, which the app calls.
 */
public final class RxDeviceTool {
    private RxDeviceTool() {}

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
