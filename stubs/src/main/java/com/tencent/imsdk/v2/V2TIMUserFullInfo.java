// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk-plus, not served): no IM server can be had here.
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo {
}
