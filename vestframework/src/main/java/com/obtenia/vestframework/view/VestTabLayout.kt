/*
 * Shows the bottom tab bar and loads each tab's icon from a URL whenever the tabs are set or the
 * current tab changes. The selected tab gets its selected icon and every other tab its normal one.
 * setTabData must run first: loadIcons walks the kept list, so before that call nothing is loaded.
 */
package com.obtenia.vestframework.view

import android.content.Context
import android.util.AttributeSet
import c7.TabEntity
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.obtenia.ydl_image.module.ImageLoader2

/** The main screen's bottom tabs, whose icons come as URLs with the app data. */
class VestTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    CommonTabLayout(context, attrs) {

    private var tabs: List<TabEntity> = emptyList()

    /** An empty list (no tab's page is in the app) leaves the bar without tabs. */
    @JvmName("setVestTabData")
    fun setTabData(tabs: ArrayList<TabEntity>) {
        this.tabs = tabs
        if (tabs.isEmpty()) return
        // The base class takes CustomTabEntity items, so the list is copied into a list of that
        // type; the early return above means an empty list never reaches it.
        super.setTabData(ArrayList<CustomTabEntity>(tabs))
        loadIcons()
    }

    override fun setCurrentTab(currentTab: Int) {
        super.setCurrentTab(currentTab)
        // Runs after the base class has moved the selection, so loadIcons sees the new currentTab
        // and swaps both the old and the new tab's icons.
        loadIcons()
    }

    private fun loadIcons() {
        tabs.forEachIndexed { i, tab ->
            val url = if (i == currentTab) tab.selectedIconUrl else tab.iconUrl
            // An empty URL skips the load and leaves that tab's icon view as it already is.
            if (url.isNotEmpty()) ImageLoader2.load(context, url).into(getIconView(i))
        }
    }
}
