// Stand-in for JPush's Xiaomi channel plugin (cn.jiguang.sdk, not served): the vendor's push never
// reaches this host; what a caller hands it goes nowhere.
package cn.jpush.android.service;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushMessage;

public class PluginXiaomiPlatformsReceiver {
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }
}
