/*
 * Search screen for tests, with two RecyclerViews in one layout: a hot list with keyword chips in
 * its header, and a paged search-result list, switched by setListVisible. The presenter reports
 * back through showHotKeywords, showHotList, showSearchResult and the refresh and empty-view
 * callbacks. Submitting a keyword, or tapping a chip, opens TestSearchKeyActivity instead of
 * searching on this screen. A coupon value, read from SpUtils at start and later pushed by
 * EventBus, is passed to both adapters through setKeyword. init must run its steps in order,
 * because the adapters have to exist before loadInitialData hands them the stored value.
 */
package com.welreno.tests.search

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.lankton.flowlayout.FlowLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.obtenia.ydlcommon.base.BaseMvpActivity
import com.obtenia.ydlcommon.utils.SpUtils
import com.obtenia.ydlcommon.view.listener.EndlessRecyclerViewScrollListener
import com.welreno.common.tools.ToastUtils2
import com.welreno.tests.R
import com.welreno.tests.home.utils.TestsHomeHelper
import com.welreno.tests.list.view.adapter.TestListRecyclerAdapter

import de.greenrobot.event.EventBus

import com.obtenia.ydlcommon.bean.StatusViewOptions

import bean.HotSearchKeyword
import model.TestItem

import event.UpdateCouponMoneyEvent

import kotlinx.android.synthetic.main.tests_activity_test_search.*

import router.LoginManager as TestsRouter

@Route(path = "/tests/search")
class TestSearchActivity : BaseMvpActivity<ITestSearchView, TestSearchPresenter>(), ITestSearchView, View.OnClickListener {
    /**
     * 搜索关键字
     */
    private var searchKeyword: String? = null
    private var searchAdapter: TestListRecyclerAdapter? = null
    private var hotAdapter: TestListRecyclerAdapter? = null
    /**
     * True while the result list is in use; onLoadMore requests pages only when it is set, and
     * clearing the search box resets it.
     */
    private var isSearching: Boolean = false
    /**
     * Set once the hot list has arrived; with isKeywordsFinish it decides when the refresh
     * indicator is hidden.
     */
    private var isLoading: Boolean = false
    private var isKeywordsFinish: Boolean = false
    /**
     * 滚动监听器
     */
    private lateinit var onScrollListener: EndlessRecyclerViewScrollListener
    private var hotHeaderView: LinearLayout? = null
    private var searchHeaderView: View? = null
    private var hotSearchFlow: FlowLayout? = null
    /// 搜索列表前面的提示字段
    private var listSearchHintTextView: TextView? = null
    /// 高频搜索和搜索列表切换延迟标记，防止刚切换的时候误滑动键盘收回
    private var delayMonitor = true
    /**
     * The adapters hold these list instances, so they are cleared and refilled in place rather
     * than replaced.
     */
    private val searchList: MutableList<TestItem> = mutableListOf()
    private val hotList: MutableList<TestItem> = mutableListOf()
    /**
     * Next search page to request; showSearchResult raises it after every response, so after page
     * 1 arrives the next load asks for page 2.
     */
    private var searchPageNo = 1

    companion object Launcher {
        fun start(context: Context) {
            val intent = Intent(context, TestSearchActivity::class.java)
            context.startActivity(intent)
        }
    }
    override fun layoutResId(): Int {
        return R.layout.tests_activity_test_search
    }

    override fun getStatusViewOptions(): StatusViewOptions {
        return StatusViewOptions(true, true)
    }

    override fun createPresenter(): TestSearchPresenter = TestSearchPresenter()

    /**
     * The base activity calls this hook.
     */
    override fun initDataAndEvent() {
        init()
    }

    override fun showRefreshing() {
        swipe_refresh_layout.isRefreshing = true
    }

    override fun hideRefreshing() {
        swipe_refresh_layout.isRefreshing = false
    }

    override fun showMessage(message: String) {
        ToastUtils2.showToast(message)
    }

    override fun showTestList(datalist: MutableList<TestItem>?, total: Int) {

    }

    override fun showEmptyView() {
        llEmpty.visibility = View.VISIBLE
        iv_empty.visibility = View.VISIBLE
        tv_search_empty.setText("没有搜到相关信息，换个关键词看看吧")
        tv_search_empty.setGravity(Gravity.CENTER_HORIZONTAL)
    }

    override fun hideEmptyView() {
        llEmpty.visibility = View.GONE
    }


    /**
     * EventBus registration here is balanced by unregister in onDestroy.
     */
    private fun init() {
        EventBus.getDefault().register(this)
        setupListeners()
        initAdapters()
        loadInitialData()
    }
    private fun setupListeners() {
        tvBack.setOnClickListener(this)
        // Emptying the box returns to the hot list and clears isSearching, so later scrolls do not
        // load more results.
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(s.toString())) {
                    setListVisible(false)
                    isSearching = false
                    hideEmptyView()
                }
            }
        })
        // Only IME_ACTION_SEARCH is handled, but true is returned for every action, so the editor
        // always treats the action as consumed.
        etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchKeyword = etSearch.text.toString()
                if (TextUtils.isEmpty(searchKeyword)) {
                    ToastUtils2.showToast(getString(R.string.tests_no_search_keyword_hint))
                } else {
                    val testSearchKeyIntent = Intent(this@TestSearchActivity, TestSearchKeyActivity::class.java)
                    testSearchKeyIntent.putExtra("keyword", searchKeyword)
                    startActivity(testSearchKeyIntent)
                }
            }
            return@setOnEditorActionListener true
        }
    }

    /**
     * The page number and the scroll listener's state are reset before the request, so results
     * start again from page 1.
     */
    private fun performSearch() {
        searchKeyword = etSearch.text.toString()
        if (TextUtils.isEmpty(searchKeyword)) {
            ToastUtils2.showToast(getString(R.string.tests_no_search_keyword_hint))
            return
        }
        hideKeyboard()
        isSearching = true
        searchPageNo = 1
        onScrollListener.resetState() //重置状态
        requirePresenter().loadTestList(searchKeyword, searchPageNo, 0)
    }

    private fun initAdapters() {
        // Pull-to-refresh by the user is turned off; the indicator is driven only through
        // showRefreshing and hideRefreshing.
        swipe_refresh_layout.isEnabled = false
        searchAdapter = TestListRecyclerAdapter(this, searchList, 2)
        hotAdapter = TestListRecyclerAdapter(this, hotList, 2)
        searchAdapter?.setOnItemClickListener { v, position, c ->
            TestsRouter.getTestsImpl().testDetailH5(c.id.toString())
        }
        hotAdapter?.setOnItemClickListener { v, position, c ->
            TestsRouter.getTestsImpl().testDetailH5(c.id.toString())
        }
        // The headers are inflated without a parent and then attached to the adapters as header
        // views.
        hotHeaderView = View.inflate(this, R.layout.tests_header_hot_search, null) as LinearLayout
        searchHeaderView = View.inflate(this, R.layout.tests_header_search_list, null)
        listSearchHintTextView = searchHeaderView?.findViewById(R.id.tv_search_hint)
        hotSearchFlow = hotHeaderView?.findViewById<FlowLayout>(R.id.flHotSearch)
        searchHeaderView?.let { searchAdapter?.setHeaderView(it) }
        hotHeaderView?.let { hotAdapter?.setHeaderView(it) }
        rv_search_list.adapter = searchAdapter
        rv_hot_list.adapter = hotAdapter
        val searchLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val hotLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_search_list.layoutManager = searchLayoutManager
        rv_hot_list.layoutManager = hotLayoutManager
        // Bound to the search list's layout manager only; the hot list has no paging.
        onScrollListener = object : EndlessRecyclerViewScrollListener(searchLayoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
                if (isSearching) {//如果是显示推荐条目,不执行该请求
                    requirePresenter().loadTestList(searchKeyword, searchPageNo, 0)
                }
            }
        }
        // Hiding the keyboard on scroll waits until delayMonitor is cleared, 500 ms after
        // showHotList, so movement right after the lists switch does not close the keyboard.
        rv_hot_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!delayMonitor && dx != 0 && dx != 0) {
                    hideKeyboard()
                }
            }
        })
        rv_search_list.addOnScrollListener(onScrollListener)
    }

    /**
     * 控制推荐和查询的列表的切换
     * @param visible 显示为true  隐藏为false
     */
    fun setListVisible(visible: Boolean) {
        if (visible) {
            rv_search_list.visibility = View.VISIBLE
            rv_hot_list.visibility = View.GONE
        } else {
            rv_hot_list.visibility = View.VISIBLE
            rv_search_list.visibility = View.GONE
        }
    }

    /**
     * An empty list only hides the header. Otherwise the chips are rebuilt from scratch, so a
     * repeated call does not duplicate them.
     */
    override fun showHotKeywords(keywordData: MutableList<HotSearchKeyword>) {
        if (keywordData.isEmpty()) {
            hotHeaderView?.visibility = View.GONE
        } else {
            isKeywordsFinish = true
            checkIfAllDataIsReceived()
            setListVisible(false)
            hotHeaderView?.visibility = View.VISIBLE
            hotSearchFlow?.removeAllViews()
            val vertical: Int = keywordData.size
            for (i in 0 until vertical) {
                val keywordView: View = LayoutInflater.from(this).inflate(R.layout.tests_item_recommend_hot_search, hotSearchFlow, false)
                (keywordView.findViewById<View>(R.id.tvHotSearch) as TextView).setText(keywordData.get(i).keyWord)
                // Each listener captures its own i, so the chip opens the search screen with the
                // keyword it displays.
                keywordView.setOnClickListener({
                    val testSearchKeyIntent = Intent(this@TestSearchActivity, TestSearchKeyActivity::class.java)
                    testSearchKeyIntent.putExtra("keyword", keywordData.get(i).keyWord)
                    startActivity(testSearchKeyIntent)
                })
                hotSearchFlow?.addView(keywordView)
            }
        }
    }


    /**
     * A total of 1 resets the list: the adapter is reattached, the scroll listener is reset and
     * earlier results are cleared before the new ones are added.
     */
    override fun showSearchResult(datalist: MutableList<TestItem>?, total: Int) {
        if (total == 1) {
            rv_search_list.adapter = searchAdapter
            onScrollListener.resetState()
            searchList.clear()
        }
        if (datalist != null && datalist.isNotEmpty()){
            searchList.addAll(datalist)
            searchAdapter?.notifyDataSetChanged()
        } else{
            // With no new data, the adapter's loading state is turned off instead of rows being
            // added.
            searchAdapter?.setLoading(false)
            searchAdapter?.notifyDataSetChanged()

        }

        // The hint shows the keyword held in searchKeyword, which may be null if no search was
        // made on this screen.
        listSearchHintTextView?.let { it.text = String.format("为您找到以下跟“%s”有关的内容", searchKeyword) }
        setListVisible(true)
        searchPageNo++
    }


    /**
     * Clears the hot list on every call, then marks the list as received before the refresh check.
     */
    override fun showHotList(datalist: MutableList<TestItem>) {
        rv_hot_list.adapter = hotAdapter
        hotList.clear()
        isLoading = true
        checkIfAllDataIsReceived()
        setListVisible(false)
        if (datalist.isNotEmpty()) {
            hotAdapter?.setLoading(false)
            hotList.addAll(datalist)
            hotAdapter?.notifyDataSetChanged()
        }
        // delayMonitor stays true until 500 ms after the hot list is shown.
        rv_hot_list.postDelayed({
            delayMonitor = false
        }, 500)
    }

    override fun onClick(v: View?) {
        v ?: return
        when (v.id) {
            R.id.tvBack -> finish()
            else -> {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus calls this by its onEvent name after register; both adapters get the new value and
     * redraw.
     */
    fun onEvent(updateCouponMoneyEvent: UpdateCouponMoneyEvent) {
        searchAdapter?.setKeyword(updateCouponMoneyEvent.couponMoney)
        searchAdapter?.notifyDataSetChanged()
        hotAdapter?.setKeyword(updateCouponMoneyEvent.couponMoney)
        hotAdapter?.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        TestsHomeHelper.onPageResume()
    }

    /**
     * Does nothing when no view has focus, because there is no window token to hide the keyboard
     * from.
     */
    fun hideKeyboard() {
        val view: View? = currentFocus
        if (view != null) {
            val inputMethodManager: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }


    /**
     * The stored coupon value is applied before the presenter requests run, so the first rows
     * already use it when it is not empty.
     */
    fun loadInitialData() {
        val lastCouponMoney = SpUtils.getString(TestsHomeHelper.couponKey())
        if (!TextUtils.isEmpty(lastCouponMoney)) {
            searchAdapter?.setKeyword(lastCouponMoney)
            hotAdapter?.setKeyword(lastCouponMoney)
        }
        requirePresenter().loadTopSearch()
        requirePresenter().loadSearchTabs()
    }

    /**
     * The refresh indicator is hidden only after both the keywords and the hot list have been
     * reported.
     */
    private fun checkIfAllDataIsReceived() {
        if (isKeywordsFinish && isLoading) {
            hideRefreshing()
        }
    }

}
