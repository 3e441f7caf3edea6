package com.tamsiree.rxkit;

import android.content.res.Resources;

/**
 * Stand-in for RxTool's RxImageTool (com.github.tamsiree.RxTool:RxKit, served only by JitPack):
 * only its dp to pixel conversions, which the app calls.
 */
public final class RxImageTool {
    private RxImageTool() {}

    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }
}
