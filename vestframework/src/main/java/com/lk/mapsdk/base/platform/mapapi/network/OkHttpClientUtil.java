/*
 * Builds OkHttp requests and enqueues them on the shared client from OkHttpCreater, so both
 * methods return at once and results arrive through the callback. A GET carries a Bearer token
 * from PermissionManager. A POST sends a form body with Basic credentials built from the API key
 * and digest.
 */
package com.lk.mapsdk.base.platform.mapapi.network;

import com.lk.mapsdk.base.platform.mapapi.permission.PermissionManager;

import okhttp3.Credentials;
import okhttp3.FormBody;
import okhttp3.Request;

import java.util.Map;

public final class OkHttpClientUtil {

    public void asynGet(String url, NetworkRequestCallback callback) {
        // The token is read again for each request, so it reflects the permission state at call
        // time.
        final Request request = new Request.Builder()
                .url(url)
                .header("Authorization", "Bearer " + PermissionManager.getInstance().getPermissionToken())
                .build();

        OkHttpCreater.getInstance().getClient().newCall(request).enqueue(callback);
    }


    public void asynPost(String url, Map<String, String> params, NetworkRequestCallback callback) {
        FormBody.Builder builder = new FormBody.Builder();
        // A null map gives an empty form body.
        if (params != null) {
            for (String key : params.keySet()) {
                builder.add(key, params.get(key));
            }
        }

        FormBody formBody = builder.build();

        // Credentials.basic Base64-encodes "apiKey:digest" into the Basic header value.
        final Request request = new Request.Builder()
                .url(url)
                .header("Authorization", Credentials.basic(OkHttpHeaderUtil.getMapSDKApiKey(), OkHttpHeaderUtil.getMD5Digest()))
                .post(formBody)
                .build();

        OkHttpCreater.getInstance().getClient().newCall(request).enqueue(callback);
    }
}
