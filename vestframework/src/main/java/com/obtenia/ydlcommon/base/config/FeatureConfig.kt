package com.obtenia.ydlcommon.base.config

/** Feature switches of this build. */
object FeatureConfig {
    /** The home's activity entry (an image and link of the program's own backend) shows; no ad SDK is behind it. */
    @JvmStatic
    fun isAdEnabled(): Boolean = true

    /** The AI companion is in this build. */
    @JvmStatic
    fun isAiChatEnabled(): Boolean = true
}
