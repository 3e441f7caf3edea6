/*
 * Generates random alphanumeric strings and a colon-separated signing fingerprint of the host app,
 * which the permission request uses as its nonce and credentials. getMapSdkUserMCode takes the
 * SHA1 string from SignUtils, inserts a colon after every second character and can append the
 * package name.
 */
package com.lk.mapsdk.base.platform.mapapi.permission;

import android.content.Context;

import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.base.platform.mapapi.util.SignUtils;

import java.security.SecureRandom;
import java.util.Random;

public class PermissionHelp {
    public static String getRandomString(int length){
        String str="abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random=new SecureRandom();
        StringBuffer sb=new StringBuffer();
        for(int i=0;i<length;i++){
            // The bound 62 equals the length of str, so every index is valid; a length of zero or
            // less skips the loop and returns an empty string.
            int number=random.nextInt(62);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    /**
     * 获取LKMap platform用户SHA1码（冒号分隔），传递至后台，用于校验
     * @param context 上下文
     * @return LKMap platform用户SHA1签名信息
     */
    public static String getMapSdkUserMCode(Context context) {
        return getMapSdkUserMCode(context, true);
    }

    public static String getMapSdkUserMCode(Context context, boolean isPkgName) {
        if (context == null) {
            LKMapSDKLog.e("PermissionHelp", "Context is null, must be  applied");
            return null;
        }

        String pkgName = context.getPackageName();
        String shaStr = SignUtils.getSHA1(context, pkgName);

        StringBuffer sBuffer = new StringBuffer();
        for (int i = 0; i < shaStr.length(); i++) {
            char c = shaStr.charAt(i);
            sBuffer.append(c);
            // A colon follows each odd index except the last, so "ABCDEF" becomes "AB:CD:EF" with
            // no trailing colon.
            if (i > 0 && i % 2 == 1 && i < shaStr.length() - 1) {
                sBuffer.append(":");
            }
        }

        String mcode = sBuffer.toString();
        if (isPkgName) {
            // With isPkgName true the result looks like "AB:CD:EF;com.example.app"; the
            // one-argument overload always takes this form.
            mcode += ";" + pkgName;
        }
        return mcode;
    }

    public static void main(String[] args) {
        System.out.println(getRandomString(10));
    }
}
