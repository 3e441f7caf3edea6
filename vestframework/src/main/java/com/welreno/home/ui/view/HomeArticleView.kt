/*
 * Lays out a titled article section. The title view from the inflated layout stays as child 0, and
 * one HomeArticleItemView per article follows it. setArticles changes the number of rows only when
 * the article count changes, then rebinds every row, hides the last row's divider and records a
 * visit event. The title text comes from HomeConfig, and the title's click goes to the listener,
 * both set at construction.
 */
package com.welreno.home.ui.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.welreno.home.R
import com.welreno.home.event.HomeEventListener
import com.welreno.home.view.HomeCommonTitleView
import analytics.Analytics as StatisticsTracker
import config.HomeConfig
import homebean.HomeArticleData

class HomeArticleView(private val mContext: Context, private val homeEvent: HomeEventListener?) : LinearLayout(mContext) {

    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Copy of the last list whose size differed; it is used only to decide how many rows to keep.
     */
    private val articles = arrayListOf<HomeArticleData.Article>()

    init {
        init()
    }

    private fun init() {
        orientation = VERTICAL
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        inflate(mContext, R.layout.home_article_view, this)
        (getCachedView(R.id.homeModuleArticleViewHomeCommonTitleView) as HomeCommonTitleView).setTitle(HomeConfig.order.articleTitle)
        (getCachedView(R.id.homeModuleArticleViewHomeCommonTitleView) as HomeCommonTitleView).setOnClickListener { homeEvent?.onArticleMoreClick() }
    }

    private fun addArticleViews() {
        // childCount - 1 is the current row count because child 0 is the title. For example, with
        // a title, 2 rows and 4 articles, index starts at 2, two rows are added and index ends at
        // 4.
        var index = childCount - 1
        while (articles.size > index) {
            addView(HomeArticleItemView(mContext, homeEvent))
            index++
        }
        // Removes rows from the end and stops at a child that is not a row, so the title is never
        // removed. For example, with a title, 4 rows and 2 articles, the rows at 4 and 3 are
        // removed.
        while (articles.size < index && getChildAt(index) is HomeArticleItemView) {
            removeViewAt(index)
            index--
        }
    }

    fun setArticles(articles: List<HomeArticleData.Article>?) {
        if (articles == null) return
        // A new list of the same size, even with different content, reuses the existing rows and
        // only rebinds them.
        if (this.articles.size != articles.size) {
            this.articles.clear()
            this.articles.addAll(articles)
            addArticleViews()
        }
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is HomeArticleItemView) {
                // child 0 is the title view, so items are shifted by one
                child.bindArticle(articles[i - 1])
                // Only the final child, which is the last row, has its divider hidden.
                if (i == childCount - 1) {
                    child.hideBottomLine()
                }
            }
        }
        StatisticsTracker.trackEvent("ydl_user_main_page", "ydl_user_article_visit")
    }

    fun clearViews() {
        viewCache.clear()
    }

    fun getCachedView(id: Int): View? {
        if (!viewCache.containsKey(id)) {
            viewCache[id] = findViewById(id) ?: return null
        }
        return viewCache[id]
    }
}
