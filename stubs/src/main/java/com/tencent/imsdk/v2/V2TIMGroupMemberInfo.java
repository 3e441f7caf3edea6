// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk-plus, not served): a group member.
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberInfo {
}
