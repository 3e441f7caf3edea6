// Stand-in for TUICore's calling user lookup (Tencent TUIKit, com.tencent.liteav.tuikit:tuicore, not
// served): a user's profile comes from the IM SDK (here its stand-in, which has no server: it fails).
package com.tencent.qcloud.tuicore.calling.trtccalling.model.impl.base;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.calling.basic.UserModel;

import java.util.Collections;
import java.util.List;

public class CallingInfoManager {
    private static final CallingInfoManager INSTANCE = new CallingInfoManager();

    public interface UserCallback {
        void onSuccess(UserModel model);

        void onFailed(int code, String msg);
    }

    public static CallingInfoManager getInstance() {
        return INSTANCE;
    }

    public void getUserInfoByUserId(String userId, UserCallback callback) {
        V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(userId), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> infos) {
                // The fetched profiles are ignored and only userId is set, where the library also
                // copies the user's nickname and avatar.
                UserModel model = new UserModel();
                model.userId = userId;
                callback.onSuccess(model);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onFailed(code, desc);
            }
        });
    }
}
