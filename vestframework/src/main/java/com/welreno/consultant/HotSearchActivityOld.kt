/*
 * Runs the consultant search screen. Typing asks the presenter for suggestions on every text
 * change, and the results fill a list shared with SearchWordsAdapter. Confirming a search, tapping
 * a suggestion or tapping a tag ends in one of two ways. A jump-word suggestion opens an H5 page.
 * Otherwise the keyword is saved to the JSON history in SpUtils, ExpertSearchActivity is started
 * and this screen finishes. hasSearched and currentQuery tie each presenter reply to the latest
 * text. initViews must run before loadInitialData, because the history tags read maxFlowWidth.
 */
package com.welreno.consultant

import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import consultbean.HotSearchOutItem
import bean.HotWord

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tamsiree.rxkit.RxDeviceTool
import com.tamsiree.rxkit.RxImageTool
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydlcommon.base.BaseMvpActivity
import com.obtenia.ydlcommon.utils.FixSizeLinkedList
import com.obtenia.ydlcommon.utils.SpUtils
import com.obtenia.ydlcommon.utils.StatusBarUtils
import com.obtenia.ydlcommon.utils.LogUtils
import com.obtenia.ydlcommon.view.banner.GlideImageLoader
import com.welreno.consultant.adapter.SearchWordsAdapter
import com.welreno.consultant.api.IConsultantService
import com.welreno.consultant.modular.utils.AssistantNavigator
import com.welreno.consultant.modular.utils.Navigator
import com.welreno.consultant.presenter.HotSearchPresenterImpl

import com.obtenia.ydlcommon.bean.StatusViewOptions

import analytics.Analytics

import searchbean.FocusItem
import searchbean.KeywordItem
import searchbean.DoctorItem
import searchbean.SuggestItem
import searchbean.SearchWordsBean
import searchbean.AssociateWordsBean
import searchbean.HotSearchBean

import contract.HotSearchContract.SearchPresenter
import contract.HotSearchContract.SearchView

import service.ServiceLocator
import com.obtenia.ydl_image.module.ImageLoader2
import com.obtenia.ydl_router.manager.RouteParams
import com.obtenia.ydl_router.manager.Router
import com.welreno.consultant.R

import kotlinx.android.synthetic.main.consultant_activity_hot_search_old.*

@Route(path = "/consult/hot_search_old")
class HotSearchActivityOld : BaseMvpActivity<SearchView, SearchPresenter>(), SearchView {

    private lateinit var searchWordsAdapter: SearchWordsAdapter
    // True only once a suggestion reply has arrived whose content equals currentQuery.
    // searchKeyword resets it to false for each new request, and it decides whether the search
    // action may reuse suggestList.
    private var hasSearched: Boolean = false
    // Width budget for two rows of tags. On a 1080 px screen at density 3 this is 2160 - 180 =
    // 1980 px.
    private var maxFlowWidth: Int = 0
    // Running total of the width of the history tags added so far. It is compared with
    // maxFlowWidth to stop adding tags.
    private var historyLineWidth: Int = 0
    // Running total of the width of the expert tags. bindHotExperts zeroes it on each bind.
    private var hotExpertLineWidth: Int = 0
    // Padding added to each expert tag's text width: 60 dp, which is 180 px at density 3.
    private var itemPadding: Int = 0
    // This same list instance is handed to SearchWordsAdapter, so it must be cleared and filled in
    // place, never reassigned.
    private val suggestList = arrayListOf<SuggestItem>()
    // The text of the most recent suggestion request. A reply whose searchContent differs from it
    // is treated as stale.
    private var currentQuery = ""
    // Search history in insertion order, oldest first and newest last. It is built with a size of
    // 15 and serialized to HISTORY_CACHE_KEY as a JSON string array.
    private var searchHistory = FixSizeLinkedList<String>(15)
    // Image URLs fed to the banner. setupBanner appends to it and does not clear it.
    private val bannerImageUrls = arrayListOf<String>()

    override fun layoutResId(): Int = R.layout.consultant_activity_hot_search_old

    override fun getStatusViewOptions(): StatusViewOptions = StatusViewOptions(true)

    override fun initDataAndEvent() {
        // ADJUST_RESIZE shrinks the layout above the keyboard. STATE_HIDDEN keeps the keyboard
        // closed at first; loadInitialData then opens it on purpose after focusing etSearch.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        initDoctorNameHint()
        initViews()
        loadInitialData()
    }

    override fun onDestroy() {
        super.onDestroy()
        hotExpertLineWidth = 0
        historyLineWidth = 0
    }

    override fun createPresenter(): SearchPresenter = HotSearchPresenterImpl()

    private fun initDoctorNameHint() {
        // A null or empty extra leaves the default hint. A non-empty one becomes the hint and
        // shows the delete icon.
        intent.getStringExtra(DOCTOR_NAME_EXTRA).takeUnless { it.isNullOrEmpty() }?.let {
            etSearch.hint = it
            iv_delete_icon.visibility = View.VISIBLE
        }
    }

    private fun initViews() {
        // maxFlowWidth is the screen width times two, less 60 dp of margin.
        StatusBarUtils.setDefaultStatusBar(this)
        // width budget for two rows of tags
        maxFlowWidth =
            RxDeviceTool.getScreenWidth(this) * 2 - RxImageTool.dp2px(60f)
        itemPadding = RxImageTool.dp2px(60f)

        iv_delete_icon.setOnClickListener {
            etSearch.setText("")
        }

        // The search key works in one of three ways. If no matching reply has arrived, the typed
        // text is searched at once. If suggestions are showing, the first one decides the route.
        // With no suggestions, a request is sent with isFromHistory set, so that
        // onSearchSuggestsLoaded does the routing. The listener returns true so the IME action
        // counts as consumed.
        etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                Analytics.track("app_consult_list_page" + "|YDL_USER_CONSULT_SEARCH_CONFIRM_CLICK", etSearch.text.toString(), etSearch.hint.toString())

                var suggestRelation = ""
                var shouldReplaceSearchContent = false
                // Searching before the reply arrives skips any suggestion relation, and
                // shouldReplaceSearchContent stays false.
                if (!hasSearched && etSearch.text.isNotEmpty()) {
                    doSearch(etSearch.text.toString(), "", shouldReplaceSearchContent)
                } else {
                    if (suggestList.isNotEmpty() && suggestList.size > 0) {
                        // A relation from the first suggestion sets the replace flag. Failing
                        // that, its suggest_content is passed as the relation without the flag.
                        // Example: relations ["a"] gives ("a", true); no relations and content "b"
                        // gives ("b", false).
                        if (suggestList[0].suggest_relations.size > 0) {
                            shouldReplaceSearchContent = true
                            suggestRelation = suggestList[0].suggest_relations[0]
                        }
                        if (TextUtils.isEmpty(suggestRelation) && !TextUtils.isEmpty(suggestList[0].suggest_content)) {
                            suggestRelation = suggestList[0].suggest_content
                        }
                        // A jump-word suggestion opens its jump_url in the H5 page and does not
                        // record history.
                        if (suggestList[0].suggest_types.contains(JUMP_WORD_TYPE)) {
                            NewH5Activity.launch(
                                this,
                                H5Params(suggestList[0].jump_url!!, null)
                            )
                        } else {
                            // An empty field searches the hint, which may be the doctor name from
                            // the intent.
                            if (etSearch.text.isEmpty()) {
                                doSearch(
                                    etSearch.hint.toString(), suggestRelation,
                                    shouldReplaceSearchContent
                                )
                            } else {
                                doSearch(
                                    etSearch.text.toString(), suggestRelation,
                                    shouldReplaceSearchContent
                                )
                            }
                        }
                    } else {
                        if (TextUtils.isEmpty(etSearch.text.toString())) {
                            searchKeyword(etSearch.hint.toString(), true)
                        } else {
                            searchKeyword(etSearch.text.toString(), true)
                        }
                    }
                }
            }
            true
        }
        tv_search_cancle.setOnClickListener {
            finish()
        }
        iv_delete_history.setOnClickListener {
            // Storing an empty string makes refreshSearchHistory treat the history as absent and
            // hide the section.
            SpUtils.put(HISTORY_CACHE_KEY, "")
            refreshSearchHistory()
        }
        val guidImage =
            ServiceLocator.getService(IConsultantService::class.java).getGuideImage(5)
        // The guide image is shown only when the service returns at least one entry. A tap opens
        // the assistant, with the first entry's location converted to Int.
        if ((guidImage?.size ?: 0) > 0) {
            ImageLoader2.with(mContext).load(
                guidImage?.get(0)?.pic
            ).into(iv_daoyi_image)
            iv_daoyi_image.visibility = View.VISIBLE
            iv_daoyi_image.setOnClickListener {
                LogUtils.debug("跳转导医:location=" + guidImage!![0].location + ",title=" + guidImage[0].title)
                AssistantNavigator.jumpConsultAssistant(
                    this@HotSearchActivityOld,
                    guidImage[0].location.toInt(),
                    "learning"
                )
            }
        }


        searchWordsAdapter = SearchWordsAdapter(suggestList)
        rv_search_words.layoutManager = LinearLayoutManager(this)
        rv_search_words.adapter = searchWordsAdapter
        // Uses the same relation rules as the search key, but for the tapped row, and then logs
        // the typed text against the chosen suggestion.
        searchWordsAdapter.setOnItemClickListener { _, _, position ->
            var shouldReplaceSearchContent = false
            var suggestRelation = ""
            if (!suggestList.isNullOrEmpty() && suggestList.size > 0) {
                if (suggestList[position].suggest_relations.size > 0) {
                    shouldReplaceSearchContent = true
                    suggestRelation = suggestList[position].suggest_relations[0]
                }
                if (TextUtils.isEmpty(suggestRelation) && !TextUtils.isEmpty(suggestList[position].suggest_content)) {
                    suggestRelation = suggestList[position].suggest_content
                }
            }
            if (suggestList[position].suggest_types.contains(JUMP_WORD_TYPE)) {
                NewH5Activity.launch(
                    this,
                    H5Params(suggestList[position].jump_url!!, null)
                )
            } else {
                doSearch(
                    suggestList[position].suggest_content,
                    suggestRelation,
                    shouldReplaceSearchContent
                )
            }
            Analytics.trackEvent(
                "ydl_user_main_page",
                "ydl_user_associate_word_click",
                etSearch.text.toString(),
                suggestList[position].suggest_content,
                "app"
            )

        }

        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // Clearing the field resets the search state and empties the list. searchKeyword
                // with "" only hides the suggestion view, so no request goes out.
                if (TextUtils.isEmpty(editable)) {
                    iv_delete_icon.visibility = View.INVISIBLE
                    rv_search_words.visibility = View.GONE
                    hasSearched = false
                    currentQuery = ""
                    suggestList.clear()
                    searchWordsAdapter.notifyDataSetChanged()
                    searchKeyword("", false)
                } else {
                    iv_delete_icon.visibility = View.VISIBLE
                    // Each edit sends a request with isFromHistory false, so the reply only fills
                    // the suggestion list.
                    searchKeyword(editable.toString(), false)
                }
            }
        })
    }

    // The last step of every search that is not a jump-word search. It hides the keyboard, moves
    // the keyword to the newest end of the history, persists the history and opens
    // ExpertSearchActivity with the relation data and the header extras from this intent (empty if
    // absent). It then finishes this screen.
    private fun doSearch(
        keyword: String,
        suggestRelation: String,
        shouldReplaceSearchContent: Boolean
    ) {
        currentFocus?.let {
            val inputMethodManager =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
        }
        Analytics.track("ydl_user_main_page" + "|ydl_user_search_click", keyword)
        if (!TextUtils.isEmpty(keyword)) {
            // Removing before adding keeps each keyword in the history once. Searching "x" again
            // moves it from its old place to the end.
            searchHistory.remove(keyword)
            searchHistory.add(keyword)
            SpUtils.put(
                HISTORY_CACHE_KEY,
                Gson().toJson(searchHistory)
            )
        }
        ExpertSearchActivity.start(
            this,
            keyword,
            "14",
            suggestRelation,
            shouldReplaceSearchContent,
            intent?.getStringExtra("headerPage") ?: "",
            intent?.getStringExtra("headerPosition") ?: ""
        )
        finish()
    }

    // isFromHistory marks a request whose reply should act at once (a tag tap or a search with no
    // suggestions) rather than fill the list. Empty content sends nothing and only hides the
    // suggestions.
    private fun searchKeyword(content: String, isFromHistory: Boolean) {
        if (!TextUtils.isEmpty(content)) {
            // Resets hasSearched until the reply for this content arrives.
            hasSearched = false
            currentQuery = content
            val requestBody = HashMap<String, Any>()
            requestBody["content"] = content
            presenter.searchWords(requestBody, content, isFromHistory)
        } else {
            rv_search_words.visibility = View.GONE
        }

    }

    override fun onAssociateWordsLoaded(bean: AssociateWordsBean, searchContent: String, isFromHistory: Boolean) {
    }

    override fun onSearchSuggestsLoaded(bean: SearchWordsBean, searchContent: String, isFromHistory: Boolean) {
        // If the user has typed more since the request, the contents differ and hasSearched stays
        // false.
        hasSearched = searchContent == currentQuery
        // For an acting request the first suggestion picks the route in the same way as the search
        // key. Without suggestions, searchContent is searched with an empty relation.
        if (isFromHistory) {
            var suggestRelation = ""
            var shouldReplaceSearchContent = false
            if (!bean.search_suggests.isNullOrEmpty() && bean.search_suggests.size > 0) {
                if (bean.search_suggests[0].suggest_relations.size > 0) {
                    suggestRelation = bean.search_suggests[0].suggest_relations[0]
                    shouldReplaceSearchContent = true
                }
                if (TextUtils.isEmpty(suggestRelation) && !TextUtils.isEmpty(bean.search_suggests[0].suggest_content)) {
                    suggestRelation = bean.search_suggests[0].suggest_content
                }
            }
            // This path does not go through doSearch, so the keyword is written to history here
            // before the H5 page opens and the screen finishes.
            if (!bean.search_suggests.isNullOrEmpty() && bean.search_suggests[0].suggest_types.contains(JUMP_WORD_TYPE)) {
                if (!TextUtils.isEmpty(searchContent)) {
                    searchHistory.remove(searchContent)
                    searchHistory.add(searchContent)
                    SpUtils.put(
                        HISTORY_CACHE_KEY,
                        Gson().toJson(searchHistory)
                    )
                }
                NewH5Activity.launch(this, H5Params(bean.search_suggests[0].jump_url!!, null))
                finish()
            } else {
                doSearch(searchContent, suggestRelation, shouldReplaceSearchContent)
            }
        } else {
            // For typed text the list is refilled in place. An empty reply hides the view, and a
            // non-empty one shows it with currentQuery as the adapter's search word.
            suggestList.clear()
            if (!bean.search_suggests.isNullOrEmpty()) {
                rv_search_words.visibility = View.VISIBLE
                suggestList.addAll(bean.search_suggests)
                searchWordsAdapter.setSearchWord(currentQuery)
                // All suggestion texts are joined with commas for the visit event, for example
                // "a,b,c".
                val content = suggestList.joinToString(",") {
                    it.suggest_content
                }
                Analytics.trackEvent("ydl_user_main_page", "ydl_user_associate_word_visit", searchContent, content, "app")
            } else {
                rv_search_words.visibility = View.GONE
            }
        }
    }

    override fun onPopularListLoaded(list: MutableList<HotSearchOutItem>) {

    }

    // An empty list hides the hot-search block. Otherwise it rebuilds one tag per word. A tap
    // sends a request that acts as soon as its reply arrives.
    override fun onHotWordsLoaded(hotwords: List<HotWord>) {
        if (hotwords.isEmpty()) {
            llHotSearch.visibility = View.GONE
            return
        }
        llHotSearch.visibility = View.VISIBLE
        flHotSearch.removeAllViews()
        hotwords.forEachIndexed { index, item ->
            val tagView = LayoutInflater.from(this).inflate(R.layout.consultant_item_expert_hot_search_old, flHotSearch, false)
            tagView.findViewById<TextView>(R.id.tvHotSearch).apply {
                text = hotwords[index].word
            }
            tagView.setOnClickListener {
                Analytics.track("ydl_user_main_page|search_bannerword_click", hotwords[index].word!!, "热门搜索")
                searchKeyword(hotwords[index].word!!, true)
            }
            flHotSearch.addView(tagView)
        }
    }

    override fun onHotSearchLoaded(hotSearchBean: HotSearchBean) {
        bindKeywordData(hotSearchBean.keywordData)
        bindHotExperts(hotSearchBean.popularDoctors)
        setupBanner(hotSearchBean.focusList)
    }

    override fun setupBannerEmpty() {
        setupBanner(null)
    }

    private fun loadInitialData() {
        // History is read from storage first, so it is on screen while the hot-word request is
        // pending.
        refreshSearchHistory()
        // The presenter needs the view attached before searchHotWordData is called, since its
        // callbacks reach this activity.
        presenter.attachView(this)
        val requestBody = HashMap<String, Any>()
        requestBody["type"] = 1
        presenter.searchHotWordData(requestBody)
        if (etSearch.requestFocus()) {
            // 弹出输入法
            val imm =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // If showSoftInput returns false, the window's soft-input state is set to visible as a
            // fallback.
            if (!imm.showSoftInput(etSearch, InputMethodManager.SHOW_IMPLICIT)) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            }
        }
    }

    // Rebuilds the history tags from storage, not from memory, so searchHistory always mirrors the
    // stored JSON. Tags are shown newest first.
    private fun refreshSearchHistory() {
        fl_search_history.removeAllViews()
        searchHistory.clear()
        val historyJson =
            SpUtils.getString(HISTORY_CACHE_KEY)

        if (!TextUtils.isEmpty(historyJson)) {
            ll_search_history.visibility = View.VISIBLE
            val type = object : TypeToken<MutableList<String>>() {

            }.type
            val tvList = Gson().fromJson<MutableList<String>>(historyJson, type)
            searchHistory.addAll(tvList)
            if (searchHistory.size > 0) {
                // asReversed walks the list from the newest entry, because doSearch appends new
                // keywords at the end.
                searchHistory.asReversed().forEachIndexed { _, search ->
                    val tagView = LayoutInflater.from(this).inflate(R.layout.consultant_item_expert_hot_search_old, flHotSearch, false)
                    tagView.findViewById<TextView>(R.id.tvHotSearch).apply {
                        text = search
                    }
                    // Each tag is counted as the text width of at most its first 8 characters,
                    // plus 50 dp. A 12-character keyword is measured by its first 8 characters
                    // only.
                    historyLineWidth += measureTextWidth(
                        tagView.findViewById(R.id.tvHotSearch),
                        if (search.length > 7) search.substring(
                            0,
                            8
                        ) else search
                    ) + RxImageTool.dip2px(50f)
                    if (historyLineWidth > maxFlowWidth) {
                        // This return sits inside an inline lambda, so it leaves
                        // refreshSearchHistory. The tag that overflows and all older ones are left
                        // out.
                        return
                    }
                    tagView.setOnClickListener {
                        Analytics.track("ydl_user_main_page|search_bannerword_click", search, "历史搜索")
                        searchKeyword(search, true)
                    }
                    fl_search_history.addView(tagView)
                }
            }
        } else {
            ll_search_history.visibility = View.GONE
        }
    }

    // Measures the glyph bounds of text with the view's own paint. View padding is not included,
    // which is why callers add their own per-tag allowance.
    private fun measureTextWidth(textView: TextView, text: String): Int {
        val rect = Rect()
        val tpaint = textView.paint

        tpaint.getTextBounds(text, 0, text.length, rect)
        return rect.width()
    }

    // Shows expert names as tags until their summed width passes maxFlowWidth. A null or empty
    // list hides the block.
    private fun bindHotExperts(experts: List<DoctorItem>?) {
        if (experts.isNullOrEmpty()) {
            llHotExpert.visibility = View.GONE
            return
        }
        llHotExpert.visibility = View.VISIBLE
        hotExpertLineWidth = 0
        flHotExpert.removeAllViews()
        for (index in 0 until experts.size) {
            val tagView = LayoutInflater.from(this).inflate(R.layout.consultant_item_expert_hot_search_old, flHotSearch, false)
            tagView.findViewById<TextView>(R.id.tvHotSearch).apply {
                text = experts[index].name
            }
            // A blank name still gets a tag but adds no width.
            if (experts[index].name.isNullOrEmpty()) {
                //do nothing
            } else {
                // Each named expert adds 180 px of padding at density 3, plus the width of up to 8
                // characters. The return below leaves the whole method at the first tag that does
                // not fit.
                this.hotExpertLineWidth += itemPadding + measureTextWidth(
                    tagView.findViewById<TextView>(
                        R.id.tvHotSearch
                    ), if (experts[index].name!!.length > 7) experts[index].name!!.substring(
                        0,
                        8
                    ) else experts[index].name!!
                )
                if (hotExpertLineWidth > maxFlowWidth) {
                    return
                }
            }
            tagView.setOnClickListener {
                Analytics.track("ydl_user_main_page|search_bannerword_click", experts[index].name.toString(), "本周热门专家")
                searchKeyword(experts[index].name.toString(), true)
            }
            flHotExpert.addView(tagView)
        }
    }

    // A null list hides the card, but the banner is still set up. Non-empty lists add every
    // non-blank imageUrl to bannerImageUrls.
    private fun setupBanner(focusList: List<FocusItem>?) {
        if (focusList == null) {
            card_view.visibility = View.GONE
        }
        if (!focusList.isNullOrEmpty()) {
            focusList.filterNot {
                it.imageUrl.isNullOrEmpty()
            }.forEach {
                bannerImageUrls.add(it.imageUrl!!)
            }
        }
        // A banner tap navigates to the linkUrl of focusList at the tapped index. With no list it
        // opens a fixed H5 route.
        banner.setOnBannerListener {
            if (!focusList.isNullOrEmpty()) {
                Navigator.navigate(focusList[it].linkUrl)
            } else {
                Router.router("ydl-user://h5/h5", RouteParams()
                    .putExtra("url", "https://h2.app.example/ct/list"), "")
            }
        }
        banner.setImageLoader(GlideImageLoader(R.drawable.consultant_expert_banner_default))
            .setImages(bannerImageUrls)
            .start()
        // Sets the banner's indicator bottom padding to 5 px.
        banner.setIndicatorBottomPaddingPx(5)
    }

    private fun bindKeywordData(keywordData: List<KeywordItem>?) {

    }

    companion object {
        /**
         * The SpUtils key that holds the history as a JSON string array. An empty value means no
         * history.
         */
        private const val HISTORY_CACHE_KEY = "cache_consult_search_history_data"
        private const val DOCTOR_NAME_EXTRA = "hot_search_doctor_name"
        /**
         * A suggest_types entry with this value sends the suggestion to its jump_url instead of a
         * search.
         */
        private const val JUMP_WORD_TYPE = "jump_word"
    }

}
