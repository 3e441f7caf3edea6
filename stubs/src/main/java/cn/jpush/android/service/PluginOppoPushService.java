// Stand-in for JPush's OPPO channel plugin (cn.jiguang.sdk, not served): the vendor's push never
// reaches this host; what a caller hands it goes nowhere.
package cn.jpush.android.service;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;

public class PluginOppoPushService {
    public void processMessage(Context context, DataMessage message) {
    }
}
