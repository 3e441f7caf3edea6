package com.mobile.auth.gatewayauth;

/** Stand-in for the Aliyun number-authentication SDK's token listener (see PhoneNumberAuthHelper). */
public interface TokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
