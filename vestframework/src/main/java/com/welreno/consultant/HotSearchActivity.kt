/*
 * Runs the search middle page: each edit of the search box asks the presenter for associate
 * results, and the reply is rendered as a mixed list, while the keyboard search action either
 * reuses cached suggestions or asks for them with include set to true. Replies come back through
 * the HotSearchContract view callbacks and end in one of three places: the mixed list, an H5 page
 * for suggestions typed as JUMP_WORD, or ComplexSearchResultActivity. The searchPending flag is
 * set to false by searchKeyword and back to true by either loaded callback, so the search action
 * can tell whether a reply has come for the current text. Search history is a list of at most 15
 * strings, saved as JSON through SpUtils after every search and drawn as chips in a FlowLayout. A
 * horizontal list of hot boards sends taps back through onItemMove.
 */
package com.welreno.consultant

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import consultbean.HotSearchOutItem
import bean.HotWord
import cn.lankton.flowlayout.FlowLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.KeyboardUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tamsiree.rxkit.RxDeviceTool
import com.tamsiree.rxkit.RxImageTool
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydl_image.module.ImageLoader2
import com.obtenia.ydlcommon.base.BaseMvpActivity
import com.obtenia.ydlcommon.data.http.api.EventTracker
import com.obtenia.ydlcommon.utils.FixSizeLinkedList
import com.obtenia.ydlcommon.utils.LogUtils
import com.obtenia.ydlcommon.utils.SpUtils
import com.obtenia.ydlcommon.view.widgets.RoundImageView
import com.welreno.consultant.adapter.HotSearchSlideAdapter
import com.welreno.consultant.adapter.PointScrollListener
import com.welreno.consultant.adapter.SearchWordsComplexAdapter
import com.welreno.consultant.api.IConsultantService
import com.welreno.consultant.bean.HotCommandList
import com.welreno.consultant.bean.SearchCompositeCommand
import com.welreno.consultant.modular.utils.AssistantNavigator
import com.welreno.consultant.presenter.HotSearchPresenterImpl
import com.welreno.consultant.ui.ComplexSearchResultActivity
import communitybean.QuestionItem
import okhttp3.MediaType
import okhttp3.RequestBody
import service.ServiceLocator
import analytics.Analytics
import ext.orDefault
import searchbean.CounselorItem
import searchbean.DoctorItem
import searchbean.FocusItem
import v9.GuideImage
import searchbean.HotSearchBean
import searchbean.KeywordItem
import searchbean.ListenerItem
import searchbean.SearchComplexItem
import searchbean.SearchWordsBean
import searchbean.AssociateWordsBean
import searchbean.SuggestItem
import searchbean.TestItem
import contract.HotSearchContract

/**
 * Opened through the ARouter path below, it acts as the MVP view for HotSearchContract and as the
 * move listener of HotSearchSlideAdapter, so taps on hot board words arrive in onItemMove with
 * column and row indexes.
 */
@Route(path = "/consult/hot_search")
class HotSearchActivity : BaseMvpActivity<HotSearchContract.SearchView, HotSearchContract.SearchPresenter>(), HotSearchContract.SearchView, HotSearchSlideAdapter.OnItemMoveListener {

    /**
     * 适配控件宽度
     */
    private var maxWidth: Int = 0
    /**
     * Set to 60dp in pixels by initViews.
     */
    private var iconSize: Int = 0
    /**
     * Running pixel total of the history chips added so far, which loadSearchHistory compares with
     * maxWidth; onDestroy resets it to 0.
     */
    private var historyWidth: Int = 0
    private var lastWidth: Int = 0

    /**
     * Set to false when a keyword request goes out and to true when associate words or suggestions
     * come back; onSearchAction reads it to choose between the cached suggestions and a direct
     * search.
     */
    private var searchPending: Boolean = false
    private lateinit var hotOutAdapter: HotSearchSlideAdapter
    /**
     * Filled only by onSearchSuggestsLoaded when it is not jumping; onSearchAction reads only
     * index 0 of it.
     */
    private val searchSuggestList = ArrayList<SuggestItem>()
    /**
     * Last non-empty keyword that was sent to the presenter.
     */
    private var keyword: String = ""

    companion object {
        /**
         * Preference key that holds the history as a JSON array of strings.
         */
        private const val SEARCH_HISTORY_KEY = "cache_consult_search_history_data"
        /**
         * Value in a suggestion's suggest_types meaning that its jump_url opens in an H5 page
         * instead of the result screen.
         */
        private const val JUMP_WORD = "jump_word"
        /**
         * Intent extra whose value, when not empty, replaces the search box hint.
         */
        private const val DOCTOR_NAME_EXTRA = "hot_search_doctor_name"
    }

    override fun layoutResId(): Int = R.layout.consultant_activity_hot_search

    /**
     * The base class holds this presenter; loadInitialData attaches the view before the first
     * request.
     */
    override fun createPresenter(): HotSearchContract.SearchPresenter = HotSearchPresenterImpl()

    /**
     * Sets the hint before initViews attaches the text watcher, and loads data last so the views
     * and listeners exist when replies arrive.
     */
    override fun initDataAndEvent() {
        // Keeps the keyboard hidden on entry and resizes the window for it; loadInitialData later
        // shows it after a 100 ms delay.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        applyDoctorNameHint()
        initViews()
        loadInitialData()
    }

    /**
     * Clears the width counters so a new instance does not carry over chip widths.
     */
    override fun onDestroy() {
        super.onDestroy()
        historyWidth = 0
        lastWidth = 0
    }

    override fun onResume() {
        super.onResume()
        // Page visit event, sent on every resume, including a return from another screen.
        val map = hashMapOf<String, Any>("part" to "synthetical_search_middle_page", "position" to "", "element" to "")
        EventTracker.onEvent("page_visit", map)
    }

    /**
     * Rebuilt on every non-jump associate reply, so it shows only the latest keyword's results.
     */
    private lateinit var searchWordsComplexAdapter: SearchWordsComplexAdapter
    /**
     * Given a new list at the start of onAssociateWordsLoaded; the add*Items helpers append to it,
     * so they must run only after that assignment.
     */
    private lateinit var mComplexList: MutableList<SearchComplexItem>

    /**
     * Handles the keyboard action and returns true for every action id, so the editor never falls
     * back to its default handling; only IME_ACTION_SEARCH starts a search.
     */
    private fun onSearchAction(activity: HotSearchActivity, view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            var suggest_relation = ""
            val editText = activity.findViewById<EditText>(R.id.etSearch)

            val RelationData = editText.text.toString()

            // Reports the typed text together with the hint, since an empty box searches the hint.
            Analytics.track("app_consult_list_page|YDL_USER_CONSULT_SEARCH_CONFIRM_CLICK", RelationData, editText.hint.toString())
            // A reply has arrived, or the box is empty: use what is cached. Otherwise a request is
            // still in flight and the typed text goes straight to the result screen with no
            // relation.
            if (activity.searchPending || editText.text.toString().length <= 0) {
                // The first cached suggestion decides the outcome; later ones are ignored.
                if (activity.searchSuggestList.isNotEmpty() && activity.searchSuggestList.size > 0) {

                    // 有下拉联想词
                    var hasRelation = false
                    // The relation is the first suggest_relations entry, and hasRelation becomes
                    // true only in that case. For example, relations ["sleep"] give the relation
                    // "sleep" with hasRelation true.
                    if (activity.searchSuggestList[0].suggest_relations.size > 0) {
                        hasRelation = true
                        suggest_relation = activity.searchSuggestList[0].suggest_relations[0]
                    }

                    // With no relation, suggest_content is used as the relation, but hasRelation
                    // stays false.
                    if (TextUtils.isEmpty(suggest_relation) && !TextUtils.isEmpty(activity.searchSuggestList[0].suggest_content)) {
                        suggest_relation = activity.searchSuggestList[0].suggest_content
                    }
                    // A jump suggestion opens its jump_url in H5 and, unlike the other paths,
                    // leaves this page open.
                    if (activity.searchSuggestList[0].suggest_types.contains(JUMP_WORD)) {
                        val url = activity.searchSuggestList[0].jump_url
                        NewH5Activity.launch(activity, H5Params(url!!, null))
                    } else {
                        // An empty box searches the hint text, such as a doctor name set by
                        // applyDoctorNameHint.
                        if (editText.text.toString().length == 0) {
                            activity.startSearchResult(editText.hint.toString(), suggest_relation, hasRelation)
                        } else {
                            activity.startSearchResult(editText.text.toString(), suggest_relation, hasRelation)
                        }
                    }

                } else {
                    // Nothing is cached, so the text or the hint is sent as a new request with
                    // include true, which goes to searchWords.
                    if (TextUtils.isEmpty(editText.text.toString())) {
                        activity.searchKeyword(editText.hint.toString(), true)
                    } else {
                        activity.searchKeyword(editText.text.toString(), true)
                    }

                }
            } else {
                // 直接搜索
                activity.startSearchResult(editText.text.toString(), suggest_relation, false)
            }
        }
        return true
    }


    /**
     * Closes the page without searching.
     */
    private fun onCancelClick(activity: HotSearchActivity, v: View) {
        activity.finish()
    }


    /**
     * Rebuilds the history chips from storage each time it is called: it clears the FlowLayout and
     * the in-memory list, then reloads both from the JSON under SEARCH_HISTORY_KEY.
     */
    private fun loadSearchHistory() {
        findViewById<FlowLayout>(R.id.fl_search_history).removeAllViews()
        searchHistory.clear()
        var history = SpUtils.getString(SEARCH_HISTORY_KEY)
        // Missing or empty stored history hides the whole history section.
        if (!TextUtils.isEmpty(history)) {
            findViewById<LinearLayout>(R.id.ll_search_history).visibility = View.VISIBLE
            val type = object : TypeToken<List<String>>() {

            }.type
            // Loads the stored list into searchHistory, which holds at most 15 entries.
            val historyList = com.google.gson.Gson().fromJson<List<String>>(history, type)
            searchHistory.addAll(historyList)
            if (searchHistory.size > 0) {
                // Walks newest first, because searches are appended at the end of searchHistory.
                for (term in searchHistory.asReversed()) {
                    val itemView: View = LayoutInflater.from(this).inflate(R.layout.consultant_item_expert_hot_search, findViewById<LinearLayout>(R.id.llhistory), false)
                    itemView.findViewById<TextView>(R.id.tvHotSearch).text = term
                    //适配历史搜索数据view展示
                    historyWidth += measureTextWidth(itemView.findViewById<TextView>(R.id.tvHotSearch), if (term.length > 7) term.substring(0, 8) else term) + RxImageTool.dip2px(50f)

                    // Each chip counts as the width of at most 8 characters plus 50dp. The return
                    // ends the whole method at the first chip over maxWidth, so older terms are
                    // dropped. For example, with maxWidth 1980 px and 270 px chips, 7 chips fit
                    // (1890) and the 8th reaches 2160 and stops the loop.
                    if (historyWidth > maxWidth) {
                        return
                    } else {
                        // Each chip repeats its term as a confirmed search.
                        itemView.setOnClickListener { view -> onHistoryClick(term, this@HotSearchActivity, view) }
                        findViewById<FlowLayout>(R.id.fl_search_history).addView(itemView)
                    }
                }
            }
        } else {
            findViewById<LinearLayout>(R.id.ll_search_history).visibility = View.GONE
        }
    }


    /**
     * 历史搜索  事件点击
     */
    private fun onHistoryClick(term: String, activity: HotSearchActivity, v: View) {
        // Runs the term through searchKeyword with include true, the same path as the search
        // action when nothing is cached.
        Analytics.track("synthetical_search_page|search_historyWord_click", "1", term)
        activity.searchKeyword(term, true)
    }

    /**
     * 点击小导义事件
     */
    private fun onGuideImageClick(dataBeans: List<GuideImage>?, activity: HotSearchActivity, v: View) {
        // Only the first guide image is used; its location, converted with toInt, picks the
        // assistant entry that opens.
        LogUtils.debug("跳转导医:location=" + dataBeans?.get(0)!!.location + ",title=" + dataBeans!![0].title)
        AssistantNavigator.jumpConsultAssistant(activity, dataBeans[0].location.toInt(), "learning")
    }

    /**
     * Draws the layout under a transparent status bar with dark status icons.
     */
    private fun initStatusBar() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * Wires the clear, search, cancel and clear-history controls, the guide banner and the text
     * watcher. It must run before loadInitialData so the replies find these views set up.
     */
    private fun initViews() {
        initStatusBar()

        // Width budget for history chips, summed across FlowLayout rows: twice the screen width
        // minus 60dp. For example, 1080 px at density 3 gives 2160 - 180 = 1980 px.
        maxWidth = RxDeviceTool.getScreenWidth(this) * 2 - RxImageTool.dp2px(60f)
        iconSize = RxImageTool.dp2px(60f)

        findViewById<ImageView>(R.id.iv_delete_icon).setOnClickListener { view -> clearSearchText(this@HotSearchActivity, view) }
        findViewById<EditText>(R.id.etSearch).setOnEditorActionListener { v, actionId, event -> onSearchAction(this@HotSearchActivity, v, actionId, event) }
        findViewById<TextView>(R.id.tv_search_cancle).setOnClickListener { v -> onCancelClick(this@HotSearchActivity, v) }

        findViewById<ImageView>(R.id.iv_delete_history).setOnClickListener { view -> onClearHistory(this@HotSearchActivity, view) }
        /**
         * 设置咨询列表banner点击跳转
         */
        val guideImage = ServiceLocator.get(IConsultantService::class.java).getGuideImage(5)
        // The banner is shown only when the service returns at least one guide image; otherwise it
        // keeps its layout visibility.
        if (guideImage?.size.orDefault() > 0) {
            val bannerImage = guideImage?.get(0)?.pic
            findViewById<RoundImageView>(R.id.iv_daoyi_image).visibility = View.VISIBLE

            // Loads the first image's picture into the banner.
            ImageLoader2.with(mContext)
                    .load(bannerImage)
                    .into(findViewById<RoundImageView>(R.id.iv_daoyi_image))
            findViewById<RoundImageView>(R.id.iv_daoyi_image).setOnClickListener { view -> onGuideImageClick(guideImage, this@HotSearchActivity, view) }
        }

        //初始化监听
        findViewById<EditText>(R.id.etSearch).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Every edit sends a request with include false, so each change of text asks for
            // associate words.
            override fun afterTextChanged(s: Editable?) {
                // An empty box hides the delete icon and the result list; searchKeyword with an
                // empty keyword sends nothing and also hides the list.
                if (TextUtils.isEmpty(s)) {
                    findViewById<ImageView>(R.id.iv_delete_icon).visibility = View.INVISIBLE
                    findViewById<RecyclerView>(R.id.rv_search_words).visibility = View.GONE
                    searchKeyword("", false)
                } else {
                    findViewById<ImageView>(R.id.iv_delete_icon).visibility = View.VISIBLE
                    searchKeyword(s.toString(), false)
                }
            }
        })
    }


    /**
     * Stores nothing under the history key, so the reload that follows hides the history section.
     * The in-memory history is cleared inside loadSearchHistory.
     */
    private fun onClearHistory(activity: HotSearchActivity, view: View) {
        SpUtils.putString(SEARCH_HISTORY_KEY, "")
        activity.loadSearchHistory()
    }


    /**
     * Appends one community row per item to mComplexList: type 5 items use view type 4, all others
     * 5. It then sends one exposure event that carries a map for each item.
     */
    private fun addCommunityItems(community: List<QuestionItem>) {
        findViewById<RecyclerView>(R.id.rv_search_words).visibility = View.VISIBLE
        var i = 0
        val list = ArrayList<HashMap<String, Any>>()
        for (qa in community) {
            val item = SearchComplexItem()
            item.viewType = if (qa.type != null && qa.type == 5) 4 else 5
            // 单项标记-2，末项标记-1，其余为下标
            if (community.size == 1) {
                item.flag = -2
            } else if (community.size - 1 == i) {
                item.flag = -1
            } else {
                item.flag = i
            }
            item.community = qa
            mComplexList.add(item)

            val map = hashMapOf<String, Any>()
            map["part"] = "synthetical_search_middle_page"
            map["position"] = "post_list"
            map["element"] = "post"
            var postId = ""
            // Type 5 items report their own id, and others report the id of their answer, or the
            // orDefault value when there is no answer.
            if (qa.type != null && qa.type == 5) {
                postId = qa.id ?: ""
            } else {
                val answer = qa.answer
                postId = answer?.id.orDefault().toString()
            }
            map["post_id"] = postId
            list.add(map)
            i++
        }
        EventTracker.onEvent("post_ae", *list.toTypedArray())
    }


    /**
     * Adds counselor rows with view type 1. Unlike listeners, counselors are reported once, when
     * they are added: as a comma-joined id string and as a doctor_ae event with business_type 1.
     */
    private fun addCounselorItems(counselors: List<CounselorItem>) {
        findViewById<RecyclerView>(R.id.rv_search_words).visibility = View.VISIBLE
        Analytics.track("synthetical_search_middle_page|consult_expert_visit", counselors.joinToString(",") { it.doctor_id.toString() })
        val map = hashMapOf<String, Any>()
        map["part"] = "synthetical_search_middle_page"
        map["position"] = "consult_doctor_list"
        map["business_type"] = 1
        map["element"] = ""
        map["doctor_ids"] = counselors.map { it.doctor_id }
        EventTracker.onEvent("doctor_ae", map)
        var j = 0
        for (counselor in counselors) {
            val item = SearchComplexItem()
            item.viewType = 1
            // 单项标记-2，末项标记-1，其余为下标
            if (counselors.size == 1) {
                item.flag = -2
            } else if (counselors.size - 1 == j) {
                item.flag = -1
            } else {
                item.flag = j
            }
            item.counselor = counselor
            mComplexList.add(item)
            j++
        }
    }

    /**
     * Adds listener rows with view type 2; their doctor_ae exposure is sent later from the scroll
     * listener in onAssociateWordsLoaded, with business_type 2.
     */
    private fun addListenerItems(listeners: List<ListenerItem>) {
        findViewById<RecyclerView>(R.id.rv_search_words).visibility = View.VISIBLE
        Analytics.track("synthetical_search_middle_page|listen_expert_visit", listeners.joinToString(",") { it.doctorId })
        var j = 0
        for (listener in listeners) {
            val item = SearchComplexItem()
            item.viewType = 2
            // 单项标记-2，末项标记-1，其余为下标
            if (listeners.size == 1) {
                item.flag = -2
            } else if (listeners.size - 1 == j) {
                item.flag = -1
            } else {
                item.flag = j
            }
            item.listener = listener
            mComplexList.add(item)
            j++
        }
    }

    /**
     * Adds suggestion rows with view type 0 and reports all suggestion texts joined by commas.
     */
    private fun addSuggestItems(suggests: List<SuggestItem>) {
        findViewById<RecyclerView>(R.id.rv_search_words).visibility = View.VISIBLE
        Analytics.track("synthetical_search_middle_page|search_word_visit", suggests.joinToString(",") { it.suggest_content })
        var j = 0
        for (suggest in suggests) {
            val item = SearchComplexItem()
            item.viewType = 0
            // 单项标记-2，末项标记-1，其余为下标
            if (suggests.size == 1) {
                item.flag = -2
            } else if (suggests.size - 1 == j) {
                item.flag = -1
            } else {
                item.flag = j
            }
            item.setSearch_suggest(suggest)
            mComplexList.add(item)
            j++
        }
    }

    /**
     * Adds test rows with view type 3 and reports their ids joined by commas.
     */
    private fun addTestItems(tests: List<TestItem>) {
        findViewById<RecyclerView>(R.id.rv_search_words).visibility = View.VISIBLE
        Analytics.track("synthetical_search_middle_page|test_question_visit", tests.joinToString(",") { it.id })
        var j = 0
        for (test in tests) {
            val item = SearchComplexItem()
            item.viewType = 3
            // 单项标记-2，末项标记-1，其余为下标
            if (tests.size == 1) {
                item.flag = -2
            } else if (tests.size - 1 == j) {
                item.flag = -1
            } else {
                item.flag = j
            }
            item.test_item = test
            mComplexList.add(item)
            j++
        }
    }

    /**
     * Holds up to 15 searches in order with the newest last; each save removes the term before
     * adding it, so a repeated search moves to the end instead of appearing twice.
     */
    private var searchHistory = FixSizeLinkedList<String>(15)
    /**
     * Passes the keyword data and popular doctors to the render helpers.
     */
    override fun onHotSearchLoaded(hotSearchBean: HotSearchBean) {
        renderKeywords(hotSearchBean.keywordData)
        renderDoctors(hotSearchBean.popularDoctors)
    }

    override fun onHotWordsLoaded(wordList: List<HotWord>) {
    }

    /**
     * When isJump is true, picks a destination from the first suggestion, just as onSearchAction
     * does. Otherwise it rebuilds the mixed list in the order given by sorts.
     */
    override fun onAssociateWordsLoaded(searchWordsBean: AssociateWordsBean, searchContent: String, isJump: Boolean) {
        mComplexList = ArrayList()
        // Marks the reply as received, so the next search action uses the cache path.
        searchPending = true
        if (isJump) {
            var hasRelation = false
            var suggest_relation = ""
            // 有下拉联想词
            if (!searchWordsBean.search_suggests.isNullOrEmpty()) {
                val first = searchWordsBean.search_suggests!![0]
                if (first.suggest_relations.size > 0) {
                    hasRelation = true
                    suggest_relation = first.suggest_relations[0]
                }
                if (TextUtils.isEmpty(suggest_relation) && !TextUtils.isEmpty(first.suggest_content)) {
                    suggest_relation = first.suggest_content
                }
            }

            // For a jump suggestion, searchContent is saved to history first, because
            // startSearchResult, which normally saves it, is skipped. The page then closes after
            // opening H5.
            if (!searchWordsBean.search_suggests.isNullOrEmpty() && searchWordsBean.search_suggests?.get(0)?.suggest_types?.contains(JUMP_WORD) == true) {
                if (!TextUtils.isEmpty(searchContent)) {
                    searchHistory.remove(searchContent)
                    searchHistory.add(searchContent)
                    SpUtils.putString(SEARCH_HISTORY_KEY, com.google.gson.Gson().toJson(searchHistory))
                }
                val url = searchWordsBean.search_suggests?.get(0)?.jump_url
                NewH5Activity.launch(this, H5Params(url!!, null))
                finish()
            } else {
                startSearchResult(searchContent, suggest_relation, hasRelation)
            }
        } else {
            mComplexList.clear()
            // Sections follow the server's sorts order, and an unknown name adds nothing. For
            // example, ["search_suggests", "counselors"] puts the suggestion rows above the
            // counselor rows.
            if (!searchWordsBean.sorts.isNullOrEmpty()) {
                val sorts = searchWordsBean.sorts!!
                for (sort in sorts) {
                    // test_items is checked in a separate if from the else-if chain below; each
                    // name still matches at most one branch.
                    if (sort == "test_items") {
                        if (!searchWordsBean.test_items.isNullOrEmpty()) {
                            addTestItems(searchWordsBean.test_items!!)
                        }
                    }
                    if (sort == "counselors") {
                        if (!searchWordsBean.counselors.isNullOrEmpty()) {
                            addCounselorItems(searchWordsBean.counselors!!)
                        }

                    } else if (sort == "listeners") {
                        if (!searchWordsBean.listeners.isNullOrEmpty()) {
                            addListenerItems(searchWordsBean.listeners!!)
                        }
                    } else if (sort == "search_suggests") {
                        if (!searchWordsBean.search_suggests.isNullOrEmpty()) {
                            addSuggestItems(searchWordsBean.search_suggests!!)
                        }
                    } else if (sort == "community") {
                        if (!searchWordsBean.community.isNullOrEmpty()) {
                            addCommunityItems(searchWordsBean.community!!)
                        }
                    }
                }
            }

            // A new adapter is created for each reply, with the search text so it can use it when
            // drawing rows.
            searchWordsComplexAdapter = SearchWordsComplexAdapter(mComplexList, searchContent)
            searchWordsComplexAdapter.setComplexWordListener(object : SearchWordsComplexAdapter.OnComplexWordClickListener {
                // Tapping a suggestion uses the same relation rules as the search action, but with
                // that suggestion's own content as the search text.
                override fun onSuggestClick(suggestListBean: SuggestItem) {
                    var hasRelation = false
                    var suggest_ralation = ""
                    if (suggestListBean.suggest_relations.size > 0) {
                        hasRelation = true
                        suggest_ralation = suggestListBean.suggest_relations[0]
                    }
                    if (TextUtils.isEmpty(suggest_ralation) && !TextUtils.isEmpty(suggestListBean.suggest_content)) {
                        suggest_ralation = suggestListBean.suggest_content
                    }
                    val isJump = suggestListBean.suggest_types.contains(JUMP_WORD)
                    if (isJump) {
                        val jumpUrl = suggestListBean.jump_url
                        // A jump suggestion with no url passes null params to NewH5Activity, and
                        // this page stays open.
                        NewH5Activity.launch(this@HotSearchActivity, if (jumpUrl != null) H5Params(jumpUrl, null) else null)
                    } else {
                        startSearchResult(suggestListBean.suggest_content, suggest_ralation, hasRelation)
                    }
                }
            })

            findViewById<RecyclerView>(R.id.rv_search_words).layoutManager = LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.rv_search_words).adapter = searchWordsComplexAdapter

            // 滚动时上报倾听专家列表
            findViewById<RecyclerView>(R.id.rv_search_words).addOnScrollListener(PointScrollListener(mComplexList) {
                val map = hashMapOf<String, Any>()
                map["part"] = "synthetical_search_middle_page"
                map["position"] = "listen_doctor_list"
                map["element"] = ""
                map["business_type"] = 2
                map["doctor_ids"] = it
                EventTracker.onEvent("doctor_ae", map)
            })
        }
    }

    /**
     * 跳转搜索结果
     * 参数1:搜索内容
     * 参数2:符合的下拉联想内容
     * 参数3:是否有下拉联想内容
     */
    private fun startSearchResult(text: String, relation: String, include: Boolean) {
        // Hides the keyboard from whichever view has focus before leaving.
        val view = currentFocus
        if (view != null) {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
        }
        Analytics.track("ydl_user_main_page|ydl_user_search_click", text)
        // Saves non-empty texts to history as most recent, removing any earlier copy, and writes
        // the JSON back right away.
        if (!TextUtils.isEmpty(text)) {
            searchHistory.remove(text)
            searchHistory.add(text)
            SpUtils.putString(SEARCH_HISTORY_KEY, com.google.gson.Gson().toJson(searchHistory))
        }
        // Passes the relation and the include flag on to the result screen, then finishes, so Back
        // from the results skips this page.
        ComplexSearchResultActivity.start(this, text, relation, 0, include, true)
        finish()
    }

    /**
     * Returns the pixel width of the text's bounding box, measured with the TextView's own paint
     * so the text size matches the chip.
     */
    private fun measureTextWidth(textView: TextView, text: String): Int {
        val bounds = Rect()
        val paint = textView.paint
        paint.getTextBounds(text, 0, text.length, bounds)
        return bounds.width()
    }


    /**
     * When isJump is false, replaces the cached suggestions that onSearchAction reads; no list
     * rows are built here. When isJump is true, it navigates at once, just like
     * onAssociateWordsLoaded.
     */
    override fun onSearchSuggestsLoaded(searchWordsBean: SearchWordsBean, searchContent: String, isJump: Boolean) {
        searchPending = true

        if (!isJump) {
            // Cleared first, so an empty reply leaves no stale suggestion for the search action.
            searchSuggestList.clear()
            val suggests = searchWordsBean.search_suggests
            if (suggests != null && suggests.isNotEmpty()) {
                findViewById<RecyclerView>(R.id.rv_search_words).visibility = View.VISIBLE
                // Suggestions replace the previous keyword's list. The IME
                // action reads index 0 of this list.
                searchSuggestList.addAll(searchWordsBean.search_suggests)
                var associatedWords = searchSuggestList.joinToString(",") {
                    it.suggest_content
                }
                Analytics.trackEvent("ydl_user_main_page", "ydl_user_associate_word_visit", searchContent, associatedWords, "app")
            }
        } else {
            var hasRelation = false
            var suggest_relation = ""
            val suggests = searchWordsBean.search_suggests
            // 有下拉联想词
            if (suggests != null && suggests.isNotEmpty() && suggests.size > 0) {
                if (suggests[0].suggest_relations.size > 0) {
                    hasRelation = true
                    suggest_relation = suggests[0].suggest_relations[0]
                }
                if (TextUtils.isEmpty(suggest_relation) && !TextUtils.isEmpty(suggests[0].suggest_content)) {
                    suggest_relation = suggests[0].suggest_content
                }
            }

            // A jump suggestion saves the search to history, opens its url and finishes; otherwise
            // the result screen gets the relation found above.
            if (suggests != null && suggests.isNotEmpty() && suggests[0].suggest_types.contains(JUMP_WORD)) {
                if (!TextUtils.isEmpty(searchContent)) {
                    searchHistory.remove(searchContent)
                    searchHistory.add(searchContent)
                    SpUtils.putString(SEARCH_HISTORY_KEY, com.google.gson.Gson().toJson(searchHistory))
                }
                val url = suggests[0].jump_url
                NewH5Activity.launch(this, H5Params(url!!, null))
                finish()
            } else {
                startSearchResult(searchContent, suggest_relation, hasRelation)
            }

        }
    }

    /**
     * An empty keyword only hides the list: no request is sent and searchPending keeps its value.
     * A non-empty keyword resets searchPending and goes out by one of two calls.
     */
    private fun searchKeyword(keyword: String, include: Boolean) {
        if (!TextUtils.isEmpty(keyword)) {
            searchPending = false
            this.keyword = keyword

            val params = hashMapOf<String, Any>("content" to keyword)
            // Both request forms are built for every keyword; include false sends the JSON body to
            // searchComplexWords, and include true sends the map to searchWords.
            val jsonParams = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(SearchCompositeCommand(keyword)))
            //下拉联想
            if (!include) {
                requirePresenter().searchComplexWords(jsonParams, keyword, include)
            } else {
                requirePresenter().searchWords(params, keyword, include)
            }
        } else {
            findViewById<RecyclerView>(R.id.rv_search_words).visibility = View.GONE
        }
    }

    /**
     * Draws the history, attaches the view so replies can reach it, then asks for the hot words
     * (type 1) and the hot boards for commands 1 and 4.
     */
    private fun loadInitialData() {
        loadSearchHistory()
        requirePresenter().attachView(this)
        val param = hashMapOf<String, Any>("type" to 1)
        requirePresenter().searchHotWordData(param)

        val string = Gson().toJson(HotCommandList(mutableListOf(1, 4)))
        val requestBody = RequestBody.create(MediaType.parse(
                "application/json; charset=utf-8"), string)
        requirePresenter().getHotTestsAndList(requestBody)

        // Runs after 100 ms on the search box's queue, opening the keyboard even though the window
        // started with it hidden.
        findViewById<EditText>(R.id.etSearch).postDelayed({ showKeyboard(this@HotSearchActivity) }, 100)
    }

    /**
     * A doctor name passed in becomes the hint, and the delete icon is shown at once even though
     * the box has no text.
     */
    private fun applyDoctorNameHint() {
        val doctorName = intent.getStringExtra(DOCTOR_NAME_EXTRA)
        if (!TextUtils.isEmpty(doctorName)) {
            findViewById<EditText>(R.id.etSearch).hint = doctorName
            findViewById<ImageView>(R.id.iv_delete_icon).visibility = View.VISIBLE
        }
    }

    private fun renderKeywords(keywords: List<KeywordItem>?) {}

    private fun renderDoctors(doctors: List<DoctorItem>?) {}

    private fun renderFocus(focus: List<FocusItem>?) {}
    /**
     * Sends null to the focus renderer when there is no banner.
     */
    override fun setupBannerEmpty() {
        renderFocus(null)
    }

    private fun showKeyboard(activity: HotSearchActivity) {
        val editText = activity.findViewById<EditText>(R.id.etSearch)
        KeyboardUtils.showSoftInput(editText)
    }

    /**
     * Setting empty text runs afterTextChanged, which hides the delete icon and the result list.
     */
    private fun clearSearchText(activity: HotSearchActivity, v: View) {
        val editText = activity.findViewById<EditText>(R.id.etSearch)
        editText.setText("")
    }

    /**
     * HotSearchOutItem   列表数据
     * FunctionWord 列表item数据
     * column = 0 热搜榜；column = 1 测评榜
     */
    private var hotSearchList: List<HotSearchOutItem> = ArrayList()

    /**
     * Keeps the list so onItemMove can look up rows, then shows the boards in a horizontal list.
     */
    override fun onPopularListLoaded(mutableList: MutableList<HotSearchOutItem>) {
        this.hotSearchList = mutableList
        hotOutAdapter = HotSearchSlideAdapter(this, mutableList)
        hotOutAdapter.setListener(this)
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.hot_search_result).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.hot_search_result).adapter = hotOutAdapter
        findViewById<RecyclerView>(R.id.hot_search_result).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // When scrolling changes state, reports the hot search board if the first visible
                // column is index 0, and the test board for any other index.
                if (layoutManager.findFirstVisibleItemPosition() == 0) {
                    Analytics.track("synthetical_search_page|listOfName_visit", "1", "热搜榜")
                } else {
                    Analytics.track("synthetical_search_page|listOfName_visit", "1", "测评榜")
                }
            }
        })
    }

    /**
     * The column indexes hotSearchList and the row indexes its word list; for example, column 1
     * row 2 is the third word of the second board. Column 0 searches the word with include true,
     * column 1 opens its jumpUrl and finishes, and any other column does nothing.
     */
    override fun onItemMove(column: Int, row: Int) {
        when (column) {
            0 -> {
                Analytics.track("synthetical_search_page|listOfName_word_click", "1", "热搜榜", hotSearchList[column].functionWordList[row].word)
                searchKeyword(hotSearchList[column].functionWordList[row].word, true)
            }
            1 -> {
                Analytics.track("synthetical_search_page|listOfName_word_click", "1", "测评榜", hotSearchList[column].functionWordList[row].word)
                NewH5Activity.launch(this, H5Params(hotSearchList[column].functionWordList[row].jumpUrl, ""))
                finish()
            }
            else -> {
            }
        }
    }

}
