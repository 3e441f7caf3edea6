/*
 * Supplies the voices tab to the community page with a fixed title and tag, the title doubling as
 * tracked content; the fragment it builds ignores the given like view.
 */
package com.welreno.dynamic.fragment.voice

import androidx.fragment.app.Fragment
import com.obtenia.ydlcommon.view.like.ArticleRl
import com.welreno.dynamic.fragment.CommunityTab

/** The community's voices (心声) tab. */
object VoiceTab : CommunityTab {
    override val title = "心声"
    override val tag = "voice"

    override fun eventPart(): String = "aspiration"

    override fun trackContent(): String? = title

    override fun createFragment(articleRl: ArticleRl?): Fragment = VoiceFragment()
}
