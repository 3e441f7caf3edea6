/*
 * Pre-initialises the analytics library for the application, passing the key read from the
 * manifest meta-data and the application's channel value.
 */
package analytics;

import android.app.Application;

import com.calronix.achilles.MyApplication;
import com.umeng.commonsdk.UMConfigure;

import appinfo.MetaDataUtils;

/**
 * Analytics set-up of the main process: pre-initialises Umeng with the manifest's key and the raw
 * channel.
 */
public class AnalyticsInit {

    public static void init(Application application) {
        // If the UMENG_APPKEY entry is missing, getMetaData returns null and that null is passed
        // on as the key.
        UMConfigure.preInit(application, MetaDataUtils.getMetaData(application, "UMENG_APPKEY"), MyApplication.channel);
    }
}
