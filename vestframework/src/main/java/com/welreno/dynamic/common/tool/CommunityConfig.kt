package com.welreno.dynamic.common.tool

/** The community's settings: where the AI entry leads, and the publishing limits. */
object CommunityConfig {
    /** The publishing limits (word counts of a voice and of an answer). */
    class Data {
        var aspirationMaxWordCount: Int = 1000
        var answerMaxWordCount: Int = 2000
        /** A comment's longest length; none set, the comment box takes its own. */
        var contentMaxWordCount: Int? = null
    }

    var mData: Data = Data()

    /** The AI entry leads to the AI chat page. */
    @JvmStatic
    fun getAiJumpPath(): String = "/ai/home"
}
