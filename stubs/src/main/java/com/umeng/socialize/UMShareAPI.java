// Stand-in for the Umeng share SDK's entry (com.umeng.umsdk:share-core, not served): no share
// platform is installed here, so a share returns nothing to the activity and a sign-in fails.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Hands a share or login result to the SDK; with no platform SDK here there is none to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Asks the platform's app to authorise the user; with no platform SDK here it fails at once. */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onError(platform, ACTION_AUTHORIZE, new IllegalStateException(platform + " is not installed"));
    }

    /** Asks the platform's app for the user's account; with no platform SDK here it fails at once. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException(platform + " is not installed"));
    }

    /** Drops the kept authorisation of the platform; none is kept here. */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onComplete(platform, ACTION_DELETE, java.util.Collections.<String, String>emptyMap());
    }
}
