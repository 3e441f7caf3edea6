/*
 * Shows the routed category page. It loads hot-word category groups from the search API, collects
 * each group's children into lists, marks the first eight of each list visible and adds one
 * category view built from them to a container. Views are found through a per-id cache. The back,
 * call, guide and search controls are wired up in the same setup method, and a page-visit event is
 * sent on every resume.
 */
package com.welreno.consultant

import android.annotation.SuppressLint
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import bean.CateItem
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.base.config.AppConfig
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.obtenia.ydlcommon.data.http.api.EventTracker
import com.welreno.consultant.model.SearchApi
import com.welreno.consultant.ui.view.topView.EightCategoryView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.obtenia.ydlcommon.bean.StatusViewOptions
import analytics.Analytics
import com.welreno.im.api.service.IImService
import service.ServiceLocator

@Route(path = "/consult/eightcategory")
class ExpertEightCategoryActivity : BaseActivity() {
    /**
     * Holds views keyed by id. getOrPut stores and reuses non-null lookups only, so an id that
     * finds no view is searched again on each call.
     */
    private val cachedViews = mutableMapOf<Int, View?>()

    protected fun clearCache() {
        cachedViews.clear()
    }

    protected fun findCachedViewById(id: Int): View? {
        return cachedViews.getOrPut(id) { findViewById(id) }
    }

    override fun layoutResId(): Int {
        return R.layout.consultant_layout_eight_category
    }

    @SuppressLint("CheckResult")
    override fun initDataAndEvent() {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        // The dialog is dismissed in both the success and the error callback, so it never outlives
        // the request.
        showProgressDialog()

        SearchApi.searchApi.searchEightCategoryHotWord()
                .compose(RxTransformers.resultJavaData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    dismissProgressDialog()
                    var categoryListDatas = mutableListOf<MutableList<CateItem>>()
                    // Groups whose children are null are skipped, so the view gets one list per
                    // group that has children.
                    it.forEach {
                        it.children?.run {
                            categoryListDatas.add(this)
                        }
                    }

                    // 每组只显示前8个分类
                    categoryListDatas.forEach {
                        // Only indices 0 to 7 are set true. For a group of 11, items 8 to 10 keep
                        // whatever isVisible value they already had.
                        it.forEachIndexed { index, cateItem ->
                            if (index < 8) cateItem.isVisible = true
                        }
                    }
                    // Built and added only after the data arrives, so the container stays empty if
                    // the request fails.
                    val categoryView = EightCategoryView(this, true)
                    categoryView.bindData(categoryListDatas, null, null, true)
                    (findCachedViewById(R.id.eight_view_ll) as LinearLayout).addView(categoryView)

                }, {
                    dismissProgressDialog()
                })
        (findCachedViewById(R.id.btn_back) as ImageButton).setOnClickListener {
            onBackPressed()
        }

        (findCachedViewById(R.id.btn_call) as TextView).setOnClickListener {
            Analytics.track("app_consult_list_page|app_consult_list_online_customer_click")
            ServiceLocator.getService(IImService::class.java).startP2PXiaoYi(this)
        }

        (findCachedViewById(R.id.tv_guide) as TextView).setOnClickListener {
            Analytics.track("app_consult_list_page|app_consult_list_consult_guide_click ")
            H5Params(AppConfig.H5_URL + "help/consultation/", "咨询指南").run {
                this.isShowMenu = true
                NewH5Activity.launch(this@ExpertEightCategoryActivity, this)
            }
        }

        //点击搜索框
        (findCachedViewById(R.id.rl_search) as LinearLayout).setOnClickListener {
            // The event records the search box hint, while the navigation below passes the box's
            // current text.
            Analytics.track("app_consult_list_page|ydl_user_consult_search_click", (findCachedViewById(R.id.tv_search_content) as TextView).hint.toString())
            ARouter.getInstance()
                    .build("/consult/hot_search_old")
                    .withString("hot_search_doctor_name", (findCachedViewById(R.id.tv_search_content) as TextView).text.toString())
                    .navigation()
        }
    }

    override fun onResume() {
        super.onResume()
        EventTracker.onEvent("page_visit", hashMapOf("part" to "search_sort_page", "position" to "", "element" to ""))

    }

    override fun getStatusViewOptions(): StatusViewOptions = StatusViewOptions(true, true)

}
