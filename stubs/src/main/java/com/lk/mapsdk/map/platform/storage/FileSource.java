// Stand-in for the map renderer's file source (its tile/style cache, part of the native engine,
// which is not rebuilt): it keeps the cache folder and the access token handed to it and fetches nothing.
package com.lk.mapsdk.map.platform.storage;

import android.content.Context;

import java.io.File;

public class FileSource {
    private static FileSource instance;
    private static String resourcesCachePath;
    private String accessToken;

    private FileSource() {
    }

    public static synchronized FileSource getInstance(Context context) {
        if (instance == null) {
            instance = new FileSource();
        }
        return instance;
    }

    public static void initializeFileDirsPaths(Context context) {
        resourcesCachePath = new File(context.getCacheDir(), "lkmap").getAbsolutePath();
    }

    public static String getResourcesCachePath() {
        return resourcesCachePath;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
