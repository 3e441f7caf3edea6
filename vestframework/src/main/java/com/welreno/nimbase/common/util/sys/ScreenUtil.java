/* Part of the NIM UIKit stand-in (the NetEase IM UI kit is not served): the base the chat pages call, plain and working. */
package com.welreno.nimbase.common.util.sys;

import android.content.res.Resources;

/** Screen sizes of the IM pages. */
public final class ScreenUtil {
    private ScreenUtil() {
    }

    public static int dip2px(float dip) {
        // Uses the system display density, not a context's. Adding 0.5 rounds to the nearest
        // pixel, so 6dp at density 2.75 gives 17.
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
