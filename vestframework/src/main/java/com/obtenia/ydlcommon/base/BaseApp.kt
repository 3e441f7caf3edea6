/*
 * Runs once when the process starts. It stores the application for static access and registers
 * ActivityStack for activity callbacks. It then lets every ConfigProvider named in the manifest
 * fill one shared AppConfig.Builder and add AppLifecycles to a shared list. build makes the result
 * AppConfig.instance, and only after that do the collected lifecycles get onCreate.
 */
package com.obtenia.ydlcommon.base

import android.app.Application
import android.content.pm.PackageManager
import com.obtenia.ydlcommon.base.config.AppConfig
import com.obtenia.ydlcommon.base.config.ConfigProvider
import com.obtenia.ydlcommon.utils.ActivityStack
import lifecycle.AppLifecycle

/**
 * The application base of the program: it keeps the running application for the helpers that
 * need a context, builds the AppConfig from the ConfigProviders the manifest names and starts
 * their AppLifecycles, and tracks the started activities in [ActivityStack].
 */
open class BaseApp : Application() {

    companion object {
        private lateinit var app: BaseApp

        @JvmStatic
        fun getApp(): BaseApp = app

        @JvmStatic
        fun getInstance(): BaseApp = app

        @JvmStatic
        fun getContext(): android.content.Context = app
    }

    override fun onCreate() {
        super.onCreate()
        // Set first, so that code reached from the providers and the lifecycles can already call
        // getApp.
        app = this
        registerActivityLifecycleCallbacks(ActivityStack)
        val builder = AppConfig.Builder()
        val lifecycles = ArrayList<AppLifecycle>()
        configProviders().forEach {
            it.applyOptions(this, builder)
            it.injectAppLifecycle(this, lifecycles)
        }
        builder.build()
        lifecycles.forEach { it.onCreate(this) }
    }

    private fun configProviders(): List<ConfigProvider> {
        val metaData = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData
            ?: return emptyList()
        // Only meta-data entries whose string value is exactly ConfigProvider count. Each key is
        // taken as a class name and built through its no-argument constructor, so a missing class
        // or constructor throws during onCreate.
        return metaData.keySet().filter { metaData.getString(it) == "ConfigProvider" }
            .map { Class.forName(it).getDeclaredConstructor().newInstance() as ConfigProvider }
    }
}
