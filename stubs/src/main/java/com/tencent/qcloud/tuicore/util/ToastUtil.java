// Stand-in for TUICore's toast helper (Tencent TUIKit, com.tencent.liteav.tuikit:tuicore, not served):
// a short toast over the newest call screen.
package com.tencent.qcloud.tuicore.util;

import android.app.Activity;
import android.widget.Toast;

public class ToastUtil {
    public static void toastShortMessage(String message) {
        Activity activity = MDTRxActivityTool.current();
        if (activity != null) Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
