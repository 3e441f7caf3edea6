package com.obtenia.ydlcommon.base.config

/** Feature switches of this build. */
object FeatureConfig {
    /** The ad entries are off: this build has no ad service. */
    @JvmStatic
    fun isAdEnabled(): Boolean = false

    /** The AI companion is in this build. */
    @JvmStatic
    fun isAiChatEnabled(): Boolean = true
}
