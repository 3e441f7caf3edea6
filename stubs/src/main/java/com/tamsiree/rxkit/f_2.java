package com.tamsiree.rxkit;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for RxTool's app-info helper (com.github.tamsiree.RxTool:RxKit, served only by JitPack),
 * under the minified name the app calls: r is the app's version code, t its version name.
 */
public final class f_2 {
    private f_2() {}

    @SuppressWarnings("deprecation")
    public static int r(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String t(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
