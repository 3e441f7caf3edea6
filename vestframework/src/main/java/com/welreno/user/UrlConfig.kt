/*
 * Builds the user part's H5 page addresses on each call by appending a path to AppConfig.mH5_URL.
 */
package com.welreno.user

import com.obtenia.ydlcommon.base.config.AppConfig

/** The user part's H5 pages on the mobile site. */
object UrlConfig {
    @JvmStatic
    fun getWikiUrl(): String = AppConfig.mH5_URL + "wiki"

    @JvmStatic
    fun getAssessmentUrl(): String = AppConfig.mH5_URL + "assessment"
}
