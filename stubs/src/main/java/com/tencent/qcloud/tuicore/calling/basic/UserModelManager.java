// Stand-in for TUICore (Tencent TUIKit, com.tencent.liteav.tuikit:tuicore, not served):
// the calling user's account, held while the app runs.
package com.tencent.qcloud.tuicore.calling.basic;

public class UserModelManager {
    private static final UserModelManager INSTANCE = new UserModelManager();
    private UserModel userModel = new UserModel();

    public static UserModelManager getInstance() {
        return INSTANCE;
    }

    public UserModel getUserModel() {
        return userModel;
    }
}
