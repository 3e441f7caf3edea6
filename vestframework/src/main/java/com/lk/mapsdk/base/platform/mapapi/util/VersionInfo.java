/*
 * Returns two fixed strings, the SDK version and the base library name; the private constructor
 * stops any instance.
 */
package com.lk.mapsdk.base.platform.mapapi.util;

/**
 * The SDK's version and the name of its native base library.
 */
public final class VersionInfo {
    private VersionInfo() {
    }

    public static String getMapSdkVersion() {
        return "1.0.0";
    }

    public static String getBaseKitName() {
        return "lkmap_base";
    }
}
