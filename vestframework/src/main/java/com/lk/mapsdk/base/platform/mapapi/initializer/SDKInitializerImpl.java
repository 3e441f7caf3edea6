/*
 * Performs one-time SDK setup and keeps its results in static fields that other classes read.
 * initialization rejects a null or non-Application context, stores the context and the options
 * (default options when null), and copies the coordinate type and HTTPS flag. It then loads the
 * base native library and sets up phone info, the permission manager with its check, and the
 * custom style layer loader, in that order. initialized is set only after every step finishes, so
 * if a step throws, a later call runs the whole sequence again.
 */
package com.lk.mapsdk.base.platform.mapapi.initializer;

import android.app.Application;
import android.content.Context;

import com.lk.mapsdk.base.mapapi.initializer.InitializerOptions;
import com.lk.mapsdk.base.mapapi.model.CoordType;
import com.lk.mapsdk.base.platform.mapapi.network.NetworkClient;
import com.lk.mapsdk.base.platform.mapapi.permission.PermissionManager;
import com.lk.mapsdk.base.platform.mapapi.util.DynamicCustomStyleLayerIdLoader;
import com.lk.mapsdk.base.platform.mapapi.util.PhoneInfo;
import com.lk.mapsdk.base.platform.mapapi.util.VersionInfo;

public class SDKInitializerImpl {
    /**
     * Read by the network header code through getSdkUserContext; null until initialization gets
     * past its checks.
     */
    public static Context appContext = null;
    public static boolean initialized = false;
    public static CoordType coordType = CoordType.GCJ02;
    public static InitializerOptions options = null;

    public static void initialization(Context context, InitializerOptions initializerOptions) {
        // A second call returns silently, and any new options it carries are ignored.
        if (initialized) return;

        if (context != null) {
            // Only an Application instance passes; an Activity, for example, raises a
            // RuntimeException.
            if (!(context instanceof Application)) {
                throw new RuntimeException("LKMapSDKException: context must be an ApplicationContext");
            }
        } else {
            throw new IllegalArgumentException("LKMapSDKException: Context must not be null, please check!");
        }

        appContext = context;
        options = initializerOptions;

        if (options == null) {
            options = new InitializerOptions();
        }

        // setCoordType can override this value later.
        coordType = options.getCoorType();

        NetworkClient.setHttpsEnable(options.isIsHttpsEnable());

        // init must run before loadLibrary because the extraction fallback reads files through
        // this context.
        NativeLoader.getInstance().init(context);
        NativeLoader.getInstance().loadLibrary(VersionInfo.getBaseKitName());
        PhoneInfo.init(context);
        PermissionManager.getInstance().init(context);
        PermissionManager.getInstance().permissionCheck();
        DynamicCustomStyleLayerIdLoader.getInstance().init();
        DynamicCustomStyleLayerIdLoader.getInstance().loadCustomStyleLayerId();

        initialized = true;
    }

    public static Context getSdkUserContext() {
        return appContext;
    }

    /**
     * Delegates to the process-wide flag in NetworkClient, the same one setHttpsEnable writes.
     */
    public static boolean isHttpsEnable() {
        return NetworkClient.isHttpsEnable();
    }

    public static String getMapSdkVersion() {
        return VersionInfo.getMapSdkVersion();
    }

    public static void setCoordType(CoordType coordType) {
        SDKInitializerImpl.coordType = coordType;
    }

    public static void setHttpsEnable(boolean httpsEnable) {
        NetworkClient.setHttpsEnable(httpsEnable);
    }

    public static CoordType getCoordType() {
        return coordType;
    }
}
