/*
 * Sets up the utility and MMKV libraries, then starts KsAdHelper with the built-in ad config, its
 * slot ids replaced by any saved in SPUtils.
 */
package com.dalvorix.starcomic

import android.app.Application
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.dalvorix.sdk.helper.KsAdHelper
import com.dalvorix.starcomic.config.AdConfig
import com.tencent.mmkv.MMKV

class StarComicApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // utilcode's own start-up provider is not merged into this manifest
        Utils.init(this)
        MMKV.initialize(this)
        // The ad slot ids that the splash screen kept from the remote config take effect from the
        // next launch.
        val sp = SPUtils.getInstance()
        // A saved value that is not a whole number, such as "12a", keeps the built-in id.
        fun slot(key: String, default: Long) = sp.getString(key).toLongOrNull() ?: default
        KsAdHelper.init(this, AdConfig.KS_AD_CONFIG.let {
            // copy keeps the built-in appId and appName unchanged.
            it.copy(
                splashId = slot("splashId", it.splashId),
                interstitialId = slot("interstitialId", it.interstitialId),
                rewardId = slot("rewardId", it.rewardId),
                feedId = slot("feedId", it.feedId),
            )
        })
    }
}
