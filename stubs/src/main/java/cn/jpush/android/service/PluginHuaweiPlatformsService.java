// Stand-in for JPush's Huawei channel plugin (cn.jiguang.sdk, not served): the vendor's push never
// reaches this host; what a caller hands it goes nowhere.
package cn.jpush.android.service;

import com.huawei.hms.push.RemoteMessage;

public class PluginHuaweiPlatformsService {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
