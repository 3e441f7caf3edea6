/*
 * Splash screen that waits briefly, fetches remote config and shows a splash ad. The config can
 * replace the resource base URL and the analytics key and channel, and it stores ad slot ids in
 * SPUtils. Analytics is initialised once the config request reports either error or success. Only
 * the ad's skip callback moves on to MainActivity and finishes this screen, and the back key
 * cannot leave it.
 */
package com.dalvorix.starcomic.view.activity.main

import android.graphics.Color
import android.util.Log
import android.view.KeyEvent
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.dalvorix.accelerator.model.net.NetConfigHelper
import com.dalvorix.module_utils.AppUtil
import com.dalvorix.sdk.helper.KsAdHelper
import com.dalvorix.sdk.helper.UMHelper
import com.dalvorix.starcomic.R
import com.dalvorix.starcomic.databinding.ActivitySplashBinding
import com.dalvorix.starcomic.model.net.helper.CommonApiHelper
import com.dalvorix.starcomic.view.base.BaseActivity
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.hideStatusBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity<ActivitySplashBinding>(R.layout.activity_splash) {

    override fun initViews() {
        // Loading runs on the IO dispatcher within the activity's lifecycle scope.
        lifecycleScope.launch(Dispatchers.IO) {
            load()
        }
    }

    private suspend fun load() {
        // Waits 750 ms before starting the config request and asking for the ad.
        delay(750)
        configNet()
        // While the ad shows, the status and navigation bars are hidden over black. onFail does
        // nothing here; only onSkipped opens MainActivity and finishes this screen.
        KsAdHelper.showSplashAd(
            activity = this@SplashActivity,
            onFail = { _, _ ->
            },
            onSuccess = {
                val bar: ImmersionBar = ImmersionBar.with(this@SplashActivity,false)
                this@SplashActivity.hideStatusBar()
                bar.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                bar.barColorInt(Color.BLACK)
                bar.init()
            },
            onSkipped = {
                ActivityUtils.startActivity(MainActivity::class.java)
                finish()
            })
    }


    override fun initListener() {
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning false without calling super keeps back from leaving the splash screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) return false
        return super.onKeyDown(keyCode, event)
    }

    private fun configNet() {
        // Manifest meta-data values are the defaults; they are vars because the remote config may
        // replace them before analytics starts.
        var umKey = AppUtil.getMetaDta(this, "UMENG_APPKEY")
        var umChannel = AppUtil.getMetaDta(this, "UMENG_CHANNEL")
        // Both outcomes end in UMHelper.init: on error with the manifest values, on success with
        // any values the config replaced.
        NetConfigHelper.getConfig(umChannel, onError = {
            Log.d("NetConfig", "umKey:$umKey")
            Log.d("NetConfig", "umChannel:$umChannel")
            UMHelper.init(this, umKey, umChannel)
        }, onSuccess = {
            try {
                Log.d("NetConfig", "$it")
                // Each field is applied only when present, so a missing field leaves its stored
                // SPUtils value as it was. Anything thrown while applying is swallowed, and init
                // still runs with the values set so far.
                it?.data?.config?.let { config ->
                    config.resource_base_url?.let { baseUrl ->
                        Log.d("resource_base_url", baseUrl)
                        // Later resource requests use this base URL.
                        CommonApiHelper.baseUrl = baseUrl
                    }
                    config.um_key?.let { key ->
                        umKey = key
                        // Stored under the same names as the manifest keys so later reads can
                        // prefer the remote value.
                        SPUtils.getInstance().put("UMENG_APPKEY", key)
                    }
                    config.um_channel?.let { channel ->
                        umChannel = channel
                        SPUtils.getInstance().put("UMENG_CHANNEL", channel)
                    }
                    config.ks_splash?.let { splashId -> SPUtils.getInstance().put("splashId", splashId) }
                    config.ks_interstitial?.let { interstitialId ->
                        SPUtils.getInstance().put(
                            "interstitialId",
                            interstitialId
                        )
                    }
                    config.ks_reward?.let { rewardId -> SPUtils.getInstance().put("rewardId", rewardId) }
                    config.ks_feed?.let { feedId -> SPUtils.getInstance().put("feedId", feedId) }
                }
            } catch (e: Throwable) {
            }
            Log.d("NetConfig", "umKey:$umKey")
            Log.d("NetConfig", "umChannel:$umChannel")
            UMHelper.init(this, umKey, umChannel)
        })
    }
}
