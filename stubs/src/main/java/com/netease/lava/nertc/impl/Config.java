// Stand-in for the NERtc SDK's settings (com.netease.yunxin:nertc, not served): no app id for the
// device-risk service is configured here.
package com.netease.lava.nertc.impl;

public class Config {
    public static String getGrowDeviceAppId() {
        return "";
    }
}
