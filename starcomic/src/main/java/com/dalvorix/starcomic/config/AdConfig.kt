/*
 * Builds one shared KsAdConfig value, created once when this object first loads.
 */
package com.dalvorix.starcomic.config

import com.dalvorix.sdk.config.KsAdConfig

object AdConfig {

    val KS_AD_CONFIG = KsAdConfig(
        "YOUR_KS_APP_ID",
        "抑郁焦虑测试",
        0L,
        0L,
        0L,
        0L,
    )

}
