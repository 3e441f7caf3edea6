/*
 * Checks a request's inputs and passes it to OkHttpClientUtil for asynchronous sending with the
 * caller's callback. Invalid input is reported to the callback at once, on the calling thread, as
 * REQUEST_ERROR. A static HTTPS flag, true by default, is shared by the whole process and written
 * by the SDK initializer.
 */
package com.lk.mapsdk.base.platform.mapapi.network;

import android.text.TextUtils;

import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;

import java.util.Map;

/**
 * 用于网络请求
 */
public final class NetworkClient {

    public OkHttpClientUtil httpClient;

    public NetworkRequestCallback callback;

    /**
     * Leaves httpClient and callback null; only the callback constructor creates an
     * OkHttpClientUtil.
     */
    public NetworkClient() {
    }

    public NetworkClient(NetworkRequestCallback callback) {
        httpClient = new OkHttpClientUtil();
        this.callback = callback;
    }

    public void sendGetRequest(String url) {
        if (TextUtils.isEmpty(url)) {
            LKMapSDKLog.dforce("NetworkClient", "Request url is null");
            // With no callback, the failure is only logged.
            if (callback != null) {
                callback.onResponseFailed(NetWorkConstant.NetWorkResponseState.REQUEST_ERROR);
            }
            return;
        }
        httpClient.asynGet(url, callback);
    }

    public void sendPostRequest(String url, Map params) {
        if (TextUtils.isEmpty(url)) {
            LKMapSDKLog.dforce("NetworkClient", "Request url is null");
            if (callback != null) {
                callback.onResponseFailed(NetWorkConstant.NetWorkResponseState.REQUEST_ERROR);
            }
            return;
        }

        // A null map is rejected here, while an empty map is sent as an empty form.
        if (params == null) {
            LKMapSDKLog.dforce("NetworkClient", "Request parameter is null");
            if (callback != null) {
                callback.onResponseFailed(NetWorkConstant.NetWorkResponseState.REQUEST_ERROR);
            }
            return;
        }
        httpClient.asynPost(url, params, callback);
    }

    /**
     * One value for the whole process; it keeps its default until initialization copies the
     * option.
     */
    public static boolean httpsEnabled = true;

    //是否开启SDK https
    public static boolean isHttpsEnable() {
        return httpsEnabled;
    }

    public static void setHttpsEnable(boolean httpsEnable) {
        NetworkClient.httpsEnabled = httpsEnable;
    }
}
