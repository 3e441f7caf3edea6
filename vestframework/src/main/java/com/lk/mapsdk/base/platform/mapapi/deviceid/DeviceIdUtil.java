/*
 * Static helpers for building and storing device IDs: random UUIDs, runtime permission checks that
 * depend on the Android version, the constant parts of an ID and its JSON record, and MD5 and
 * Base64 encoding.
 */
package com.lk.mapsdk.base.platform.mapapi.deviceid;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * Device ID util class
 *
 */
public final class DeviceIdUtil {
    /**
     * A random (version 4) UUID in its 36-character text form, used so each generated ID differs
     * even on the same device.
     */
    public static String getRandomUUID() {
        return UUID.randomUUID().toString();
    }

    public static boolean hasReadExternalMediaPermission(Context context) {
        if (context == null) {
            return false;
        }

        // Picks the permission that grants read access to shared images on the running version:
        // READ_MEDIA_IMAGES from API 33, READ_EXTERNAL_STORAGE from API 29, otherwise
        // WRITE_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES
                : Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? Manifest.permission.READ_EXTERNAL_STORAGE : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        return context.getApplicationContext().checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasWriteExternalMediaPermission(Context context) {
        if (context == null) {
            return false;
        }

        // From API 29 this returns true without checking any permission; below that it needs
        // WRITE_EXTERNAL_STORAGE to be granted.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || context.getApplicationContext().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    public static String getDeviceidPrefix() {
        return "com" + "." + "lk";
    }

    public static String getDefaultSourceId() {
        return "0bH" + "ism" + "p1" + "src" + "01";
    }

    public static String getAndroidId(Context context) {
        // May return null; generateDeviceId then concatenates the text "null" into the value it
        // hashes.
        return Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
    }

    public static String getDeviceIdKey() {
        return "ZGV2a" + "WNl" + "aWQ" + "=";
    }

    public static String getDeviceIdVersion() {
        return "1" + "." + "0" + "." + "0";
    }

    public static String getDeviceIdVersionKey() {
        return "dm" + "Vyc" + "2lv" + "bg" + "==";
    }

    /**
     * Returns the digest as 32 uppercase hex characters, or the input itself unchanged if MD5 is
     * unavailable.
     */
    public static String string2MD5(String msg) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return msg;
        }

        messageDigest.reset();

        // getBytes uses the platform default charset, so a non-ASCII input hashes according to
        // that charset.
        messageDigest.update(msg.getBytes());

        StringBuilder stringBuilder = new StringBuilder();
        for (byte byteOut : messageDigest.digest()) {
            // Masking with 0xFF stops negative bytes from widening to ffffffxx; a byte such as
            // 0x0A gives "A", which the next check pads to "0A" so every byte takes two
            // characters.
            String substring = Integer.toHexString(byteOut & 0xFF).toUpperCase();
            if (1 == substring.length()) {
                stringBuilder.append("0");
            }
            stringBuilder.append(substring).append("");
        }

        return stringBuilder.toString();
    }

    public static String string2Base64Encode(String msg) {
        // Base64.DEFAULT wraps long output and ends with a newline, which is why DeviceIdManager
        // strips "\n" from every ID it returns.
        return Base64.encodeToString(msg.getBytes(), Base64.DEFAULT);
    }
}
