package com.lk.mapsdk.map.platform;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.map.platform.constants.MapConstants;
import com.lk.mapsdk.map.platform.maps.TelemetryDefinition;
import com.lk.mapsdk.map.platform.net.ConnectivityReceiver;
import com.lk.mapsdk.map.platform.storage.FileSource;
import com.lk.mapsdk.map.platform.utils.ThreadUtils;

/**
 * Main entry point for initializing the LK Map Android API
 * <p>
 * Holds the access token and the application context used throughout the SDK.
 * </p>
 */
@SuppressLint("StaticFieldLeak")
@Keep
@UiThread
public class LKMapInitializer {

    /**
     * Log tag for this class, also passed to ThreadUtils.checkThread on every getInstance call.
     */
    public static final String TAG = "LK-Map-Initializer";

    /**
     * Set only on the first getInstance call after start or after onDestroy. Later calls with a
     * different token leave this value unchanged.
     */
    @Nullable
    public static String mAccessToken;

    /**
     * Stays null if the module provider returns null or initializeTelemetry catches an exception.
     */
    @Nullable
    public static TelemetryDefinition mTelemetry;
    /**
     * Always holds the application context (see getInstance), so this static field never keeps an
     * Activity alive. It is replaced on every getInstance call.
     */
    @Nullable
    public static Context mContext;
    /**
     * Guards the one-time setup in getInstance. onDestroy clears it, so the next getInstance runs
     * the setup again.
     */
    public static boolean mIsLKMapInitialized;

    private LKMapInitializer() {
    }

    /**
     * The singleton holder for the class
     */
    public static class SingletonHolder {

        /**
         * This object holds no state of its own, because every field is static. Creating it
         * eagerly costs nothing.
         */
        public static final LKMapInitializer instance = new LKMapInitializer();

    }

    /**
     * A get instance for {@link LKMapInitializer}
     * On the first call, initializes file paths, the access token, telemetry and
     * connectivity monitoring, and sets {@link LKMapInitializer#mIsLKMapInitialized} to true.
     *
     * @param context     a context
     * @param accessToken access token for a map display
     * @return a unique instance of {@link LKMapInitializer}
     */
    @NonNull
    @UiThread
    public static LKMapInitializer getInstance(@NonNull Context context, @Nullable String accessToken) {

        // Thread check
        ThreadUtils.init(context);
        // The thread check runs on every call, before any field changes, not only on the first
        // call.
        ThreadUtils.checkThread(TAG);
        // Runs even when already initialized, so the stored context follows the latest caller's
        // application.
        mContext = context.getApplicationContext();

        // Everything in this block runs once, until onDestroy resets the flag.
        if (!mIsLKMapInitialized) {
            // Implementation to resolve local offline path
            FileSource.initializeFileDirsPaths(context);

            // Access token check
            mAccessToken = accessToken;
            // An invalid or null token is still stored and setup continues. The only effect is the
            // log line.
            if (!LKMapInitializer.isAccessTokenValid(accessToken)) {
                LKMapSDKLog.dforce(TAG, "Invalid access token, please check!");
            }
            // The flag is set before telemetry and FileSource setup. If strict mode rethrows from
            // initializeTelemetry, the flag stays true and later calls skip the rest of this
            // block.
            mIsLKMapInitialized = true;

            // Initialize telemetry
            initializeTelemetry();

            // FileSource receives the token only after its directory paths were set up at the top
            // of this block.
            FileSource.getInstance(mContext).setAccessToken(mAccessToken);
            // Uses the application context, which isConnected later passes to the same factory
            // call.
            ConnectivityReceiver.instance(mContext);
        }

        // Every call returns the same object, whatever the arguments.
        return SingletonHolder.instance;
    }

    /**
     * 获取 AccessToken
     */
    @Nullable
    public static String getAccessToken() {
        // Reads the static field through the instance. The result is the same as reading
        // mAccessToken directly.
        return SingletonHolder.instance.mAccessToken;
    }

    /**
     * @return app global context
     */
    @NonNull
    public static Context getApplicationContext() {
        // mContext is set only by getInstance, so this returns null before the first getInstance
        // call.
        return mContext;
    }

    /**
     * Returns a shared instance of the AssetManager class. This instance can be used to open and read
     * asset files that are bundled with your app, which will be located in the assets directory of
     * your project.
     *
     * @return AssetManager instance obtained from the application context
     * @see AssetManager
     */
    public static AssetManager getAssetManager() {
        // Requires a prior getInstance call, because getApplicationContext is null until then.
        return getApplicationContext().getResources().getAssets();
    }

    /**
     * Check if the provided access token meets the specified criteria.
     *
     * @param accessToken an access token
     * @return True if access token is not null or empty
     */
    public static boolean isAccessTokenValid(@Nullable String accessToken) {
        // A null token is never valid.
        if (accessToken == null) {
            return false;
        }

        // remove all spaces at beginning/end of String
        accessToken = accessToken.trim();

        // access tokens must not be null or empty
        if (accessToken.toLowerCase(MapConstants.LKMAP_LOCALE).length() == 0) {
            // Blank tokens such as "   " become empty after trim and are rejected.
            return false;
        }

        // Only emptiness is checked. The token's format and content are not inspected.
        return true;
    }

    /**
     * Checks if the SDK has been initialized.
     *
     * @return True if it has been initialized.
     */
    @SuppressWarnings("WeakerAccess")
    public static boolean hasInstance() {
        // Reads the static flag, which becomes false again after onDestroy.
        return SingletonHolder.instance.mIsLKMapInitialized;
    }

    /**
     * @return the provider for injecting modules
     */
    @NonNull
    public static ModuleProvider getModuleProvider() {
        // Built on first use unless a provider was already assigned to the public static field.
        // Assigning one beforehand replaces the default.
        if (moduleProvider == null) {
            moduleProvider = new ModuleProviderImpl();
        }
        return moduleProvider;
    }

    /**
     * Null before initialization or when the provider offers no telemetry.
     */
    @Nullable
    @SuppressWarnings("WeakerAccess")
    public static TelemetryDefinition getTelemetry() {
        return mTelemetry;
    }

    /**
     * Synchronized on the class. mContext must already be set by getInstance.
     */
    public static synchronized Boolean isConnected() {
        return ConnectivityReceiver.instance(mContext).isConnected();
    }

    /**
     * Initialize telemetry
     */
    public static void initializeTelemetry() {
        // Provider errors are logged and swallowed. They propagate only when MapStrictMode is
        // enabled, and then as MapStrictModeException.
        try {
            ModuleProvider moduleProvider = LKMapInitializer.getModuleProvider();
            TelemetryDefinition telemetry = moduleProvider.obtainTelemetry();
            // Set implementation of the telemetry interface
            mTelemetry = telemetry;
        } catch (Exception exception) {
            LKMapSDKLog.e(TAG, "Error occurred while initializing telemetry", exception);
            MapStrictMode.strictModeViolation("Error occurred while initializing telemetry", exception);
        }
    }

    /**
     * Only clears the flag. Token, context and telemetry are kept until the next getInstance call
     * overwrites them.
     */
    public void onDestroy() {
        mIsLKMapInitialized = false;
    }

    /**
     * Public and static so a custom provider can be injected before getModuleProvider is first
     * called.
     */
    public static ModuleProvider moduleProvider;
}
