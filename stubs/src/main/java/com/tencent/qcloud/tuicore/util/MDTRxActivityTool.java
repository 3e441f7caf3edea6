// Stand-in for TUICore's screen list (Tencent TUIKit, com.tencent.liteav.tuikit:tuicore, not served):
// the call screens open now, newest last.
package com.tencent.qcloud.tuicore.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class MDTRxActivityTool {
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    public static void addActivity(Activity activity) {
        ACTIVITIES.add(activity);
    }

    public static void removeActivity(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    /** The newest screen still open, or null. */
    static Activity current() {
        return ACTIVITIES.isEmpty() ? null : ACTIVITIES.get(ACTIVITIES.size() - 1);
    }
}
