// Stand-in for SmartRefreshLayout's SmartUtil (see SmartRefreshLayout), under the shortened name
// program A calls: c(dp) is dp2px.
package com.scwang.smart.refresh.layout.util;

import android.content.res.Resources;

public final class b_2 {
    private b_2() {
    }

    /** dp2px. */
    public static float c(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
