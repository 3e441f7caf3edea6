package com.tamsiree.rxkit;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for RxTool's device helper (com.github.tamsiree.RxTool:RxKit, served only by JitPack),
 * under the minified name the app calls: M the screen width in pixels, I the screen density, k the
 * app's version name, J the screen height in pixels.
 */
public final class n_2 {
    private n_2() {}

    public static int M(Context context) {
        return RxDeviceTool.getScreenWidth(context);
    }

    public static int J(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float I(Context context) {
        return RxDeviceTool.getScreenDensity(context);
    }

    public static String k(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
