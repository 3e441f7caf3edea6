/*
 * Sets up the app process: attachBaseContext installs multidex support when the VM lacks it.
 * onCreate then reads the channel from manifest metadata and initialises analytics only in the
 * main process. It then configures the UMeng SDK, the Xunlei download helper and the stats
 * manager. The static channel set here is read later by the activities whenever they log page or
 * ad events.
 */
package com.calronix.achilles;

import multidex.DexSupport;
import multidex.Strings;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;
import com.xunlei.downloadlib.XLTaskHelper;

import stats.StatsManager;
import analytics.AnalyticsInit;
import appinfo.MainProcessChecker;
import appinfo.MetaDataUtils;

import java.io.File;

public class MyApplication extends Application {

    /**
     * Channel name from the "UMENG_CHANNEL" manifest metadata; it becomes "test" when missing or
     * empty, but only after the analytics init has run.
     */
    public static String channel;

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // 安装 MultiDex
        Log.i("MultiDex", "Installing application");
        String result;
        // When the VM loads secondary dex files natively, no patching is done and only the message
        // below is logged.
        if (DexSupport.vmHasMultidex) {
            result = "VM has multidex support, MultiDex support library is disabled.";
        } else {
            try {
                ApplicationInfo applicationInfo;
                try {
                    applicationInfo = getApplicationInfo();
                } catch (RuntimeException e) {
                    Log.w("MultiDex",
                            "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                            e);
                    applicationInfo = null;
                }
                // With no ApplicationInfo the method returns early, so the final result line is
                // never logged.
                if (applicationInfo == null) {
                    Log.i("MultiDex",
                            "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled.");
                    return;
                }
                DexSupport.install(this, new File(applicationInfo.sourceDir), new File(applicationInfo.dataDir));
                result = "install done";
            } catch (Exception e) {
                Log.e("MultiDex", "MultiDex installation failure", e);
                // Any install failure is rethrown as a RuntimeException carrying only the message
                // text, which stops startup instead of running without the secondary dex files.
                throw new RuntimeException(Strings.builder("MultiDex installation failed (").append(e.getMessage()).append(").")
                        .toString());
            }
        }
        Log.i("MultiDex", result);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        channel = MetaDataUtils.getMetaData(getApplicationContext(), "UMENG_CHANNEL");
        // 判断是否在主进程中
        if (MainProcessChecker.isMainProcess(this)) {
            // 初始化数据
            AnalyticsInit.init(this);
        }

        // The "test" fallback is applied after AnalyticsInit.init, so analytics in the main
        // process sees the raw, possibly null or empty, channel.
        if (channel == null || "".equals(channel)) {
            channel = "test";
        }

        UMConfigure.init(this, MetaDataUtils.getMetaData(getApplicationContext(), "UMENG_APPKEY"), channel, UMConfigure.DEVICE_TYPE_PHONE, null);

        UMConfigure.setProcessEvent(true);

        //初始化
        XLTaskHelper.init(this);

        StatsManager.getInstance();
        StatsManager.start();

    }
}
