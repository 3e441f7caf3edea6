// Stand-in for JPush's Meizu channel plugin (cn.jiguang.sdk, not served): the vendor's push never
// reaches this host; what a caller hands it goes nowhere.
package cn.jpush.android.service;

import android.content.Context;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

/**
 * JPush's own class extends Meizu's MzPushMessageReceiver; this stub extends no class, so its
 * methods override nothing from Meizu's SDK.
 */
public class PluginMeizuPlatformsReceiver {
    public void onRegister(Context context, String id) {
    }

    public void onNotificationClicked(Context context, MzPushMessage message) {
    }

    public void onPushStatus(Context context, PushSwitchStatus status) {
    }

    public void onRegisterStatus(Context context, RegisterStatus status) {
    }

    public void onUnRegisterStatus(Context context, UnRegisterStatus status) {
    }

    public void onSubTagsStatus(Context context, SubTagsStatus status) {
    }

    public void onSubAliasStatus(Context context, SubAliasStatus status) {
    }

    public void onUnRegister(Context context, boolean success) {
    }

    public void onUpdateNotificationBuilder(PushNotificationBuilder builder) {
    }

    public void onNotificationArrived(Context context, MzPushMessage message) {
    }

    public void onNotificationDeleted(Context context, MzPushMessage message) {
    }
}
