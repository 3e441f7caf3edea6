/*
 * Application entry point that stores its instance for global access, loads a native library and
 * then runs SecretPolicy and AppInitializer setup in that order. Memory callbacks release image
 * cache and report the event, in the main process only.
 */
package com.obtenia.vestframework.base

import android.content.Context
import com.obtenia.audioim.api.IAudioImService
import com.obtenia.ydlcommon.base.BaseApp
import com.obtenia.ydlcommon.utils.ProcessUtils
import com.obtenia.vestframework.utils.AppInitializer
import imageloader.ImageLoader
import service.ServiceLocator

class VestApplication : BaseApp() {

    companion object InstanceHolder {
        /**
         * Assigned in onCreate; reading it earlier throws, as with any unset lateinit.
         */
        lateinit var appContext: VestApplication
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        appContext = this
        // Loaded before SecretPolicy and AppInitializer run.
        System.loadLibrary("msaoaidsec")
        SecretPolicy.initialize()
        AppInitializer.initialize(this)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // These callbacks run in every process of the app, but only the main process clears images
        // and reports.
        if (ProcessUtils.isMainProcess(this)) {
            ImageLoader.clearMemory(this)
            ServiceLocator.getService(IAudioImService::class.java)
                .reportCallEvent("device", "onLowMemory", "内存低", null)
        }
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        if (ProcessUtils.isMainProcess(this)) {
            ImageLoader.trimMemory(this, level)
            // The trim level itself is sent as the event value.
            ServiceLocator.getService(IAudioImService::class.java)
                .reportCallEvent("device", "onTrimMemory", "内存使用等级", level)
        }
    }
}
