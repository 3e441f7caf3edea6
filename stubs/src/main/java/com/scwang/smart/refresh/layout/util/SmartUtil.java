// Stand-in for SmartRefreshLayout's SmartUtil (see SmartRefreshLayout): dp2px gives the unrounded
// pixel size as a float (the library's rounds it to an int).
package com.scwang.smart.refresh.layout.util;

import android.content.res.Resources;

public final class SmartUtil {
    private SmartUtil() {
    }

    public static float dp2px(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
