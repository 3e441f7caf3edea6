package com.dalvorix.sdk.config

/**
 * 快手广告配置：应用 id、应用名与各广告位 id
 */
data class KsAdConfig(
    val appId: String,
    val appName: String,
    val splashId: Long,
    val interstitialId: Long,
    val rewardId: Long,
    val feedId: Long,
)
