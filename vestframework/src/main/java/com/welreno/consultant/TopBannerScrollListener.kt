/*
 * Reports which top banner items are on screen each time the banner list scrolls. Each onScrolled
 * call reads the first and last visible positions from the LinearLayoutManager and uses them
 * directly as indices into consultantTopData. It formats the covered items with TopTitleFormatter
 * and sends the comma-joined titles to Analytics.
 */
package com.welreno.consultant

import analytics.Analytics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bean.ConsultantTopBannerItem

/**
 * 顶部Banner滚动监听器
 */
class TopBannerScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val consultantTopData: List<ConsultantTopBannerItem>
) : RecyclerView.OnScrollListener() {
    
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        // A value of -1 means nothing is visible, so nothing is tracked. For example, positions 1
        // and 3 send the titles of items 1, 2 and 3, and this repeats on every scroll callback.
        if (firstVisibleItem != -1 && lastVisibleItem != -1) {
            // subList excludes the end index, so one is added to include the last visible banner.
            val visitedItems = consultantTopData.subList(firstVisibleItem, lastVisibleItem + 1)
                .joinToString(",") { TopTitleFormatter(it) }
            Analytics.track(
                "consult_counselor_list_page|top_title_visit",
                visitedItems
            )
        }
    }
}
