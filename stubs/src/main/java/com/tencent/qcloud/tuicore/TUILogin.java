// Stand-in for TUICore (Tencent TUIKit, com.tencent.liteav.tuikit:tuicore, not served): with no IM SDK here,
// a login fails and a logout succeeds at once.
package com.tencent.qcloud.tuicore;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;

public class TUILogin {
    public static boolean init(Context context, int sdkAppId, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        // Always false here, and nothing is started; TUILogin.init starts the IM SDK.
        return false;
    }

    public static void login(String userId, String userSig, V2TIMCallback callback) {
        callback.onError(V2TIMManager.ERR_SDK_NOT_INITIALIZED, "IM SDK not available");
    }

    public static void logout(V2TIMCallback callback) {
        callback.onSuccess();
    }
}
