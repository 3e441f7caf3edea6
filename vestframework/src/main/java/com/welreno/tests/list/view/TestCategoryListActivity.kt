/*
 * Shows test categories as swipeable pages, each with a sort dropdown popup and a three-tab price
 * filter, and remembers the sort and filter chosen on each page. initDataAndEvent builds the
 * popup, reads the launch parameters, wires the listeners and asks the presenter to load
 * categories; the presenter's showCategories callback then builds the pager and picks the starting
 * page. Choices are written to selections, keyed by page index, whenever the popup closes or a
 * filter tab is picked, and are pushed to the current page's fragment through applyFilter. Swiping
 * to another page calls restoreSelection, which redraws the sort label and filter tab from that
 * page's saved entry.
 */
package com.welreno.tests.list.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import model.FilterItem
import bean.TabEntity
import model.TestCategory
import com.alibaba.android.arouter.facade.annotation.Route
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.obtenia.ydlcommon.base.BaseMvpActivity
import com.obtenia.ydlcommon.utils.Analytics
import com.obtenia.ydlcommon.utils.DensityUtils
import com.obtenia.ydlcommon.utils.StatusBarUtils
import com.obtenia.ydlcommon.utils.log.LogHelper
import com.obtenia.ydlcommon.utils.remind.RemindManager
import com.welreno.common.tools.Logger
import com.welreno.common.tools.ToastUtils2
import com.welreno.tests.R
import com.welreno.tests.home.utils.TestsHomeHelper
import com.welreno.tests.list.model.bean.TestsRedPacketBean
import com.welreno.tests.list.presenter.TestListActivityPresenter
import com.welreno.tests.list.view.adapter.CategoryConditionRecyclerViewAdapter
import com.welreno.tests.list.view.adapter.TestListPagerAdapter
import com.welreno.tests.search.TestSearchActivity
import kotlinx.android.synthetic.main.tests_activity_test_category_list.*
import router.LoginManager
import org.json.JSONObject
import popup.SortPopupWindow
import com.obtenia.ydlcommon.bean.StatusViewOptions

@Route(path = "/ceshi/category_list")
class TestCategoryListActivity : BaseMvpActivity<TestListView, TestListActivityPresenter>(), TestListView, PopupWindow.OnDismissListener {
    /**
     * Also called directly by the filter tab listener, so picking a tab hides the mask, saves the
     * choice and refilters the current page, just as closing the popup does.
     */
    override fun onDismiss() {
        view_mask.visibility = View.GONE
        saveSelection()
    }

    /**
     * 当前选中的页面索引
     */
    var currentPage: Int = 0
    private var pagerAdapter: TestListPagerAdapter? = null
    private var testCategoryList: List<TestCategory> = ArrayList()
    private var sorts: MutableList<FilterItem> = ArrayList()
    private var filters: MutableList<FilterItem> = ArrayList()
    private val tabEntities = ArrayList<CustomTabEntity>()
    private var isMine = false
    private var tab: String? = null

    var popupWindow: SortPopupWindow? = null
    /**
     * A selected sort whose key equals this is drawn grey as the untouched default; any other key
     * is drawn in the theme colour.
     */
    var defaultSortKey = "1"
    var defaultFilterKey = "1"

    var selectedSort = FilterItem("综合排序", defaultSortKey)
    var selectedFilter = FilterItem("全部", defaultFilterKey)
    /**
     * Outer key is the pager index; the inner map holds the sort under sortKey and the filter
     * under filterKey.
     */
    var selections = HashMap<Int, HashMap<String, FilterItem>>()
    val sortKey = "SELECT_SORT"
    val filterKey: String = "SELECT_FILTER"
    private var sortBarHeight: Int = 0

    private fun initSortPopup() {

        sorts.add(selectedSort)
        sorts.add(FilterItem("人气优选", "4"))
        sorts.add(FilterItem("最新上新", "5"))

        filters.add(selectedFilter)
        filters.add(FilterItem("付费", "3"))
        filters.add(FilterItem("免费", "2"))

        // Hands the popup a copy of the list, so later changes to the sorts field don't reach it.
        val sorts = ArrayList(sorts)
        popupWindow = SortPopupWindow(this, sorts, object : CategoryConditionRecyclerViewAdapter.OnItemSelectedListener {
            override fun onItemSelected(sortItem: FilterItem) {
                selectedSort = sortItem
                // Shows the chosen label, and greys it only when the default sort was picked
                // again.
                updateSortView(dr_sort, sortItem.value!!, (selectedSort.key == defaultSortKey))
                popupWindow?.dismiss()
            }
        })
        popupWindow?.setOnDismissListener(this)
    }
    override fun showCategories(testCategoryList: List<TestCategory>) {
        this.testCategoryList = testCategoryList
        pagerAdapter = TestListPagerAdapter(supportFragmentManager, this, testCategoryList)
        vvp_test.adapter = pagerAdapter
        vt_test_search.setupWithViewPager(vvp_test)
        if (isMine) {
            // isMine wins over tab; if no category matches, the pager starts on page 0.
            val index = testCategoryList.indexOfFirst { category -> category.tab == "my" }
            currentPage = if (index == -1) 0 else index
        } else if (!tab.isNullOrEmpty()) {
            val index = testCategoryList.indexOfFirst { category -> category.tab == tab }
            currentPage = if (index == -1) 0 else index
        }
        // Page 0 needs no move, so currentItem is set only for a later page.
        if (currentPage != 0) {
            vvp_test.currentItem = currentPage
        }
    }

    override fun showCoupons(data: ArrayList<TestsRedPacketBean>) {
    }

    override fun showMessage(message: String?) {
        ToastUtils2.show(message ?: "")
    }

    override fun getStatusViewOptions(): StatusViewOptions {
        return StatusViewOptions(true)
    }

    override fun layoutResId(): Int {
        return R.layout.tests_activity_test_category_list
    }

    override fun onError(error: Throwable) {
        RemindManager.handleError(mContext, error)
    }

    override fun createPresenter(): TestListActivityPresenter {
        return TestListActivityPresenter()
    }

    override fun onResume() {
        super.onResume()
        TestsHomeHelper.onPageResume()
    }

    /**
     * 重置显示当前分类下的排序、筛选选择条件
     */
    private fun restoreSelection() {
        // A page with no saved entry, or only half of one, falls back to both defaults; e.g. a
        // page never touched shows "综合排序" in grey with the "全部" tab selected.
        val hashMap = selections[currentPage]
        if (hashMap == null || hashMap[sortKey] == null || hashMap[filterKey] == null) {
            selectedSort = FilterItem("综合排序", defaultSortKey)
            selectedFilter = FilterItem("全部", defaultFilterKey)
            updateSortView(dr_sort, selectedSort.value!!, true)
            selectTabByValue(tab_tabLayout, selectedFilter.value!!)
        } else {
            selectedSort = hashMap[sortKey]!!
            selectedFilter = hashMap[filterKey]!!
            if (selectedSort.key == defaultSortKey) {
                updateSortView(dr_sort, selectedSort.value!!, true)
            } else {
                updateSortView(dr_sort, selectedSort.value!!, false)
            }
            selectTabByValue(tab_tabLayout, selectedFilter.value!!)
        }
        // Gives the popup's adapter the restored sort label and redraws it, so the list matches
        // the page now shown rather than the previous one.
        popupWindow?.adapter?.keyword = selectedSort.value
        popupWindow?.adapter?.notifyDataSetChanged()
    }

    /**
     * 在排序栏下方显示排序弹窗，并显示遮罩
     */
    private fun showSortPopup() {
        popupWindow?.showAsDropDown(ll_sort)
        view_mask.visibility = View.VISIBLE
    }

    /**
     * 记录选中的状态
     */
    private fun saveSelection() {
        // The first save for a page creates its inner map; later saves overwrite both entries.
        val hashMap = selections[currentPage] ?: HashMap()
        hashMap[sortKey] = selectedSort
        hashMap[filterKey] = selectedFilter
        selections[currentPage] = hashMap
        // Keys are force-unwrapped, so an item with a null key throws here.
        applyFilter(selectedSort.key!!, selectedFilter.key!!)
    }

    override fun initDataAndEvent() {
        initSortPopup()

        sortBarHeight = DensityUtils.dp2px(this, 72f)

        // Must run before loadCategories so showCategories already knows isMine and tab when it
        // chooses the start page.
        parseIntentParams()

        tv_test_search.setOnClickListener {
            TestSearchActivity.start(this)
        }

        iv_test_list_back.setOnClickListener {
            finish()
        }

        dr_sort.setOnClickListener {
            showSortPopup()
        }

        tabEntities.add(TabEntity("全部", 0, 0))
        tabEntities.add(TabEntity("付费", 0, 0))
        tabEntities.add(TabEntity("免费", 0, 0))
        tab_tabLayout.setTabData(tabEntities)
        // Tab positions follow the order of tabEntities, which matches the order of filters built
        // in initSortPopup, so position n picks filters[n].
        tab_tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                when (position) {
                    0 -> selectedFilter = filters[0]
                    1 -> selectedFilter = filters[1]
                    2 -> selectedFilter = filters[2]
                }
                onDismiss()
            }

            override fun onTabReselect(position: Int) {
            }
        })

        requirePresenter().loadCategories()

        vvp_test.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Updated before restoreSelection, because that method and saveSelection read and
                // write the entry for currentPage.
                currentPage = position
                restoreSelection()
                onPageChanged()

                // get(position) throws if the list is shorter than the pager's page count.
                Logger.log("page selected: ${testCategoryList?.get(position)?.name}")
                Analytics.get().builder().put("test_type_click","${testCategoryList?.get(position)?.name}").send("Testtype_click")

                // Pages whose tab is "my" or "unpay" start one-key login on every visit.
                if ("my" == testCategoryList?.get(position)?.tab || "unpay" == testCategoryList?.get(position)?.tab) {
                    LoginManager.loginByOneKeyLogin(this@TestCategoryListActivity, true)
                }

            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

        })

        //处理状态栏
        StatusBarUtils.setDefaultStatusBar(this)
    }

    private fun onPageChanged() {
    }

    /**
     * toGrey true gives the grey text and grey arrow of the default state; false gives the theme
     * colour and the other arrow.
     */
    private fun updateSortView(view: TextView, value: String, toGrey: Boolean) {
        view.text = value
        if (toGrey) {
            view.setTextColor(ContextCompat.getColor(this, R.color.platform_color_999999))
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.platform_ic_arrow_drop_down_grey_500_18dp, 0)
        } else {
            view.setTextColor(ContextCompat.getColor(this, R.color.platform_main_theme))
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.platform_arrow_drop_down_en, 0)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads the category list only for request code 33 with an OK result; any other result
        // is ignored.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (requirePresenter() != null) {
                requirePresenter().loadCategories()
            }
        }
    }

    /**
     * Matches on the filter's label; any other label leaves the current tab unchanged.
     */
    private fun selectTabByValue(tabLayout: CommonTabLayout, value: String) {
        when (value) {
            "全部" -> tabLayout.currentTab = 0
            "付费" -> tabLayout.currentTab = 1
            "免费" -> tabLayout.currentTab = 2
        }
    }

    private fun parseIntentParams() {

        if (intent != null) {
            // When routerParam is present, its JSON is the only source, and the plain is_mine and
            // tab extras are ignored.
            if (intent.hasExtra("routerParam")) {
                val pararm = intent.getStringExtra("routerParam")
                if (pararm != null) {
                    // A malformed string makes JSONObject throw. A missing key gives false or an
                    // empty string, and an empty tab is then skipped by showCategories.
                    val jsonObject = JSONObject(pararm)
                    isMine = jsonObject.optBoolean(EXTRA_IS_MINE)
                    tab = jsonObject.optString(EXTRA_TAB)
                }
            } else {
                if (intent.hasExtra(EXTRA_IS_MINE)) {
                    isMine = intent.getBooleanExtra(EXTRA_IS_MINE, false)
                }
                if (intent.hasExtra(EXTRA_TAB)) {
                    tab = intent.getStringExtra(EXTRA_TAB)
                }
            }
        }

    }

    private fun applyFilter(sortId: String, classId: String) {
        // Only the fragment of the current page is refiltered; if the adapter or fragment is null,
        // nothing happens.
        pagerAdapter?.getFragment(currentPage)?.updateFilter(sortId, classId)
    }

    companion object {
        private const val EXTRA_IS_MINE = "is_mine"
        private const val EXTRA_TAB = "tab"
        /**
         * Compared in onActivityResult to decide whether to reload categories.
         */
        private const val REQUEST_CODE = 33
        /**
         * 跳转到测试题分类列表
         * @param context Context
         */
        fun launch(context: Context) {
            LogHelper.getInstance().v("跳转到测试题")
            val intent = Intent(context, TestCategoryListActivity::class.java)
            context.startActivity(intent)
        }


        /**
         * tab is matched against each category's tab field to pick the start page; null means page
         * 0.
         */
        fun launch(context: Context, tab:String?) {
            LogHelper.getInstance().v("跳转到测试题")
            val intent = Intent(context, TestCategoryListActivity::class.java)
            intent.putExtra(EXTRA_TAB, tab)
            context.startActivity(intent)
        }

        /**
         * With isMine true, the page whose tab is "my" opens first.
         */
        fun launchMine(context: Context, isMine: Boolean) {
            LogHelper.getInstance().v("跳转到测试题")
            val intent = Intent(context, TestCategoryListActivity::class.java)
            intent.putExtra(EXTRA_IS_MINE, isMine)
            context.startActivity(intent)
        }
    }
}
