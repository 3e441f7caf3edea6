/*
 * Describes the community's questions-and-answers tab: its title, tag and tracking names, and a
 * new QAFragment on each call that carries the caller's articleRl.
 */
package com.welreno.dynamic.fragment.qa

import androidx.fragment.app.Fragment
import com.obtenia.ydlcommon.view.like.ArticleRl
import com.welreno.dynamic.fragment.CommunityTab

/** The community's questions-and-answers tab. */
object QaTab : CommunityTab {
    override val title = "问答"
    override val tag = "qa"

    override fun eventPart(): String = "q_a"

    override fun trackContent(): String? = title

    override fun createFragment(articleRl: ArticleRl?): Fragment = QAFragment().apply { this.articleRl = articleRl }
}
