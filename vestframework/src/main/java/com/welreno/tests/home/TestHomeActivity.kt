/*
 * Shows a paged test list in a RecyclerView. The list comes first from a cached JSON string, or
 * from a bundled asset when the cache is empty, and then from the presenter. initDataAndEvent sets
 * things up in a fixed order: register with EventBus, create the event handler, read router
 * params, build a TestHomeAdapter wrapped by an AdapterWrapper, then show cached data and request
 * page 1. Presenter callbacks write into the shared testHomeAdapter and notify the wrapper.
 * Pull-to-refresh and load-more disable each other while either one runs.
 */
package com.welreno.tests.home

import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obtenia.burypointlib.BuryPointTracker
import com.obtenia.ydlcommon.base.BaseMvpActivity
import com.obtenia.ydlcommon.utils.SpUtils
import com.obtenia.ydlcommon.utils.StatusBarUtils
import com.obtenia.ydlcommon.utils.AsyncUtils
import com.obtenia.ydlcommon.utils.LocalCacheUtils
import com.welreno.common.tools.ToastUtils2
import analytics.Analytics
import com.welreno.common.tools.DensityUtil
import com.welreno.tests.R
import com.welreno.tests.home.adapter.AdapterWrapper
import com.welreno.tests.home.adapter.TestHomeAdapter
import com.welreno.tests.home.contract.TestHomeContract
import com.welreno.tests.home.bean.TestHomeBean
import com.welreno.tests.home.bean.TestHomeBodyBean
import com.welreno.tests.home.event.TestHomeEvent
import com.welreno.tests.home.event.TestHomeEventImpl
import event.UpdateCouponMoneyEvent
import com.welreno.tests.home.utils.TestsHomeHelper
import com.welreno.tests.home.presenter.TestHomePresenterImpl
import com.welreno.tests.home.widget.SwipeToLoadHelper

import de.greenrobot.event.EventBus

import java.util.ArrayList

import org.json.JSONObject

/**
 * Acts as the MVP view for TestHomeContract and as the listener for pull-to-refresh and load-more,
 * so the presenter's results and user gestures all meet in this class.
 */
class TestHomeActivity : BaseMvpActivity<TestHomeContract.TestHomeView, TestHomeContract.Presenter>(), SwipeRefreshLayout.OnRefreshListener,
        TestHomeContract.TestHomeView, SwipeToLoadHelper.SwipeToLoadListener {




    /**
     * Wraps testHomeAdapter and is the adapter actually set on the RecyclerView, so both adapters
     * get notified after list changes.
     */
    private var adapterWrapper: AdapterWrapper? = null

    private var testHomeAdapter : TestHomeAdapter? = null


    private var swipeToLoadHelper: SwipeToLoadHelper? = null

    private var layoutManager: RecyclerView.LayoutManager? = null

    private var event: TestHomeEvent? = null

    private var from: String? = null

    /**
     * One-based page counter: requestFirstPage resets it to 1, loadNextPage increments it, and no
     * request is sent once it passes 3.
     */
    private var page = 1

    private var currentType: Int? = 0

    override fun createPresenter(): TestHomeContract.Presenter {
        return TestHomePresenterImpl()
    }

    /**
     * 适配沉浸式TitleBar
     */
    private fun adjustTitleBar() {
        // With a transparent status bar the content draws beneath it, so the title bar grows by
        // the status bar height and pads its top by the same amount. For example, at density 3
        // with a 72px status bar, the height is 144 + 72 = 216px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setTransparent(this, null)
            val statusBarHeight = StatusBarUtils.getStatusBarHeight(this)
            // The cast needs the title layout's parent to be a LinearLayout.
            val linearLP = findViewById<RelativeLayout>(R.id.rl_tests_title_layout)
                    .layoutParams as LinearLayout.LayoutParams
            linearLP.height = DensityUtil.dp2px(48f) + statusBarHeight
            findViewById<RelativeLayout>(R.id.rl_tests_title_layout)
                    .setPadding(0, statusBarHeight, 0, 0)

        }
    }


    private fun parseRouterParam() {
        // Only the from key of the JSON string extra is read; any other keys are ignored.
        if (intent != null && intent.hasExtra("routerParam")) {
            val routerParam = intent.getStringExtra("routerParam")
            val json = JSONObject(routerParam)
            if (json.has("from")) {
                from = json.getString("from")
            }
        }

    }

    private fun initViews() {
        // 下拉刷新
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener(this)
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setColorSchemeColors(ContextCompat.getColor(this, R.color.platform_main_theme))

        // LayoutManager
        layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recyclerview).layoutManager = layoutManager

        // New adapter
        if (testHomeAdapter == null) {
            // event!! needs initDataAndEvent to have assigned event before initViews runs. The
            // null checks keep existing adapters if this method runs again.
            testHomeAdapter = TestHomeAdapter(this@TestHomeActivity, ArrayList<TestHomeBean>(), this@TestHomeActivity.event!!, this@TestHomeActivity)
        }

        if (adapterWrapper == null) {
            adapterWrapper = AdapterWrapper(testHomeAdapter!!)
        }

        // Load more helper
        swipeToLoadHelper = SwipeToLoadHelper(findViewById(R.id.recyclerview), adapterWrapper!!)
        swipeToLoadHelper!!.setLoadMoreListener(this)

        findViewById<RecyclerView>(R.id.recyclerview).adapter = adapterWrapper
    }


    override fun initDataAndEvent() {
        EventBus.getDefault().register(this)
        event = TestHomeEventImpl(this)

        parseRouterParam()

        initViews()

        // The cached list shows at once. A later presenter result replaces it through
        // onListLoaded.
        loadData()
        requestFirstPage()

        // 搜索
        findViewById<RelativeLayout>(R.id.rl_search).setOnClickListener { v ->
            BuryPointTracker.onClick(v)
            (event as TestHomeEventImpl).toSearch()

        }

        findViewById<ImageView>(R.id.img_back).setOnClickListener { v ->
            BuryPointTracker.onClick(v)
            onBackPressed()
        }
        findViewById<ImageView>(R.id.img_mine).setOnClickListener { v ->
            BuryPointTracker.onClick(v)
            (event as TestHomeEventImpl).toMine()

        }
        adjustTitleBar()
    }


    /**
     * 先读取缓存列表，缓存为空时读取本地 test_home.json
     */
    private fun loadData() {
        // The stored coupon amount is applied only when it is non-empty; the adapter already
        // exists because initViews ran first.
        val lastCouponMoney = SpUtils.getString(TestsHomeHelper.couponKey())
        if (!TextUtils.isEmpty(lastCouponMoney)) {
            if(testHomeAdapter != null){
                testHomeAdapter!!.couponMoney = lastCouponMoney
            }
        }

        AsyncUtils.execute(object : AsyncUtils.AsyncCallback {
            override fun doAsyncAction(): Any {
                val beans: ByteArray?
                var jsonString = LocalCacheUtils.getTestHomeData()
                // When the cache returns an empty string, the bundled test_home.json asset is read
                // instead.
                if (jsonString.isEmpty()) {
                    beans = TestsHomeHelper.readAssetFile(mContext, "test_home.json")
                    jsonString = String(beans!!)
                }

                return jsonString
            }

            override fun asyncResult(result: Any?) {
                if (result is String) {
                    val datalist = Gson().fromJson<List<TestHomeBean>>(result, object : TypeToken<List<TestHomeBean>>() {

                    }.type)
                    // A null or empty parse result is skipped, so whatever list is showing stays
                    // in place.
                    if (datalist != null && !datalist.isEmpty())
                        // onListLoaded also saves this list, so asset data gets written into the
                        // cache on first use.
                        onListLoaded(datalist)
                }

            }
        })
    }


    private fun checkEmptyState() {
        // This only hides the list. It becomes visible again only through onListLoaded.
        if (null == testHomeAdapter || null == testHomeAdapter!!.getListData() || testHomeAdapter!!.getListData().isEmpty()) {
            findViewById<RecyclerView>(R.id.recyclerview).visibility = View.GONE
        }
    }

    private fun showRecyclerView() {
        findViewById<RecyclerView>(R.id.recyclerview).visibility = View.VISIBLE
    }


    override fun onBeanLoaded(dataBean: TestHomeBean) {
        dismissProgressDialog()

        // The copy holds the same bean objects as the adapter. Bodies are changed in place, and
        // the cast needs each body to be an ArrayList.
        val datas = ArrayList<TestHomeBean>()
        datas.addAll(testHomeAdapter!!.getListData())
        for (bean in datas) {
            val type = bean.type
            // Only beans whose type equals 10 get their body contents replaced with dataBean's
            // body.
            if (null != type && type == 10) {
                (bean.body as ArrayList<TestHomeBodyBean>).clear()
                (bean.body as ArrayList<TestHomeBodyBean>).addAll(dataBean.body!!)
            }
        }
        // Both the inner adapter and the wrapper are notified so the wrapper's extra rows stay in
        // step.
        testHomeAdapter!!.refreshList(datas)
        testHomeAdapter!!.notifyDataSetChanged()
        adapterWrapper!!.notifyDataSetChanged()
    }


    override fun onNetworkError(msg: String?) {
        ToastUtils2.showToast("网络不给力")
    }

    override fun onListLoaded(datalist: List<TestHomeBean>) {
        this.showRecyclerView()
        findViewById<RecyclerView>(R.id.recyclerview).visibility = View.VISIBLE
        // The adapter receives the list after resolveTypes, while SaveListTask below caches the
        // raw datalist, so cache reads go through resolveTypes again.
        testHomeAdapter!!.refreshList(TestsHomeHelper.resolveTypes(datalist))
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
        // Load-more was turned off by onRefresh and is turned back on once page 1 arrives.
        swipeToLoadHelper!!.setLoadMoreEnabled(true)
        adapterWrapper!!.notifyDataSetChanged()

        // Serialising and saving run off the main thread so the UI is not blocked.
        AsyncUtils.runAsync(SaveListTask(datalist))
    }

    private class SaveListTask internal constructor(private val datalist: List<TestHomeBean>) : AsyncUtils.AsyncAction {

        override fun doAsyncAction() {

            LocalCacheUtils.saveTestHomeData(Gson().toJson(datalist))
        }

    }

    override fun onMoreLoaded(datalist: List<TestHomeBean>) {
        testHomeAdapter!!.appendList(datalist)
        // Pull-to-refresh was disabled by loadNextPage while the page loaded.
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isEnabled = true
        // Page 3 is the last one, so the helper is told the list has ended instead of completed.
        if (3 == page) {
            swipeToLoadHelper!!.loadMoreEnd()
        } else {
            swipeToLoadHelper!!.loadMoreComplete()
            adapterWrapper!!.notifyDataSetChanged()
        }
    }

    override fun layoutResId(): Int {
        return R.layout.tests_testhome_activity
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the registration made in initDataAndEvent.
        EventBus.getDefault().unregister(this)

        if (null != testHomeAdapter) {
            testHomeAdapter!!.refreshViews()
        }
    }

    /**
     * EventBus finds this handler by its onEvent name. It redraws every row so the new coupon
     * amount shows.
     */
    fun onEvent(updateCouponMoneyEvent: UpdateCouponMoneyEvent) {
        testHomeAdapter?.couponMoney = updateCouponMoneyEvent.couponMoney
        testHomeAdapter?.notifyDataSetChanged()
    }

    override fun onRefresh() {
        // Load-more stays off until onListLoaded turns it back on, so a next page can't load
        // during the refresh.
        testHomeAdapter!!.resetBannerRefresh()
        requestFirstPage()
        swipeToLoadHelper!!.setLoadMoreEnabled(false)
    }

    override fun requestFirstPage() {
        page = 1

        (presenter as TestHomeContract.Presenter).loadHomeData()
    }

    override fun loadNextPage() {
        // Example: at page 3 the counter becomes 4, the helper ends loading, and no request is
        // sent; the counter stays 4 until the next refresh resets it.
        page++
        if (page > 3) {
            swipeToLoadHelper!!.loadMoreEnd()
            return
        }
        // Refreshing is blocked while a next page loads, and onMoreLoaded re-enables it.
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isEnabled = false
        (presenter as TestHomeContract.Presenter).showResultForType(page)
    }

    override fun onEmptyCheck() {
        checkEmptyState()
    }

    override fun reloadTests() {
        event!!.reloadTests()
    }

    override fun startRetest() {
        Analytics.tracker.track("ceping_change")
        // The progress dialog shown here is dismissed in onBeanLoaded when the new data arrives.
        showProgressDialog()
        (presenter as TestHomeContract.Presenter).loadDailyChange()

    }

    override
    fun onResume() {
        super.onResume()
        // Before initViews has created the adapter there is no banner to start, so the rest is
        // skipped.
        if(null == testHomeAdapter){
            return
        }
        testHomeAdapter?.startBannerAutoPlay()
        TestsHomeHelper.onPageResume()

    }

    override fun onStop() {
        super.onStop()
        // Banner auto-play is stopped while the screen is not visible and restarted in onResume.
        if(null == testHomeAdapter){
            return
        }
        testHomeAdapter?.stopBannerAutoPlay()

    }
}
