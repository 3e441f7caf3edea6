package com.welreno.im.config.constants

import com.obtenia.ydlcommon.base.config.AppConfig

/** Addresses the IM part opens. */
object ImConstants {
    /** The mobile H5 site that an interaction of type 505 opens. */
    @JvmStatic
    fun getH5Url(): String = AppConfig.MH5_URL
}
