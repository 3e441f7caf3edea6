/*
 * Turns OkHttp's two callback methods into two abstract hooks: one gets the body text, the other a
 * NetWorkResponseState. A success code leads to the body being read, and a read error becomes
 * INNER_ERROR. A code of 500 or higher becomes SERVER_ERROR, 400 to 499 becomes REQUEST_ERROR, and
 * any other unsuccessful code becomes INNER_ERROR. Transport failures also become INNER_ERROR.
 * Because requests are enqueued, these hooks run on OkHttp's background threads, not the main
 * thread.
 */
package com.lk.mapsdk.base.platform.mapapi.network;

import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

/**
 * 网络请求结果回调
 */
public abstract class NetworkRequestCallback implements Callback {
    public static final String TAG = "NetworkRequestCallback";

    @Override
    public void onResponse(Call call, Response response) {
        if (response == null) {
            onResponseFailed(NetWorkConstant.NetWorkResponseState.INNER_ERROR);
            return;
        }

        if (response.isSuccessful()) {
            try {
                // string() reads the whole body into memory and closes it.
                String responseStr = response.body().string();
                onResponseSuccess(responseStr);
            } catch (IOException e) {
                e.printStackTrace();
                onResponseFailed(NetWorkConstant.NetWorkResponseState.INNER_ERROR);
            }
        } else {
            NetWorkConstant.NetWorkResponseState state;
            int resCode = response.code();
            // Example: 503 gives SERVER_ERROR, 404 gives REQUEST_ERROR, and 304, which is not
            // successful, gives INNER_ERROR.
            if (resCode >= 500) {
                state = NetWorkConstant.NetWorkResponseState.SERVER_ERROR;
            } else if (resCode >= 400) {
                state = NetWorkConstant.NetWorkResponseState.REQUEST_ERROR;
            } else {
                state = NetWorkConstant.NetWorkResponseState.INNER_ERROR;
            }

            LKMapSDKLog.dforce(TAG, "Get response from server failed, http response code = " + resCode + ", error = " + state);

            onResponseFailed(state);
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        onResponseFailed(NetWorkConstant.NetWorkResponseState.INNER_ERROR);
    }

    public abstract void onResponseSuccess(String jsonStr);

    public abstract void onResponseFailed(NetWorkConstant.NetWorkResponseState state);

}
