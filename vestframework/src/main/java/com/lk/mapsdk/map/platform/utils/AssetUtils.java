/*
 * Reads a text file from the app's assets, through the application context that LKMapInitializer
 * returns, and gives it back as one string. An empty or null name gives null and a read failure
 * gives an empty string, so callers must tell these two apart.
 */
package com.lk.mapsdk.map.platform.utils;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.map.platform.LKMapInitializer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetUtils {
    public static String openAssetFile(String file) {
        if (TextUtils.isEmpty(file))
            return null;
        AssetManager assetManager = LKMapInitializer.getApplicationContext().getResources().getAssets();
        InputStream is = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            is = assetManager.open(file);
            inputStreamReader = new InputStreamReader(is, "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();
            String str;
            while ((str = bufferedReader.readLine()) != null) {
                // readLine strips line breaks and none are added back, so lines "a" and "b" come
                // back as "ab".
                stringBuilder.append(str);
            }
            return stringBuilder.toString();
        } catch (IOException e) {
            LKMapSDKLog.dforce("AssetUtils", "Read assets file failed", e);
        } finally {
            // The finally block runs after the string is built, even on the successful return
            // path, so the streams are closed either way.
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                LKMapSDKLog.dforce("AssetUtils", "Close assets file failed", e);
            }
        }

        return "";
    }

}
