package com.kwad.sdk.api;

import android.content.Context;

/**
 * Stand-in for the Kuaishou ad SDK (vendor download, not served). Ads are not rebuilt: see
 * KsLoadManager for what the stand-in answers.
 */
public class KsAdSDK {

    private static KsLoadManager loadManager;

    public static boolean init(Context context, SdkConfig config) {
        // Always succeeds and keeps no app id; the SDK can report onFail.
        loadManager = new KsLoadManager();
        if (config.initCallback != null) {
            config.initCallback.onSuccess();
        }
        return true;
    }

    /** Null until init, as in the SDK. */
    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
