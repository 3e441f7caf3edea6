// Stand-in for TUICore's calling model (Tencent TUIKit, com.tencent.liteav.tuikit:tuicore, not served):
// whether the app is in a call room now.
package com.tencent.qcloud.tuicore.calling.trtccalling.model;

import android.content.Context;

public class TRTCCalling {
    private static TRTCCalling instance;

    public boolean mIsInRoom;

    public static synchronized TRTCCalling sharedInstance(Context context) {
        if (instance == null) instance = new TRTCCalling();
        return instance;
    }
}
