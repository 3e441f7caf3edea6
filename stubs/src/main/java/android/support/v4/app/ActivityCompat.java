package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the old support library's ActivityCompat (com.android.support:support-compat), which
 * ARouter 1.5.2 calls to start a routed activity. An AndroidX app gets ARouter with that name
 * rewritten to androidx.core.app.ActivityCompat by the Android build's jetifier; there is none here,
 * and the support library's resources can't stand beside AndroidX's. It starts the activity as the
 * framework does.
 */
public class ActivityCompat {
    public static void startActivity(Context context, Intent intent, Bundle options) {
        context.startActivity(intent, options);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        activity.startActivityForResult(intent, requestCode, options);
    }
}
