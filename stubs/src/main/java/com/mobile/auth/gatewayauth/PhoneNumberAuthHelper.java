package com.mobile.auth.gatewayauth;

import android.content.Context;

/**
 * Stand-in for the Aliyun number-authentication SDK's PhoneNumberAuthHelper (one-click sign-in
 * through the mobile operator's gateway), which no registry serves. There is no SIM and no operator
 * gateway here: the environment is never available, so the app falls back to its other sign-in
 * ways, as on a device without mobile data.
 */
public class PhoneNumberAuthHelper {
    private PhoneNumberAuthHelper() {
    }

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        PhoneNumberAuthHelper helper = new PhoneNumberAuthHelper();
        helper.authListener = listener;
        return helper;
    }

    private TokenResultListener authListener;

    /** The listener that hears the token replies (null: none). */
    public void setAuthListener(TokenResultListener listener) {
        authListener = listener;
    }

    /**
     * Asks the operator gateway for the sign-in token of the phone's number. There is no gateway
     * here, so the listener hears a failure (no mobile network).
     */
    public void getLoginToken(Context context, int timeout) {
        // The timeout goes unused; the failure reaches the listener at once, on the calling
        // thread, before this returns.
        if (authListener != null) {
            authListener.onTokenFailed("{\"code\":\"600008\",\"msg\":\"no mobile network\"}");
        }
    }

    /** Whether one-click sign-in can be used on this device: never here. */
    public boolean checkEnvAvailable() {
        return false;
    }
}
