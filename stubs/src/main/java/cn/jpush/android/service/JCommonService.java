// Stand-in for JCore's common service (cn.jiguang.sdk, not served), which the app subclasses so the
// push SDK can bind to it; no push service runs on this host, so it serves nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
