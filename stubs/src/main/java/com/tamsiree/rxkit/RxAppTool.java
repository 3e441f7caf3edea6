package com.tamsiree.rxkit;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for RxTool's RxAppTool (com.github.tamsiree.RxTool:RxKit, served only by JitPack):
 * only the app's version code and version name, which the app calls.
 */
public final class RxAppTool {
    private RxAppTool() {}

    @SuppressWarnings("deprecation")
    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
