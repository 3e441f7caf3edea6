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
        return new PhoneNumberAuthHelper();
    }

    /** Whether one-click sign-in can be used on this device: never here. */
    public boolean checkEnvAvailable() {
        return false;
    }
}
