// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk-plus, not served): group events; with no
// IM server here, none arrive.
package com.tencent.imsdk.v2;

public abstract class V2TIMGroupListener {
    public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
    }
}
