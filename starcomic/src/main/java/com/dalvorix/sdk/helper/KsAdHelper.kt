/*
 * Wraps the KsAdSDK ad library in one singleton: init stores the ad slot IDs from KsAdConfig,
 * starts the SDK and at once preloads one interstitial ad and one feed ad. Splash and reward ads
 * are loaded when they are asked for and shown as soon as their load callback delivers an ad.
 * Interstitial and feed ads are shown from the cached preloaded instance, and a fresh preload is
 * requested after each show. Every load reads ksAdConfig, so init must run before any show call.
 * Results reach callers only through the optional lambdas; failures are also logged under the
 * per-format tags.
 */
package com.dalvorix.sdk.helper

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.dalvorix.sdk.config.KsAdConfig
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsFeedAd
import com.kwad.sdk.api.KsInitCallback
import com.kwad.sdk.api.KsInterstitialAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsRewardVideoAd
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsSplashScreenAd
import com.kwad.sdk.api.KsVideoPlayConfig
import com.kwad.sdk.api.SdkConfig
import com.kwad.sdk.api.model.SplashAdExtraData

object KsAdHelper {

    //region constants

    const val TAG_KS_AD_SDK = "KsAdSDK"
    const val TAG_SPLASH_AD = "KsSplashAd"
    const val TAG_FEED_AD = "KsFeedAd"
    const val TAG_INTERSTITIAL_AD = "KsInterstitialAd"

    const val ERROR_AD_IS_NULL_MSG = "广告数据为空"
    /**
     * Local code paired with ERROR_AD_IS_NULL_MSG; it is reported through onFail and the logs
     * whenever a load callback delivers a null ad or list.
     */
    const val ERROR_AD_IS_NULL_CODE = 1100021

    /**
     * Set by init. Every load reads a slot ID from it, so calling any show or preload before init
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var ksAdConfig: KsAdConfig

    //endregion

    //region SDK初始化

    /**
     * 功能：快手广告 初始化。
     * @param context
     * @param ksAdConfig
     * @param isDebug 是否调试模式，默认为false
     */
    fun init(context: Context, ksAdConfig: KsAdConfig, isDebug: Boolean = false) {
        // Stored before KsAdSDK.init and preload so that the preload calls below can already read
        // the interstitial and feed IDs.
        KsAdHelper.ksAdConfig = ksAdConfig
        KsAdSDK.init(
            context, SdkConfig.Builder().appId(ksAdConfig.appId)
                .appName(ksAdConfig.appName)
                .showNotification(true)
                .debug(isDebug)
                .setInitCallback(object : KsInitCallback {
                    override fun onSuccess() {
                        Log.d(TAG_KS_AD_SDK, "init: onSuccess")
                    }

                    // Failure is only logged. Nothing records it, and preload below still runs.
                    override fun onFail(code: Int, msg: String?) {
                        Log.d(TAG_KS_AD_SDK, "init: onFail(code=$code,msg=$msg)")
                    }
                })
                .build()
        )
        // Runs right after KsAdSDK.init returns, not in onSuccess. If getLoadManager is null at
        // that point, preload does nothing and both caches stay null until a show call triggers a
        // reload.
        preload()
    }

    //endregion

    //region preload
    private fun preload() {
        preloadInterstitialAd()
        preloadFeedAd()
    }
    //endregion

    //region Splash 开屏
    /**
     * 功能：显示Splash
     * @param activity
     * @param onFail 失败时回调
     * @param onSuccess 成功时回调
     * @param onSkipped 跳过或者失败时回调
     */
    fun showSplashAd(
        activity: Activity,
        onFail: ((code: Int, msg: String) -> Unit)? = null,
        onSuccess: (() -> Unit)? = null,
        onSkipped: (() -> Unit)? = null
    ) {
        // A null load manager skips loading; only onSkipped fires, so the caller can leave the
        // splash.
        KsAdSDK.getLoadManager()?.let { manager ->
            val builder = KsScene.Builder(ksAdConfig.splashId)
            val sence = builder.build()
            // The splash ad is not cached. Each call does a fresh load, and the listener holds
            // activity and the three callbacks until the load finishes.
            manager.loadSplashScreenAd(sence, object : KsLoadManager.SplashScreenAdListener {
                override fun onError(code: Int, msg: String) {
                    Log.d(TAG_SPLASH_AD, "load: onError(code=$code,msg=$msg)")
                    onFail?.invoke(code, msg)
                    // onSkipped follows every failure, so the caller can treat it as the single
                    // signal to leave the splash. For example, a load error with code c calls
                    // onFail(c, msg) and then onSkipped().
                    onSkipped?.invoke()
                }

                override fun onRequestResult(adNumber: Int) {
                }

                override fun onSplashScreenAdLoad(ad: KsSplashScreenAd?) {
                    Log.d(TAG_SPLASH_AD, "load: onSplashScreenAdLoad")
                    if (ad == null) {
                        Log.d(
                            TAG_SPLASH_AD,
                            "load: onError(code=${ERROR_AD_IS_NULL_CODE},msg=${ERROR_AD_IS_NULL_MSG})"
                        )
                        onFail?.invoke(ERROR_AD_IS_NULL_CODE, ERROR_AD_IS_NULL_MSG)
                        onSkipped?.invoke()
                    } else {
                        // Replaces the whole content view of activity with the ad view, so the
                        // splash activity's own layout is gone while the ad shows.
                        activity.setContentView(
                            ad.getView(
                                activity,
                                object :
                                    KsSplashScreenAd.SplashScreenAdInteractionListener {
                                    override fun onAdClicked() {

                                    }

                                    override fun onAdShowStart() {
                                    }

                                    // A normal end of the ad leads to the same onSkipped exit as a
                                    // user skip or a show error.
                                    override fun onAdShowEnd() {
                                        onSkipped?.invoke()
                                    }

                                    override fun onAdShowError(code: Int, msg: String) {
                                        Log.d(TAG_SPLASH_AD, "show: onError(code=$code,msg=$msg)")
                                        onFail?.invoke(code, msg)
                                        onSkipped?.invoke()
                                    }

                                    override fun onSkippedAd() {
                                        onSkipped?.invoke()
                                    }

                                    override fun onDownloadTipsDialogShow() {
                                    }

                                    override fun onDownloadTipsDialogCancel() {
                                    }

                                    override fun onDownloadTipsDialogDismiss() {
                                    }
                                })
                        )
                        // Called right after the view is set, before the SDK reports
                        // onAdShowStart. Success therefore means the ad view was attached, not
                        // that it was seen.
                        onSuccess?.invoke()
                    }
                }
            })
        } ?: onSkipped?.invoke()
    }
    //endregion

    //region Interstitial 插屏 全屏视频
    private var preloadInterstitialAd: KsInterstitialAd? = null
    /**
     * Blocks a second interstitial while one is on screen. It is set true before show and cleared
     * by close, by page dismiss or by a video play error.
     */
    private var isInterstitialAdShowing = false

    private fun preloadInterstitialAd() {
        KsAdSDK.getLoadManager()?.let { manager ->
            val builder = KsScene.Builder(ksAdConfig.interstitialId)
            val scene = builder.build()
            manager.loadInterstitialAd(scene, object : KsLoadManager.InterstitialAdListener {

                override fun onError(code: Int, msg: String) {
                    Log.d(TAG_INTERSTITIAL_AD, "load: onError(code=$code,msg=$msg)")
                }

                override fun onInterstitialAdLoad(adList: MutableList<KsInterstitialAd>?) {
                    // Overwrites any earlier cached ad. A null list leaves the cache null, which
                    // showInterstitialAd treats as nothing to show.
                    preloadInterstitialAd = adList?.first()
                    if (preloadInterstitialAd != null) {
                        Log.d(TAG_INTERSTITIAL_AD, "load: onSuccess")
                    } else {
                        Log.d(
                            TAG_INTERSTITIAL_AD,
                            "load: onError(code=${ERROR_AD_IS_NULL_CODE},msg=${ERROR_AD_IS_NULL_MSG})"
                        )
                    }
                }

                override fun onRequestResult(adNumber: Int) {
                }
            })
        }
    }

    /**
     * 显示插屏广告
     * @param onShow 广告开始展示
     */
    fun showInterstitialAd(activity: Activity, onShow: (() -> Unit)? = null) {
        // Returning here also skips the reload at the end, so calls made while an ad is open
        // change nothing.
        if (isInterstitialAdShowing)
            return
        // With no cached ad, nothing is shown and onShow never fires, but a reload is still
        // requested below.
        preloadInterstitialAd?.let { ad ->
            isInterstitialAdShowing = true
            ad.setAdInteractionListener(object : KsInterstitialAd.AdInteractionListener {
                override fun onAdClicked() {

                }

                override fun onAdShow() {
                    onShow?.invoke()
                }

                override fun onAdClosed() {
                    Log.d(TAG_INTERSTITIAL_AD, "show: onAdClosed")
                    isInterstitialAdShowing = false
                }

                override fun onPageDismiss() {
                    Log.d(TAG_INTERSTITIAL_AD, "show: onPageDismiss")
                    isInterstitialAdShowing = false
                }

                override fun onVideoPlayError(code: Int, extra: Int) {
                    Log.d(TAG_INTERSTITIAL_AD, "show: onVideoPlayError(code=$code,extra=$extra)")
                    isInterstitialAdShowing = false
                }

                override fun onSkippedAd() {
                }

                override fun onVideoPlayStart() {}

                override fun onVideoPlayEnd() {}

            })
            // Video sound is turned off for interstitials, while reward ads use the default play
            // config.
            ad.showInterstitialAd(activity, KsVideoPlayConfig.Builder().videoSoundEnable(false).build())
        }
        // Requests the next ad right away. Until its callback replaces the field, the cache still
        // holds the ad just shown.
        preloadInterstitialAd()
    }

    fun showInterstitialAd(fragment: Fragment, onShow: (() -> Unit)? = null) {
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        fragment.requireActivity().let { activity -> showInterstitialAd(activity, onShow) }
    }

    //endregion

    //region Reward 激励 激励视频
    private var rewardToasty: Toast? = null
    private var isRewardAdShowing = false

    /**
     * 显示激励广告
     * @param activity Activity
     * @param onFail 失败时回调
     * @param onDismiss 激励视频关闭时回调
     * @param onSuccess 用户获得奖励后回调
     */
    fun showRewardAd(activity: Activity, onFail: ((code: Int, msg: String) -> Unit)? = null, onDismiss: (() -> Unit)? = null, onSuccess: (() -> Unit)? = null) {
        // Reward ads are loaded on each call and shown as soon as the load returns. If
        // getLoadManager is null, no callback fires at all.
        KsAdSDK.getLoadManager()?.let { manager ->
            val builder = KsScene.Builder(ksAdConfig.rewardId)
            val ksSplashAdExtraData = SplashAdExtraData()
            ksSplashAdExtraData.setDisableSlideStatus(false)
            ksSplashAdExtraData.setDisableRotateStatus(false)
            ksSplashAdExtraData.setDisableShakeStatus(false)
            // The scene gets extra data with the slide, rotate and shake disable flags all set to
            // false.
            builder.setSplashExtraData(ksSplashAdExtraData)
            val scene = builder.build()
            manager.loadRewardVideoAd(scene, object : KsLoadManager.RewardVideoAdListener {
                override fun onError(code: Int, msg: String) {
                    onFail?.invoke(code, msg)
                }

                override fun onRewardVideoResult(adList: MutableList<KsRewardVideoAd>?) {
                }

                // onRewardVideoResult above is left empty; only this callback shows the ad.
                override fun onRewardVideoAdLoad(adList: MutableList<KsRewardVideoAd>?) {
                    val ad = adList?.first()
                    if (ad == null) {
                        onFail?.invoke(ERROR_AD_IS_NULL_CODE, ERROR_AD_IS_NULL_MSG)
                        return
                    }
                    ad.setRewardAdInteractionListener(object : KsRewardVideoAd.RewardAdInteractionListener {
                        override fun onAdClicked() {}

                        override fun onPageDismiss() {
                            onDismiss?.invoke()
                        }

                        override fun onVideoPlayError(code: Int, extra: Int) {}

                        override fun onVideoPlayEnd() {}

                        override fun onVideoSkipToEnd(playDuration: Long) {}

                        override fun onVideoPlayStart() {}

                        // onSuccess is tied only to reward verification, so a user who closes
                        // early gets onDismiss without onSuccess.
                        override fun onRewardVerify() {
                            onSuccess?.invoke()
                        }

                        override fun onRewardStepVerify(taskType: Int, currentTaskStatus: Int) {}

                        override fun onExtraRewardVerify(extraRewardType: Int) {}
                    })
                    ad.showRewardVideoAd(activity, KsVideoPlayConfig.Builder().build())
                }
            })
        }
    }

    /**
     * Has the same attachment requirement as the fragment overload of showInterstitialAd; onFailed
     * is passed through as onFail.
     */
    fun showRewardAd(fragment: Fragment, onFailed: ((code: Int, msg: String) -> Unit)? = null, onDismiss: (() -> Unit)? = null, onSuccess: (() -> Unit)? = null) {
        fragment.requireActivity().let { activity -> showRewardAd(activity, onFailed, onDismiss, onSuccess) }
    }
    //endregion

    //region Feed 信息流
    private var preloadFeedAd: KsFeedAd? = null

    private fun preloadFeedAd() {
        KsAdSDK.getLoadManager()?.let { manager ->
            val builder = KsScene.Builder(ksAdConfig.feedId)
            val scene = builder.build()
            manager.loadConfigFeedAd(scene, object : KsLoadManager.FeedAdListener {

                override fun onError(code: Int, msg: String) {
                    Log.d(TAG_FEED_AD, "load: onError(code=$code,msg=$msg)")
                }

                override fun onFeedAdLoad(adList: MutableList<KsFeedAd>?) {
                    // On success the new ad replaces the cache. A null first element is only
                    // logged and any earlier cached feed ad is kept, unlike the interstitial path,
                    // which overwrites its cache with null.
                    adList?.first().let {
                        if (it != null) {
                            preloadFeedAd = it
                            Log.d(TAG_FEED_AD, "load: onSuccess")
                        } else {
                            Log.d(TAG_FEED_AD, "load: onError(code=${ERROR_AD_IS_NULL_CODE},msg=${ERROR_AD_IS_NULL_MSG})")
                        }
                    }
                }
            })
        }
    }

    /**
     * 将广告视图添加到给定[ViewGroup]中
     */
    fun showFeedAd(viewGroup: ViewGroup?, onShow: (() -> Unit)? = null) {
        // A null viewGroup does nothing, not even a reload.
        viewGroup?.let {
            preloadFeedAd?.let { ad ->
                viewGroup.removeAllViews()
                ad.setAdInteractionListener(object : KsFeedAd.AdInteractionListener {
                    override fun onAdClicked() {}

                    override fun onAdShow() {
                        onShow?.invoke()
                    }

                    override fun onDislikeClicked() {}

                    override fun onDownloadTipsDialogShow() {}

                    override fun onDownloadTipsDialogDismiss() {}
                })
                // The feed view fills the container in both directions. onShow fires later from
                // the SDK's onAdShow, not here.
                viewGroup.addView(ad.getFeedView(viewGroup.context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            // The reload runs whether or not an ad was shown, so a cache that is empty at the
            // first call can be filled for the next one.
            preloadFeedAd()
        }
    }
    //endregion
}
