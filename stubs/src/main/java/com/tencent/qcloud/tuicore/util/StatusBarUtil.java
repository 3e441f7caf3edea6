// Stand-in for TUICore's status bar helper (Tencent TUIKit, com.tencent.liteav.tuikit:tuicore, not served).
package com.tencent.qcloud.tuicore.util;

import android.app.Activity;
import android.view.View;

public class StatusBarUtil {
    /** Dark status bar text and icons over a light bar. */
    public static void StatusBarLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
