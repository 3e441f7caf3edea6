// Stand-in for RxTool's size conversion (RxKit, JitPack only; the code calls its R8 name t_2).
package com.tamsiree.rxkit;

import android.content.res.Resources;

public final class t_2 {
    private t_2() {
    }

    /** dp to px. */
    public static int Q(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** dp to px. */
    public static int S(float dp) {
        return Q(dp);
    }
}
