package com.kwad.sdk.api;

/** Stand-in for the Kuaishou ad SDK's init callback. */
public interface KsInitCallback {
    void onSuccess();

    void onFail(int code, String msg);
}
