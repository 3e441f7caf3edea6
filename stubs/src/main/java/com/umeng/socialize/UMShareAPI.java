// Stand-in for the Umeng share SDK's entry (com.umeng.umsdk:share-core, not served): no share
// platform is installed here, so a share returns nothing to the activity and a sign-in fails.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import android.content.Intent;

public class UMShareAPI {
    public static final int ACTION_AUTHORIZE = 0;
    public static final int ACTION_DELETE = 1;
    public static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    private UMShareConfig shareConfig = new UMShareConfig();

    public void setShareConfig(UMShareConfig config) {
        // Only stored here, and no call reads it, whereas in Umeng's SDK a config asking for
        // authorisation on user info makes getPlatformInfo authorise again.
        shareConfig = config;
    }

    /**
     * Fetches the user's profile from the platform's app after it authorizes the login. No
     * platform app is installed here, so the listener hears that at once.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException(platform.getName() + " is not installed"));
    }

    /** Hands a share or login result to the SDK; with no platform SDK here there is none to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Asks the platform's app to authorise the user; with no platform SDK here it fails at once. */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onError(platform, ACTION_AUTHORIZE, new IllegalStateException(platform.getName() + " is not installed"));
    }

    /** Drops the kept authorisation of the platform; none is kept here. */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onComplete(platform, ACTION_DELETE, java.util.Collections.<String, String>emptyMap());
    }
}
