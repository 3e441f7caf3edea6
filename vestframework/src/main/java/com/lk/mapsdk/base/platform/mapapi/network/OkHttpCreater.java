/*
 * One eagerly created instance holds a single OkHttpClient, so all requests share its connection
 * pool and its 15-second connect and read timeouts.
 */
package com.lk.mapsdk.base.platform.mapapi.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The one HTTP client the SDK's requests share.
 */
public final class OkHttpCreater {
    private static final OkHttpCreater INSTANCE = new OkHttpCreater();
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    public static OkHttpCreater getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getClient() {
        return client;
    }
}
