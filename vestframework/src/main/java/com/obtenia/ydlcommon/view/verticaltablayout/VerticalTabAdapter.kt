/*
 * The pager's adapter must also implement this; VerticalTabLayout casts it and builds each tab
 * from getTabItem.
 */
package com.obtenia.ydlcommon.view.verticaltablayout

/** What a VerticalTabLayout shows for each page of its pager. */
interface VerticalTabAdapter {
    fun getTabItem(position: Int): TabView.TabItem
    fun getTabBadge(position: Int): TabView.TabBadge?
    fun getTabIconRes(position: Int): Int
}
