/*
 * Hosts one ExpertSearchFragment in fl_expert_search and sets it up before the transaction: search
 * parameters from the keyword extras, a starting category from the extras or routerParam, and the
 * header fields. Other code opens it through start for searches and through LAUNCHER for
 * categories. Both build explicit intents whose extra names this activity reads back.
 */
package com.welreno.consultant

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.obtenia.ydlcommon.base.BaseActivity
import com.welreno.consultant.model.bean.CateItem
import org.json.JSONObject

/**
 * The consultant list as a page of its own (/consult/list): ExpertSearchFragment, searching the
 * keyword it is started with, if any (a search from the hot-search page), in the category it is
 * opened with, if any.
 */
@Route(path = "/consult/list")
class ExpertSearchActivity : BaseActivity() {

    override fun layoutResId(): Int = R.layout.consultant_activity_expert_search

    override fun initDataAndEvent() {
        val fragment = ExpertSearchFragment()
        // Without a keyword extra the fragment gets no search parameters; a missing related word
        // becomes "".
        intent.getStringExtra(EXTRA_KEYWORD)?.let { keyword ->
            fragment.setSearchParams(
                true, keyword, intent.getStringExtra(EXTRA_RELATED_WORD).orEmpty(),
                intent.getBooleanExtra(EXTRA_RECOMMEND_WORDS, false)
            )
        }
        // The category it is opened with: a tag (cateId: the home grid, IConsultantService) or a category of the eight groups (cateid3in),
        // as extras or as the parameters of a link (routerParam, a JSON string: YDLRouterImpl.consult_list).
        val link = JSONObject(intent.getStringExtra("routerParam") ?: "{}")
        // Extras win over the link, and optString's "" for a missing name is turned into null.
        // With no extra and a routerParam of {"cateId":"12"}, extra("cateId") gives "12".
        val extra = { name: String -> intent.getStringExtra(name) ?: link.optString(name).ifEmpty { null } }
        // The title is null when neither source has a cateTitle.
        extra("cateId")?.let { fragment.selectedFilter.categories.add(CateItem(extra("cateTitle"), it)) }
        extra("cateid3in")?.let { fragment.selectedFilter.categoryId3List.add(it) }
        // The header fields come only from extras, never from routerParam.
        fragment.headerPage = intent.getStringExtra("headerPage").orEmpty()
        fragment.headerPosition = intent.getStringExtra("headerPosition").orEmpty()
        // replace swaps out any fragment already in the container.
        supportFragmentManager.beginTransaction().replace(R.id.fl_expert_search, fragment).commit()
    }

    /** The ways the other modules open the list (IConsultantService). */
    object LAUNCHER {
        fun start(context: Context, category: String, categoryName: String, index: Int) {
            context.startActivity(intent(context, category).putExtra("cateTitle", categoryName).putExtra("showType", index))
        }

        fun startByCategory(context: Context, category: String) {
            context.startActivity(intent(context, category))
        }

        fun newIntent(activity: Activity, category: String, showType: Int, isInitShowHot: Boolean): Intent =
            intent(activity, category).putExtra("showType", showType).putExtra("isInitShowHot", isInitShowHot)

        /**
         * Every LAUNCHER intent carries the category as cateId, which initDataAndEvent adds to the
         * fragment's categories.
         */
        private fun intent(context: Context, category: String): Intent =
            Intent(context, ExpertSearchActivity::class.java).putExtra("cateId", category)
    }

    companion object {
        private const val EXTRA_KEYWORD = "keyword"
        private const val EXTRA_RELATED_WORD = "relatedWord"
        private const val EXTRA_RECOMMEND_WORDS = "isRecommendWords"

        /** Searches [keyword] ([searchType] is where the search came from). */
        fun start(
            context: Context,
            keyword: String,
            searchType: String,
            relatedWord: String?,
            isRecommendWords: Boolean,
            headerPage: String,
            headerPosition: String
        ) {
            // relatedWord may be null here, and the activity reads it back as "".
            context.startActivity(
                Intent(context, ExpertSearchActivity::class.java)
                    .putExtra(EXTRA_KEYWORD, keyword)
                    .putExtra("searchType", searchType)
                    .putExtra(EXTRA_RELATED_WORD, relatedWord)
                    .putExtra(EXTRA_RECOMMEND_WORDS, isRecommendWords)
                    .putExtra("headerPage", headerPage)
                    .putExtra("headerPosition", headerPosition)
            )
        }
    }
}
