/*
 * Shows a paged list of tests for one category and opens the chosen test. onResume calls
 * refreshList, which resets page to 1 and calls loadTests; the scroll listener's onLoadMore calls
 * loadTests for the following pages, and renderTestList appends each response to testList and
 * advances page. updateFilter reloads from page 1 only when sort or filter change.
 * initUiAndListener must run before any load, because it sets up adapter and onScrollListener,
 * which renderTestList uses. The EventBus registration made there lasts until onDestroyView.
 */
package com.welreno.tests.list.view

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obtenia.ydl_router.manager.RouteParams
import com.obtenia.ydl_router.manager.Router
import com.obtenia.ydlcommon.adapter.MyBaseAdapter
import com.obtenia.ydlcommon.base.BaseFragment
import com.obtenia.ydlcommon.base.config.AppConfig
import com.obtenia.ydlcommon.bean.ShareData
import com.obtenia.ydlcommon.data.http.ErrorConsumer
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.obtenia.ydlcommon.router.AppProvider
import com.obtenia.ydlcommon.utils.Analytics
import com.obtenia.ydlcommon.utils.SpUtils
import com.obtenia.ydlcommon.view.listener.EndlessRecyclerViewScrollListener
import com.welreno.common.tools.ToastUtils2
import com.welreno.tests.R
import com.welreno.tests.TestRetrofitApi
import com.welreno.tests.home.utils.TestsHomeHelper
import com.welreno.tests.list.view.adapter.TestListRecyclerAdapter
import de.greenrobot.event.EventBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.tests_fragment_test_list.*
import event.UpdateCouponMoneyEvent
import model.TestItem
import model.TestListResponse
import router.LoginManager

/**
 * 做题列表 Fragment
 */
class TestListFragment : BaseFragment(), MyBaseAdapter.BaseItemClickListener<TestItem> {

    /**
     * These keys are written by newInstance and read back in initUiAndListener, so both sides must
     * use the same constants.
     */
    companion object {
        private const val KEY_CATEGORY = "category"
        private const val KEY_CATEGORY_NAME = "category_name"
        private const val KEY_CATEGORY_ID = "category_id"

        fun newInstance(category: String?, categoryId: String?, categoryName: String?): TestListFragment {
            val fragment = TestListFragment()
            val args = Bundle()
            args.putString(KEY_CATEGORY, category)
            args.putString(KEY_CATEGORY_NAME, categoryName)
            args.putString(KEY_CATEGORY_ID, categoryId)
            fragment.arguments = args
            return fragment
        }
    }

    private var category: String? = null
    private var categoryName: String? = null
    private var categoryId: String? = null

    override fun getLayoutId(): Int = R.layout.tests_fragment_test_list

    private lateinit var adapter: TestListRecyclerAdapter
    private lateinit var onScrollListener: EndlessRecyclerViewScrollListener
    /**
     * Holds only the subscription from the latest loadTests call; onStop and onDestroy dispose it.
     */
    private var testsRequest: Disposable? = null
    private var share: ShareData? = null

    /**
     * Next page to request. A value of 1 makes renderTestList clear the list; after each response
     * it is incremented, so the first reply leaves it at 2.
     */
    private var page = 1
    /**
     * Handed to the adapter at construction and then changed in place, each change followed by
     * notifyDataSetChanged.
     */
    private val testList: MutableList<TestItem> = ArrayList()
    /**
     * Set from the first page's response; onItemClick uses it to open either the test detail (1 or
     * any other value) or the test result (2).
     */
    private var listType = 1
    /**
     * sort and filter start empty, and loadTests forwards only certain values of them.
     */
    private var sort = ""
    private var filter = ""

    override fun initView() {
        initUiAndListener()
    }

    override fun lazyLoad() {
        // noop — refreshed in onResume
    }

    // ----- init -----

    fun initUiAndListener() {
        // If there are no arguments, all three fields stay null.
        arguments?.let { bundle ->
            category = bundle.getString(KEY_CATEGORY)
            categoryName = bundle.getString(KEY_CATEGORY_NAME)
            categoryId = bundle.getString(KEY_CATEGORY_ID)
        }

        // Pairs with the unregister in onDestroyView; EventBus delivers UpdateCouponMoneyEvent to
        // onEvent by that method's name.
        EventBus.getDefault().register(this)

        adapter = TestListRecyclerAdapter(requireActivity(), testList, 1)
        adapter.setOnItemClickListener(this)
        rvTestList.adapter = adapter
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rvTestList.layoutManager = layoutManager
        // The listener's own page argument is ignored; loadTests uses the fragment's page field
        // instead.
        onScrollListener = object : EndlessRecyclerViewScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
                loadTests()
            }
        }
        rvTestList.addOnScrollListener(onScrollListener)

        // Applies the last saved coupon value so the adapter shows it before any
        // UpdateCouponMoneyEvent arrives.
        val lastCouponMoney = SpUtils.getString(TestsHomeHelper.couponKey())
        if (!TextUtils.isEmpty(lastCouponMoney)) {
            adapter.setKeyword(lastCouponMoney)
        }
    }

    private fun refreshList() {
        page = 1
        // The "my" and "unpay" lists need a logged-in user; without one, no request is made and
        // the empty view is shown.
        if (category == "my" || category == "unpay") {
            if (LoginManager.isLogin()) {
                loadTests()
            } else {
                llNoTest.visibility = View.VISIBLE
            }
        } else {
            loadTests()
        }
    }

    fun loadTests() {
        // A guest user sends an empty uid.
        val userId = LoginManager.getYDLUserInfo()?.userId ?: ""
        // filter is sent only when it is "2" or "3". sort "4" goes into the third argument and
        // sort "5" into the fourth; every other value becomes "". For example, sort "5" with
        // filter "1" sends "", "", "5". A null categoryId is sent as the text "null". The success
        // lambda reads page when the response arrives.
        testsRequest = TestRetrofitApi.getApi()
            .fetchTestListByTag(
                categoryId.toString(),
                if (filter == "2" || filter == "3") filter else "",
                if (sort == "4") sort else "",
                if (sort == "5") sort else "",
                page = page.toString(),
                uid = userId
            )
            .subscribeOn(Schedulers.io())
            .compose(RxTransformers.resultJavaData())
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate { hideLoading() }
            .subscribe(
                { renderTestList(it, page) },
                object : ErrorConsumer() {
                    // Hides the loading view and toasts the error message; doAfterTerminate also
                    // hides it, so it is hidden twice.
                    override fun accept(msg: String) {
                        hideLoading()
                        AppProvider.showToast(msg)
                    }
                }
            )
    }

    /**
     * Uses testListContainer.list when testList is null or empty. The empty-view check below looks
     * only at the raw testList.
     */
    private fun renderTestList(result: TestListResponse, page: Int) {
        var list = result.testList
        val container = result.testListContainer
        if ((list == null || list.size == 0) && container.list != null && !container.list!!.isEmpty()) {
            list = container.list
        }

        // A first-page response replaces share and listType, resets the endless-scroll state and
        // drops earlier items.
        if (page == 1) {
            share = result.share
            listType = result.listType
            onScrollListener.resetState()
            testList.clear()
            if (result.testList?.size == 0 && listType == 2) {
                llNoTest.visibility = View.VISIBLE
            } else {
                llNoTest.visibility = View.GONE
            }
        }

        if (list != null && list.size > 0) {
            testList.addAll(list)
            adapter.notifyDataSetChanged()
        } else {
            // An empty page calls setLoading(false) on the adapter instead of adding items.
            adapter.setLoading(false)
            adapter.notifyDataSetChanged()
        }
        // Advances even when the page was empty, so the next scroll asks for the page after it.
        this.page++
    }

    private fun hideLoading() {
        // The synthetic view reference can be null once the view is gone, since the callback may
        // fire late.
        if (flLoading != null) {
            flLoading.visibility = View.GONE
        }
    }

    override fun onItemClick(view: View?, position: Int, model: TestItem?) {
        // The analytics event is sent before the null checks, so a null model reports test_id
        // "null".
        Analytics.get().builder()
            .put("test_id", model?.id.toString())
            .put("test_title", (model?.name ?: ""))
            .put("test_type", (categoryName ?: ""))
            .send("testClick")
        if (view != null && model != null) {
            when {
                "unpay" == category -> {
                    // The "unpay" URL uses model.id for both the path and orderId. The whole URL
                    // is encoded before being passed to the H5 route.
                    val url = StringBuffer(AppConfig.MH5_URL)
                        .append("ceshi/").append(model.id)
                        .append("?payId=").append(model.pay_id)
                        .append("&couponMoney=").append(model.coupon_money)
                        .append("&orderId=").append(model.id)
                    Router.router(
                        "ydl-user://h5/h5",
                        RouteParams().putExtra("url", Uri.encode(url.toString())),
                        ""
                    )
                }
                else -> when (listType) {
                    1 -> LoginManager.getTestsImpl().testDetailH5(model.id.toString())
                    2 -> LoginManager.getTestsImpl().testH5Result(model.testResultId.toString())
                    else -> LoginManager.getTestsImpl().testDetailH5(model.id.toString())
                }
            }
            return
        }
        // Reached only when view or model is null.
        ToastUtils2.show(getString(R.string.tests_wrong_args))
    }

    /**
     * Resets page but not the list; the first-page response then clears and refills it.
     */
    fun updateFilter(sort: String, filter: String) {
        if (this.sort != sort || this.filter != filter) {
            page = 1
            this.sort = sort
            this.filter = filter
            loadTests()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both onStop and onDestroy dispose the request; the isDisposed check skips a disposal
        // that has already happened.
        if (testsRequest != null && !testsRequest!!.isDisposed) {
            testsRequest?.dispose()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Changes the keyword the adapter shows and redraws every row.
     */
    fun onEvent(updateCouponMoneyEvent: UpdateCouponMoneyEvent) {
        adapter.setKeyword(updateCouponMoneyEvent.couponMoney)
        adapter.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        // Each resume reloads from page 1, which replaces the list.
        refreshList()
    }

    override fun onStop() {
        super.onStop()
        if (testsRequest != null && !testsRequest!!.isDisposed) {
            testsRequest?.dispose()
        }
    }
}
