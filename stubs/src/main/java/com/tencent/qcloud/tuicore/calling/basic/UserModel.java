// Stand-in for TUICore (Tencent TUIKit, com.tencent.liteav.tuikit:tuicore, not served):
// the calling user's account.
package com.tencent.qcloud.tuicore.calling.basic;

public class UserModel {
    public int appId;
    public String userId;
    public String userSig;
    public String userName;
}
