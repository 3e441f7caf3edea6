// Stand-in for TUICore (Tencent TUIKit, com.tencent.liteav.tuikit:tuicore, not served):
// the calling component, which needs the TRTC engine: one instance, with no call support.
package com.tencent.qcloud.tuicore.calling.trtccalling;

import android.content.Context;

public class TUICallingImpl {
    private static TUICallingImpl instance;

    public static synchronized TUICallingImpl sharedInstance(Context context) {
        if (instance == null) {
            instance = new TUICallingImpl();
        }
        return instance;
    }
}
