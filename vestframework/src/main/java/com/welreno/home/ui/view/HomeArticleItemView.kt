/*
 * Shows one article row: the constructor inflates the row layout into this view, bindArticle fills
 * the title, description, author, two counts and two images from one article, and a tap passes
 * that same article to the listener. Child views are found through a per-instance id cache, which
 * clearViews empties.
 */
package com.welreno.home.ui.view

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welreno.home.R
import com.welreno.home.event.HomeEventListener
import homebean.HomeArticleData
import com.obtenia.ydl_image.module.ImageLoader2

class HomeArticleItemView(private val mContext: Context, private val homeEvent: HomeEventListener?) : LinearLayout(mContext) {

    /**
     * Maps view ids to views already found, so repeated binds skip findViewById; only ids that
     * were found are stored.
     */
    private val viewCache = mutableMapOf<Int, View>()

    init {
        init()
    }

    private fun init() {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        inflate(mContext, R.layout.home_article_item_view, this)
    }

    fun bindArticle(article: HomeArticleData.Article?) {
        (getCachedView(R.id.homeModuleArticleItemViewTitle) as TextView).text = article?.title
        (getCachedView(R.id.homeModuleArticleItemViewContent) as TextView).text = article?.desc
        // A non-empty pseudonym is shown instead of the name.
        if (!TextUtils.isEmpty(article?.pseudonym)) {
            (getCachedView(R.id.homeModuleArticleItemViewAuthor) as TextView).text = article?.pseudonym
        } else {
            (getCachedView(R.id.homeModuleArticleItemViewAuthor) as TextView).text = article?.name
        }
        (getCachedView(R.id.homeModuleArticleItemViewGreatNum) as TextView).text = article?.countOfFavorite.toString() + "点赞"
        (getCachedView(R.id.homeModuleArticleItemViewLookNum) as TextView).text = article?.readNum.toString() + "浏览"
        ImageLoader2.load(mContext, article?.imgUrl, getCachedView(R.id.homeModuleArticleItemViewImg) as ImageView)
        ImageLoader2.load(mContext, article?.smallImage, getCachedView(R.id.homeModuleArticleItemViewIcon) as ImageView)
        // Each bind replaces the previous listener, so a tap always reports the article from the
        // latest bind.
        setOnClickListener {
            homeEvent?.onArticleClick(article)
        }
    }

    fun hideBottomLine() {
        // Relies on the row layout containing this id, because the !! throws when the lookup
        // returns null.
        getCachedView(R.id.homeModuleArticleItemViewBottomLine)!!.visibility = View.GONE
    }

    fun clearViews() {
        viewCache.clear()
    }

    fun getCachedView(id: Int): View? {
        // A missing id returns null without being stored, so a later call looks it up again.
        if (!viewCache.containsKey(id)) {
            viewCache[id] = findViewById(id) ?: return null
        }
        return viewCache[id]
    }
}
