// Stand-in for the Umeng share SDK's entry (com.umeng.umsdk:share-core, not served): no share
// platform is installed here, so a share or login returns nothing to the activity.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Hands a share or login result to the SDK; with no platform SDK here there is none to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
