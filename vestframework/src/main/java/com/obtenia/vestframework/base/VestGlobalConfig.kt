/*
 * Supplies fixed app identity, environment and debug settings to the common AppConfig builder; no
 * lifecycle hooks are injected.
 */
package com.obtenia.vestframework.base

import android.content.Context
import android.text.TextUtils
import com.obtenia.ydlcommon.base.config.AppConfig
import com.obtenia.ydlcommon.base.config.ConfigProvider
import lifecycle.AppLifecycle

class VestGlobalConfig : ConfigProvider {
    override fun applyOptions(context: Context, builder: AppConfig.Builder) {
        var env = "prod"
        // Both checks compare fixed, differing literals, so env stays "prod".
        if (TextUtils.equals("prod", "test")) {
            env = "test"
        } else if (TextUtils.equals("prod", "auto_test")) {
            env = "auto_test"
        }
        
        // Debug is always off.
        builder.setFrom("ATK_android_yyjlcs")
            .setEnv(env)
            .setName("yiyuceshi")
            .setWxPayType("wxapp_yiyutest")
            .setDebug(false)
    }

    override fun injectAppLifecycle(context: Context, lifecycles: List<AppLifecycle>) {}
}
