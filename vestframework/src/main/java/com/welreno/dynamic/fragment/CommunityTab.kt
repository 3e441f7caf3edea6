/*
 * Describes one community tab to its host: its label, fragment tag, tracking strings and the
 * fragment it builds. Availability defaults to always true.
 */
package com.welreno.dynamic.fragment

import androidx.fragment.app.Fragment
import com.obtenia.ydlcommon.view.like.ArticleRl

/** A tab of CommunityFragment: its title, the tag of its page, its events and its page. */
interface CommunityTab {
    val title: String
    val tag: String

    /** The "part" of the tab's click events. */
    fun eventPart(): String

    /** The "content" of a click on the tab. */
    fun trackContent(): String?

    fun isAvailable(): Boolean = true

    /**
     * Does nothing unless a tab that can be unavailable overrides it.
     */
    fun showUnavailable() {}

    fun createFragment(articleRl: ArticleRl?): Fragment
}
