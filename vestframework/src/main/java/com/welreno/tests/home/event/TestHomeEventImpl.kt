/*
 * Routes the home's taps. Banner, daily and recommended taps all go through openLink, which opens
 * the H5 page with the link and title. A category tap opens the category list for its tab. A
 * reload asks the hosting activity for its first page again.
 */
package com.welreno.tests.home.event

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.welreno.tests.home.contract.TestHomeContract
import com.welreno.tests.list.view.TestCategoryListActivity

/** The tests home's taps: a link opens in the H5 page, a category in the category list. */
class TestHomeEventImpl(private val activity: Activity) : TestHomeEvent {

    override fun onBannerClick(linkUrl: String?, position: Int, name: String?) = openLink(linkUrl, name)

    /**
     * Only the tab decides which category list opens.
     */
    override fun onCategoryClick(tab: String?, position: Int, name: String?, id: String?) =
            TestCategoryListActivity.launch(activity, tab)

    override fun onDailyItemClick(linkUrl: String?, position: Int, title: String?) = openLink(linkUrl, title)

    override fun openRecommendLink(linkUrl: String?, position: Int, title: String?) = openLink(linkUrl, title)

    override fun openLink(linkUrl: String?, title: String?) {
        // A null or empty link does nothing, so a banner or item without a link is a dead tap.
        if (!linkUrl.isNullOrEmpty()) NewH5Activity.launch(activity, H5Params(linkUrl, title))
    }

    /**
     * The activity given to the constructor must implement TestHomeView, or this cast throws
     * ClassCastException.
     */
    override fun reloadTests() = (activity as TestHomeContract.TestHomeView).requestFirstPage()

    fun toSearch() {
        // Opens the search page through ARouter by its route path, with this activity as the
        // navigation's context.
        ARouter.getInstance().build("/tests/search").navigation(activity)
    }

    /** The user's own tests. */
    fun toMine() = TestCategoryListActivity.launchMine(activity, true)
}
