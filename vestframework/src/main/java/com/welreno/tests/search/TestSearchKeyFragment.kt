/*
 * Shows keyword search results for tests in a list with three tabs, and each tab keeps its own
 * page counter and filter code (0, 1, 2). In tab mode the keyword comes from configure; otherwise
 * it comes from the "keyword" argument. Tab mode also hides ll_title, sends analytics on tab
 * clicks and calls loadTestListComplex instead of loadTestList. Choosing a tab, submitting the
 * search box or scrolling near the end asks the presenter for a page. The presenter answers
 * through onSearchResult or onSearchResultPage, which fill the shared dataList and advance the
 * current tab's counter, and coupon money from preferences and EventBus reaches the adapter
 * through setKeyword.
 */
package com.welreno.tests.search

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout
import com.obtenia.ydlcommon.base.BaseMvpFragment
import com.obtenia.ydlcommon.utils.SpUtils
import com.obtenia.ydlcommon.view.listener.EndlessRecyclerViewScrollListener
import com.welreno.common.tools.ToastUtils2
import com.welreno.tests.R
import com.welreno.tests.home.utils.TestsHomeHelper
import com.welreno.tests.list.view.adapter.TestListRecyclerAdapter

import de.greenrobot.event.EventBus

import event.UpdateCouponMoneyEvent

import kotlinx.android.synthetic.main.tests_fragment_test_key_search.*

import model.TestItem
import model.TestListItem

import router.LoginManager

import analytics.Analytics

import utils.ViewVisibilityUtils

class TestSearchKeyFragment : BaseMvpFragment<TestSearchView, TestSearchPresenter>(), TestSearchView, View.OnClickListener {

    /**
     * Read in initView and on every load, so configure must be called before the view is created
     * for tab mode to take effect.
     */
    private var tabMode = false

    private var keyword: String? = ""
    /**
     * Next page to request for each tab. It is set to 1 when a tab is chosen and raised by one
     * after every result, empty or not. Example: selecting the first tab sends page 1, the reply
     * raises allPage to 2, and the next scroll load asks for page 2.
     */
    private var allPage: Int = 1
    private var pastPage: Int = 1
    private var freePage: Int = 1
    /**
     * Handed to the adapter as its data, so results are appended here followed by a notify;
     * replacing this list would detach it from the adapter.
     */
    private val dataList = mutableListOf<TestItem>()
    private var adapter: TestListRecyclerAdapter? = null
    /**
     * Assigned in initRecyclerView; the result callbacks call resetState on it, so they must not
     * arrive before initView has run.
     */
    private lateinit var onScrollListener: EndlessRecyclerViewScrollListener

    private val tabAll = "all"
    private val tabPast = "past"
    private val tabFree = "free"
    private var currentTab = tabAll

    private val trackEvent = "synthetical_search_result_page|test_type_click"

    override fun onClick(v: View?) {
        if (v?.id == R.id.tvKeyBack) requireActivity().finish()
    }

    /**
     * The tab listener matches the selected tab's text against these same literals, so changing an
     * entry here needs the same change in onTabSelected.
     */
    var tabTitles = arrayOf("全部", "付费", "免费")

    override fun getLayoutId(): Int {
        return R.layout.tests_fragment_test_key_search
    }

    override fun showEmptyView() {
        llKeyEmpty.visibility = View.VISIBLE
        iv_Key_empty.visibility = View.VISIBLE
        tv_text_search_empty.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus delivers events to this method by its name while the fragment is registered, from
     * initView until onDestroy; it passes the new coupon value to the adapter and redraws every
     * row.
     */
    fun onEvent(updateCouponMoneyEvent: UpdateCouponMoneyEvent) {
        adapter?.setKeyword(updateCouponMoneyEvent.couponMoney)
        adapter?.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        TestsHomeHelper.onPageResume()
    }

    override fun hideEmptyView() {
        llKeyEmpty.visibility = View.GONE
    }

    override fun stopRefreshing() {
        swipe_refresh_layout_key.isRefreshing = false
    }

    /**
     * Order matters: listeners are attached before the tabs are added, because adding the first
     * tab to an empty TabLayout selects it and fires onTabSelected, which issues the first page-1
     * load with the current keyword.
     */
    override fun initView() {
        EventBus.getDefault().register(this)
        if (tabMode) {
            ViewVisibilityUtils.hide(ll_title)
        } else {
            keyword = arguments?.getString("keyword")
        }
        initListeners()
        initTabs()
        initRecyclerView()
        // Only fills the search box and the result label; the first load comes from the tab
        // selection described above.
        keyword?.let {
            tv_search_key_empty?.text = String.format(
                    "为您找到以下跟“%s”有关的内容", it)
            etKeySearch?.setText(it)
        }
    }

    private fun initRecyclerView() {
        // The pull-to-refresh gesture is off, but the spinner is still shown and hidden through
        // startRefreshing and stopRefreshing.
        swipe_refresh_layout_key.isEnabled = false
        adapter = TestListRecyclerAdapter(requireContext(), dataList,  2)
        // Restores the last stored coupon value so rows show it before any UpdateCouponMoneyEvent
        // arrives.
        val lastCouponMoney = SpUtils.getString(TestsHomeHelper.couponKey())
        if (!TextUtils.isEmpty(lastCouponMoney)){
            adapter?.setKeyword(lastCouponMoney)
        }
        adapter?.setOnItemClickListener(this::onItemClick)
        rv_search_key_list.adapter = adapter
        val mLayoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        rv_search_key_list.layoutManager = mLayoutManager
        onScrollListener = object : EndlessRecyclerViewScrollListener(mLayoutManager) {
            // The page argument from the listener is ignored. The request uses the current tab's
            // own counter and filter code, the same pair the tab listener sends.
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
                when (currentTab) {
                    tabAll -> {
                        if (tabMode) {
                            presenterOrNull?.loadTestListComplex(keyword, allPage, 0)
                        } else {
                            presenterOrNull?.loadTestList(keyword, allPage, 0)
                        }
                    }
                    tabPast -> {
                        if (tabMode) {
                            presenterOrNull?.loadTestListComplex(keyword, pastPage, 1)
                        } else {
                            presenterOrNull?.loadTestList(keyword, pastPage, 1)
                        }
                    }
                    tabFree -> {
                        if (tabMode) {
                            presenterOrNull?.loadTestListComplex(keyword, freePage, 2)
                        } else {
                            presenterOrNull?.loadTestList(keyword, freePage, 2)
                        }
                    }
                }
            }
        }
        rv_search_key_list.addOnScrollListener(onScrollListener)
    }

    private fun initTabs() {
        tabTitles.forEach {
            val tab = tabLayout.newTab().setText(it)
            tabLayout.addTab(tab)
        }
    }

    private fun initListeners() {
        tvKeyBack.setOnClickListener(this)
        etKeySearch.addTextChangedListener(SearchTextWatcher())
        // The lambda returns true for every editor action, not only search, so every action is
        // consumed.
        etKeySearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keyword = etKeySearch.text.toString()
                // The label is updated before the empty check, so an empty submit still changes
                // the label's text.
                tv_search_key_empty?.text = String.format(
                        "为您找到以下跟“%s”有关的内容", keyword)
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtils2.show(getString(R.string.tests_no_search_keyword_hint))
                } else {
                    this@TestSearchKeyFragment.search(keyword)
                }
            }
            true
        }

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab turns into the string "null" here, which matches no branch, so
                // nothing is loaded.
                when (tab?.text.toString()) {
                    "全部" -> {
                        if (tabMode) {
                            Analytics.track(trackEvent, "全部")
                        }
                        currentTab = tabAll
                        // Choosing a tab always restarts it from page 1, and the reply for page 1
                        // clears the list.
                        allPage = 1
                        if (tabMode) {
                            presenterOrNull?.loadTestListComplex(keyword, allPage, 0)
                        } else {
                            presenterOrNull?.loadTestList(keyword, allPage, 0)
                        }
                    }
                    "付费" -> {
                        if (tabMode) {
                            Analytics.track(trackEvent, "付费")
                        }
                        currentTab = tabPast
                        pastPage = 1
                        if (tabMode) {
                            presenterOrNull?.loadTestListComplex(keyword, pastPage, 1)
                        } else {
                            presenterOrNull?.loadTestList(keyword, pastPage, 1)
                        }
                    }
                    "免费" -> {
                        if (tabMode) {
                            Analytics.track(trackEvent, "免费")
                        }
                        currentTab = tabFree
                        freePage = 1
                        if (tabMode) {
                            presenterOrNull?.loadTestListComplex(keyword, freePage, 2)
                        } else {
                            presenterOrNull?.loadTestList(keyword, freePage, 2)
                        }
                    }
                }
            }

        })
    }

    private class SearchTextWatcher : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (TextUtils.isEmpty(s.toString())) {

            }
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    override fun startRefreshing() {
        swipe_refresh_layout_key.isRefreshing = true
    }

    override fun onTestListAppended(datalist: MutableList<TestItem>) {

    }

    /**
     * Page 1 means a new query or tab. Reattaching the adapter, resetting the scroll listener's
     * counters and clearing dataList drop the previous results before the new ones are added.
     */
    override fun onSearchResult(list: MutableList<TestItem>?, page: Int) {
        if (page == 1) {
            rv_search_key_list.adapter = adapter
            onScrollListener.resetState()
            dataList.clear()
        }
        if (list?.isNotEmpty() == true) {
            dataList.addAll(list as MutableList<TestItem>)
            adapter?.notifyDataSetChanged()
        } else {
            adapter?.setLoading(false)
            adapter?.notifyDataSetChanged()
        }
        // Raises the counter of whichever tab is current when the reply arrives, even when the
        // page was empty.
        if (currentTab == tabAll) {
            allPage++
        } else if (currentTab == tabPast) {
            pastPage++
        } else if (currentTab == tabFree) {
            freePage++
        }

    }

    /**
     * Handles a page the same way as onSearchResult, but first hides the soft keyboard.
     */
    override fun onSearchResultPage(list: MutableList<TestItem>?, page: Int) {
        hideKeyboard()
        if (page == 1) {
            rv_search_key_list.adapter = adapter
            onScrollListener.resetState()
            dataList.clear()
        }
        if (list?.isNotEmpty() == true) {
            dataList.addAll(list as MutableList<TestItem>)
            adapter?.notifyDataSetChanged()
        } else {
            adapter?.setLoading(false)
            adapter?.notifyDataSetChanged()
        }
        if (currentTab == tabAll) {
            allPage++
        } else if (currentTab == tabPast) {
            pastPage++
        } else if (currentTab == tabFree) {
            freePage++
        }

    }

    override fun onTestListLoaded(testList: MutableList<TestListItem>) {

    }

    /**
     * Restarts page 1 of the first tab with the given keyword and then selects tab 0. When tab 0
     * is already selected, select() only fires the empty onTabReselected, so this call's own load
     * is the only one.
     */
    fun search(keyword: String?) {
        currentTab = tabAll
        allPage = 1
        if (tabMode) {
            presenterOrNull?.loadTestListComplex(keyword, allPage, 0)
        } else {
            presenterOrNull?.loadTestList(keyword, allPage, 0)
        }
        tabLayout.getTabAt(0)?.select()
    }

    /**
     * Opens the item's detail using its id as a string; view and position are not used.
     */
    private fun onItemClick(view: View, position: Int, item: TestItem) {
        LoginManager.testsImpl.testDetailH5(item.id.toString())
    }

    override fun createPresenter(): TestSearchPresenter {
        return TestSearchPresenter()
    }

    override fun showToast(msg: String) {
        ToastUtils2.show(msg)
    }

    override fun lazyLoad() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The keyboard is closed through the focused view's window token, so nothing happens when no
     * view in the activity has focus.
     */
    fun hideKeyboard() {
        val view = requireActivity().currentFocus
        if (view != null) {
            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Returns this so it can be chained after construction. In tab mode, initView keeps the
     * keyword set here and does not read the "keyword" argument.
     */
    fun configure(tab: Boolean, keyword: String?): TestSearchKeyFragment {
        tabMode = tab
        this.keyword = keyword
        return this
    }
}
