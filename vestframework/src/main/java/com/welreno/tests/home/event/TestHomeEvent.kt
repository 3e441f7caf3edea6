/*
 * Callbacks the home's section views call on a tap, each with the tapped item's link or tab, its
 * place in the section and its title or name.
 */
package com.welreno.tests.home.event

/** The taps of the tests home's sections. */
interface TestHomeEvent {
    fun onBannerClick(linkUrl: String?, position: Int, name: String?)

    fun onCategoryClick(tab: String?, position: Int, name: String?, id: String?)

    fun onDailyItemClick(linkUrl: String?, position: Int, title: String?)

    fun openLink(linkUrl: String?, title: String?)

    fun openRecommendLink(linkUrl: String?, position: Int, title: String?)

    fun reloadTests()
}
