/*
 * Derives request credentials from the host app's manifest and the SDK context, so both methods
 * need SDKInitializerImpl to have stored a context first. getMapSDKApiKey reads the meta-data
 * entry "com.lk.lbsapi.API_KEY". getMD5Digest joins labeled fields (the key, the user code and a
 * fixed constant) and hashes the result with SignUtils. Each method logs and returns null when its
 * step fails.
 */
package com.lk.mapsdk.base.platform.mapapi.network;

import android.content.pm.PackageManager;

import com.lk.mapsdk.base.platform.mapapi.initializer.SDKInitializerImpl;
import com.lk.mapsdk.base.platform.mapapi.permission.PermissionHelp;
import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.base.platform.mapapi.util.SignUtils;

import java.io.IOException;

public class OkHttpHeaderUtil {
    public static String getMD5Digest() {
        StringBuilder stringBuilder = new StringBuilder();
        // The field order and labels form the input to the hash, so changing either one changes
        // the digest.
        stringBuilder.append("client_id")
                .append(getMapSDKApiKey())
                .append("client_password")
                .append(PermissionHelp.getMapSdkUserMCode(SDKInitializerImpl.getSdkUserContext()))
                .append("D41D8CD98F00B204E9800998ECF8427E");
        String sign = null;
        try {
            sign = SignUtils.getMD5Digest(stringBuilder.toString());
        } catch (IOException e) {
            LKMapSDKLog.dforce("OkHttpHeaderUtil", "Get sign failed", e);
        }

        return sign;
    }

    public static String getMapSDKApiKey() {
        String packageName = SDKInitializerImpl.getSdkUserContext().getPackageName();
        String apiKey = null;
        try {
            // GET_META_DATA is needed for the returned ApplicationInfo to carry the metaData
            // bundle.
            apiKey = SDKInitializerImpl.getSdkUserContext().getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData.getString("com.lk.lbsapi.API_KEY");
        } catch (PackageManager.NameNotFoundException e) {
            LKMapSDKLog.dforce("OkHttpHeaderUtil", "get api key failed", e);
        }
        return apiKey;
    }
}
