/*
 * For each provider in turn, BaseApp calls applyOptions and then injectAppLifecycle. All of this
 * happens before the config is built and before any lifecycle gets onCreate.
 */
package com.obtenia.ydlcommon.base.config

import android.content.Context
import lifecycle.AppLifecycle

/**
 * The app's settings, named in the manifest by a meta-data entry whose name is the class and whose
 * value is "ConfigProvider"; BaseApp applies each one at the start.
 */
interface ConfigProvider {
    fun applyOptions(context: Context, builder: AppConfig.Builder)
    fun injectAppLifecycle(context: Context, lifecycles: List<AppLifecycle>)
}
