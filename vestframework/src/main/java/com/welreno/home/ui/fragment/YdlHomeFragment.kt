/*
 * Hosts the home screen as the view side of a presenter contract: it builds the views, forwards
 * taps and tab changes to the presenter or to homeImpl, and draws whatever lists, headers and
 * categories the presenter sends back. initView must run its steps in order, because homeImpl has
 * to exist before the adapter is created and the adapter before the sticky scroll listener is
 * wired. Refreshes start in onResume and in pull-to-refresh, while visit time is measured between
 * setUserVisibleHint and onPause. The header and consult tab bars share selectedHeaderTab and
 * selectedConsultTab with their inner listeners, which use them to ignore re-selection of the
 * current tab.
 */
package com.welreno.home.ui.fragment

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import analytics.Analytics
import homebean.BottomWord
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.BarUtils
import com.google.android.material.tabs.TabLayout
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydl_image.module.ImageLoader2 as ImageLoader
import com.obtenia.ydl_router.manager.Router
import com.obtenia.ydlcommon.base.BaseMvpFragment
import com.obtenia.ydlcommon.base.config.FeatureConfig
import com.obtenia.ydlcommon.data.http.api.EventTracker
import com.obtenia.ydlcommon.utils.ClickUtils
import com.obtenia.ydlcommon.utils.GrayFilterUtils
import com.obtenia.ydlcommon.utils.SpUtils
import com.obtenia.ydlcommon.utils.StatusBarUtils
import com.obtenia.ydlcommon.view.WrapContentLinearLayoutManager
import com.welreno.consultant.BottomWordListener
import com.welreno.consultant.api.IConsultantService
import com.welreno.dynamic.api.IDynamicService
import com.welreno.home.R
import com.welreno.home.adapter.YdlHomeAdapter
import com.welreno.home.dialog.BannerPopupDialog
import com.welreno.home.dialog.EntryTipDialog
import com.welreno.home.event.CateSelectEvent
import com.welreno.home.event.HomeBaseImpl as HomeEventImpl
import com.welreno.home.listener.HomeConfideRecyleSuspendListener
import com.welreno.home.model.bean.HomeHeaderBean
import com.welreno.home.presenter.HomePresenterImpl
import com.welreno.home.ui.view.HomeConsultView
import com.welreno.home.ui.view.HomeSpaceItemDecoration
import com.welreno.home.utils.HomeUtils
import com.welreno.user.api.service.IUserService
import config.ConfigApi
import de.greenrobot.event.EventBus
import display.DensityUtils
import config.HomeConfig
import home.HomeContract
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.home_fragment.*
import homebean.CateItem
import homebean.ConfideBean
import homebean.DoctorGroup
import homebean.GlobalConfigBean
import homebean.HomeCache
import homebean.HomeItem
import service.ServiceLocator
import service.ServiceLocator as ServiceProvider

/**
 * @Title: YdlHomeFragment
 * @Description: 使用 MVP 实现的 Home Fragment。View 层仅负责 UI 与事件转发，业务逻辑由 Presenter 处理。
 */
@Route(path = "/home/home")
open class YdlHomeFragment : BaseMvpFragment<HomeContract.View, HomePresenterImpl>(),
    HomeContract.View, SwipeRefreshLayout.OnRefreshListener {

    // ---- Fragment 基础状态
    private lateinit var mActivity: FragmentActivity
    /**
     * Both context fields are set at the start of initView; any use before that throws because
     * they are lateinit.
     */
    private lateinit var mContext: Context

    /**
     * Stays null if homeImpl is null when initRecycler runs, so every adapter call below is
     * null-safe.
     */
    open var adapter: YdlHomeAdapter? = null
    /**
     * Created in initScrollAndModules and removed in onDestroyView; onDestroyView throws if
     * initView never reached that point.
     */
    open lateinit var scrollListner: HomeConfideRecyleSuspendListener
    /**
     * Once a popup has been created for this fragment, later headers show no new popup.
     */
    open var popupDialog: Dialog? = null

    // ---- Tab 状态
    private var headerType = ""
    /**
     * Id of the consult category in use, taken from the first consult category of the banner item
     * or from the last consult tab change.
     */
    private var consultId = ""
    /**
     * Index of the header tab the user is on; the tab listener ignores a selection at this index.
     */
    private var selectedHeaderTab = 0
    /**
     * Index of the consult tab in use, with the same role for ConsultTabListener.
     */
    private var selectedConsultTab = 0

    // ---- 业务监听器
    open var homeImpl: HomeEventImpl? = null
    /**
     * Each tab listener is created and registered at most once, keeping the list it was first
     * built with.
     */
    private var headerTabListener: TabLayout.OnTabSelectedListener? = null
    private var consultTabListener: TabLayout.OnTabSelectedListener? = null

    // ---- 文本与账号信息
    open var searchHint = ""
    open var doctorName = ""
    /**
     * Set only when the bottom-word callback arrives; reading it earlier throws.
     */
    private lateinit var bottomWordlist: List<BottomWord>

    // ---- Flag
    private var firstResume = true
    /**
     * Rotation timer for the search hint words; disposed in onDestroyView.
     */
    var wordDisposable: Disposable? = null

    // ---- 流量监测
    var visitStartTime = 0L
    /**
     * visitStartTime is zero whenever no visit is being timed; both stay-time paths check that
     * before reporting.
     */
    var visitEndTime: Long = 0

    //====================================================================
    // 生命周期
    //====================================================================

    override fun getLayoutId(): Int = R.layout.home_fragment

    /**
     * Sets up the screen in a fixed order: helpers (homeImpl), static views, button clicks, then
     * the list.
     */
    override fun initView() {
        mActivity = requireActivity()
        mContext = requireContext()

        // Consult view click counts are cleared whenever the view is built and on each
        // pull-to-refresh.
        HomeConsultView.clickCounts.clear()
        initPresenterHelpers()
        initViews()
        bindTextClicks()
        initRecycler()

        // 灰色滤镜开关
        ConfigApi.getInstance().getGlobalInfo<GlobalConfigBean>("gray_filter_switch")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Gray mode is applied only when the config call answers with code "200" and
                // value1 equal to "1"; errors are ignored.
                if (it.code == "200" && it.data.value1 == "1") {
                    GrayFilterUtils.applyGray(rootView)
                }
            }, {})
    }

    override fun initData() {}

    /**
     * Work happens only while the fragment is flagged as user-visible; setUserVisibleHint also
     * calls this method when the fragment becomes visible while already resumed.
     */
    override fun onResume() {
        super.onResume()
        if (userVisibleHint) {
            if (firstResume) {
                firstResume = false
                // Both branches ask the presenter to refresh; firstResume only records that the
                // first resume has passed.
                presenter?.onRefresh()
            } else {
                presenter?.onRefresh()
            }
            // 页面访问埋点
            Analytics.track("ydl_user_main_page|ydl_user_main_page_visit")
            Analytics.track("daoyi_advertisement_page|daoyi_advertisement_visit", "1")
            // 视频背景调整
            video_view?.apply {
                // When the player reports an info code of 3, the video view drops its background
                // so the frame shows through.
                setOnInfoListener { _, what, _ ->
                    if (what == 3) setBackgroundColor(Color.TRANSPARENT)
                    true
                }
                start()
            }

            // 监测 page_visit（页面可见性改变时）
            EventTracker.onEvent("page_visit", hashMapOf(
                "part" to "ydl_user_main_page",
                "position" to "",
                "element" to ""
            ))

        }
    }

    /**
     * Closes an open visit: the stay time reported is now minus visitStartTime, so a visit started
     * at 10000 ms and paused at 25000 ms reports "15000".
     */
    override fun onPause() {
        super.onPause()
        if (visitStartTime != 0L) {
            visitEndTime = System.currentTimeMillis()
            Analytics.track("ydl_user_main_page|ydl_user_main_page_stay_visit", (visitEndTime - visitStartTime).toString())
            visitStartTime = 0L
        }
        // 暂停视频与 Banner
        video_view?.pause()
        (home_module_fragment_recycler
            .findViewHolderForAdapterPosition(0) as? YdlHomeAdapter.HomePagerBannerViewHolder)?.refreshBanner()
    }


    /**
     * A visit starts only when the fragment becomes visible while resumed; any other change ends
     * and reports an open visit.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isResumed) {
            visitStartTime = System.currentTimeMillis()
        } else {
            if (visitStartTime != 0L) {
                visitEndTime = System.currentTimeMillis()
                Analytics.track("ydl_user_main_page|ydl_user_main_page_stay_visit", (visitEndTime - visitStartTime).toString())
                visitStartTime = 0L
            }
        }
        if (isVisibleToUser && isResumed) {
            // Calls onResume by hand so refresh and page tracking also run when a resumed fragment
            // becomes visible.
            onResume()
        }
    }

    override fun onDestroyView() {
        // Detaches the sticky-header listener before the view is torn down, then releases
        // HomeUtils and stops the word rotation.
        home_module_fragment_recycler.removeOnScrollListener(scrollListner)
        super.onDestroyView()
        HomeUtils.release()
        wordDisposable?.dispose()
    }

    //====================================================================
    // UI 回调 - View 接口实现
    //====================================================================

    override fun onHeaderLoaded(homeHeaderBean: HomeHeaderBean) {
        // All header handling runs on the UI thread; nothing happens if the fragment has no
        // activity.
        activity?.runOnUiThread {
            // 设置热门搜索关键词
            homeHeaderBean.keywordData?.let {
                ServiceLocator.getService(IConsultantService::class.java)
                    .setHotSearch(it)
            }
            // 小图入口
            val activityResponse = homeHeaderBean.activityResponse ?: return@runOnUiThread
            // The small entry image shows only when it has an image URL and ads are enabled;
            // otherwise it is hidden.
            if (!TextUtils.isEmpty(activityResponse.imageUrl) && FeatureConfig.isAdEnabled()) {
                img_ad?.visibility = View.VISIBLE
                // Tracking falls back to "1" when the entry has no title, here and in the click
                // and popup events below.
                Analytics.track("ydl_user_main_page|ydl_user_search_tag", activityResponse.title ?: "1")
                ImageLoader.with(this).load(activityResponse.imageUrl).into(img_ad)
                img_ad.setOnClickListener {
                    // Taps too close together are dropped.
                    if (ClickUtils.isFastClick()) return@setOnClickListener
                    activityResponse.apply {
                        // With no link, return@apply leaves the click handler, so the click is not
                        // tracked either.
                        val url = btnLinkurl ?: return@apply
                        when {
                            // Link routing order: web URLs open in the H5 page, links containing
                            // "ai/home" open the AI models page, and anything else goes to the router.
                            url.startsWith("http") -> NewH5Activity.launch(activity, H5Params(url, null))
                            url.contains("ai/home") -> {
                                ServiceProvider.get(IDynamicService::class.java).openAiChatActivity(requireActivity())
                            }
                            else -> Router.router(url)
                        }
                        Analytics.track("ydl_user_main_page|ydl_user_search_tag_click", title ?: "1")
                    }
                }
            } else {
                img_ad?.visibility = View.GONE
            }

            // 登录用户弹窗信息
            if (!TextUtils.isEmpty(activityResponse.imageBanner) && TextUtils.equals("yes", SpUtils.getString(activityResponse.imageBanner!!))) {
                return@runOnUiThread
            }
            // The popup is only for logged-in users; a banner skipped here is not marked and can
            // show after login.
            if (!ServiceLocator.getService(IUserService::class.java)
                .isLogin()) return@runOnUiThread
            activityResponse.apply {
                // An empty imageBanner means there is no popup to show.
                val isFirst = TextUtils.isEmpty(imageBanner)
                if (!isFirst) {
                    if (popupDialog == null) {
                        Analytics.track("ydl_user_main_page|popupwindows_page_popup", title ?: "1")
                        // Dismissing the banner popup opens an entry tip dialog, but only when the
                        // response has a title.
                        popupDialog = BannerPopupDialog(mActivity, imageBanner, linkUrl, title)
                        popupDialog?.show()
                        popupDialog?.setOnDismissListener {
                            if (!TextUtils.isEmpty(title)) {
                                EntryTipDialog(
                                    mActivity,
                                    imageUrl, title
                                ).show()
                            }
                        }
                    }
                    // Marks the banner as shown even when popupDialog already existed and no
                    // dialog was opened.
                    SpUtils.putString(imageBanner!!, "yes")
                }
            }
        }
    }

    /**
     * Rebuilds the consult tabs from the category list; setupConsultTabs skips the rebuild when
     * the categories are unchanged.
     */
    override fun onCategoriesLoaded(data: DoctorGroup) {
        setupConsultTabs(data.cates)
    }

    /**
     * Ends the refresh spinner, swaps the adapter contents, then resets both tab selections to 0
     * before the tab bars are rebuilt.
     */
    override fun onHomeListLoaded(list: List<HomeItem>) {
        home_swipe_refresh_layout.isRefreshing = false
        adapter?.replaceItems(list.toMutableList())
        // The doctor name comes from the first item's header; search clicks are then bound again.
        if (!TextUtils.isEmpty(list[0].headerBean?.doctorName)) {
            doctorName = list[0].headerBean?.doctorName.toString()
            bindSearchClicks()
        }
        selectedHeaderTab = 0
        selectedConsultTab = 0
        list.forEach {
            // Only the item whose type equals the configured banner index feeds the header tabs
            // and the starting consultId.
            if (it.type == HomeConfig.order.bannerIndex) {
                setupHeaderTabs(it.headerBean?.listenCategoryDate)
                consultId = it.headerBean?.consultCategoryData?.get(0)?.id.toString()
            }
        }
    }

    /**
     * Pull-to-refresh resets paging in the presenter rather than loading directly; the spinner is
     * hidden again in onHomeListLoaded or onRefreshError.
     */
    override fun onRefresh() {
        // 下拉刷新
        home_swipe_refresh_layout.isRefreshing = true
        presenter?.onPageReset()
        HomeConsultView.clickCounts.clear()
    }

    override fun onDataEmpty() {}

    /**
     * Safe-call on the view because the presenter may call this after the view is gone.
     */
    override fun showRefreshing() {
        home_swipe_refresh_layout?.isRefreshing = true
    }

    override fun onItemUpdated(data: ConfideBean, position: Int) {
        adapter?.updateConfide(data, position)
    }

    override fun onCategoryItemUpdated(data: DoctorGroup, position: Int) {
        adapter?.updateConsult(data, position)
    }

    override fun onItemRefreshed(data: HomeCache, position: Int) {
        adapter?.updateVoice(data, position)
    }

    /**
     * The message is not shown; the spinner is just stopped.
     */
    override fun onRefreshError(msg: String) {
        home_swipe_refresh_layout?.isRefreshing = false
    }

    /**
     * Shows either fl_search or ll_search, never both, and swaps the top background to match.
     */
    override fun onSearchBarShown(visible: Boolean) {
        activity?.runOnUiThread {
            fl_search?.visibility = if (visible) View.VISIBLE else View.GONE
            ll_search?.visibility = if (visible) View.GONE else View.VISIBLE
            bg_top.setBackgroundResource(if (visible) R.drawable.bg_home_layer else R.drawable.bg_main_bar)
        }
    }

    override fun onNoop() {
        // 无动作
    }

    //====================================================================
    // UI 事件 - 回传给 Presenter
    //====================================================================

    override fun onIdSelected(position: Int, id: String) {
        // Passes the item position and id to presenter.askFocus.
        presenter?.askFocus(position, id)
    }

    override fun onIdsSelected(position: Int, subPosition: Int, id: String) {
        // Passes the item position, sub-position and id to presenter.askZan.
        presenter?.askZan(position, subPosition, id)
    }

    /**
     * Records the chosen header tab before loading, so a later rebuild of the tabs keeps this tab
     * selected.
     */
    override fun onHeaderTabChanged(type: String, position: Int) {
        selectedHeaderTab = position
        headerType = type
        presenter?.loadConfide(type, position)
    }

    /**
     * Stores the tab index and category id, then loads that category for the given list position;
     * the final false is passed as given.
     */
    override fun onConsultTabChanged(type: String, tabIndex: Int, position: Int) {
        selectedConsultTab = tabIndex
        consultId = type
        presenter?.loadConsult(type, tabIndex, position, false)
    }

    //====================================================================
    // Presenter 创建 & 获取辅助
    //====================================================================

    override fun createPresenter(): HomePresenterImpl = HomePresenterImpl()

    /**
     * The presenter reads the hint text set in initViews.
     */
    override fun getSearchHintText(): String = searchHint

    //====================================================================
    // 公共方法
    //====================================================================

    /** 重置 Adapter 中的位置状态 */
    override fun resetAdapterPositions() {
        // Puts the adapter's confide offset and consult selection back to 0.
        adapter?.confideOffset = 0
        adapter?.consultSelection = 0
    }

    //====================================================================
    // 内部绑定 & 初始化
    //====================================================================

    open fun initPresenterHelpers() {
        // homeImpl must be set here, before initRecycler, because the adapter and most click
        // handlers go through it.
        homeImpl = HomeEventImpl(mActivity, this)
        loadBottomWords()
    }

    /**
     * Scroll listeners are added only after the adapter is attached, because initScrollListener
     * hands the adapter to the sticky listener.
     */
    open fun initScrollAndModules() {
        // pager 与 滚动监听
        if (HomeConfig.order.bannerIndex != -1) {
            // 顶部背景随滚动变化的监听
            val listener = homeImpl?.createScrollListener(bg_top)
            // The background-fade listener is added only when a banner index is configured and
            // homeImpl returns a listener.
            if (listener != null) {
                home_module_fragment_recycler.addOnScrollListener(listener)
            }
        }

        // A new sticky listener is made on each call; onDestroyView removes only the one held at
        // that time.
        scrollListner = HomeConfideRecyleSuspendListener()
        // 吸顶筛选栏监听
        home_module_fragment_recycler.addOnScrollListener(scrollListner)
        initScrollListener()
    }

    private fun initViews() {
        // Top bar height is the status bar plus 48 dp, e.g. a 72 px status bar at density 3 gives
        // 72 + 144 = 216 px.
        rl_top.updateLayoutParams { height = BarUtils.getStatusBarHeight() + DensityUtils.dp2px(48).toInt() }

        // 无 banner 时为列表留出标题栏与状态栏的高度
        val default = HomeConfig.order.bannerIndex
        // With no banner configured, the list is pushed down by the title-bar dimension plus the
        // status bar so it does not sit under the top bar.
        if (default == null || default == -1) {
            val height = resources.getDimension(R.dimen.home_home_title_bar_height) + StatusBarUtils.getStatusBarHeight(mActivity)
            home_swipe_refresh_layout.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topMargin = height.toInt()
            }
        }

        // 搜索提示文案
        searchHint = resources.getText(R.string.home_search_hint).toString()
        // 下拉刷新
        home_swipe_refresh_layout?.setOnRefreshListener(this)
        // The refresh spinner uses the platform theme color.
        home_swipe_refresh_layout?.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.platform_main_theme))
        // The spinner travels from 0 to 200 px from the top when pulled.
        home_swipe_refresh_layout?.setProgressViewOffset(false, 0, 200)
        // 联系客服
        home_service_call.setOnClickListener { homeImpl?.onCustomerServiceClick() }
        // 绑定搜索点击事件
        bindSearchClicks()
    }

    /**
     * Starts the cache load before the adapter exists; the adapter starts with an empty list and
     * is filled through onHomeListLoaded.
     */
    private fun initRecycler() {
        presenter?.loadCacheAsync(mContext, "home_data.json")
        // No adapter is created if homeImpl is null.
        adapter = homeImpl?.let { YdlHomeAdapter(mContext, it, ArrayList()) }
        val manager = WrapContentLinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        home_module_fragment_recycler.layoutManager = manager
        home_module_fragment_recycler.adapter = adapter
        val space = resources.getDimension(R.dimen.platform_dp_24).toInt()
        // Each item gets spacing equal to the platform_dp_24 dimension.
        home_module_fragment_recycler.addItemDecoration(HomeSpaceItemDecoration(space))
        initScrollAndModules()
    }

    /**
     * Gives the sticky listener the two filter bars, the adapter and the service button it moves
     * while the list scrolls.
     */
    private fun initScrollListener() {
        scrollListner.apply {
            setup(mContext)
            setHomeView(this@YdlHomeFragment)
            setPrimaryFilterView(ll_layout)
            setSecondaryFilterView(ll_consultLayout)
            adapter?.let { setAdapter(it) }
            setCallView(home_service_call)
        }
    }

    private fun bindTextClicks() {
        // 心理咨询按钮
        tv_consult.setOnClickListener { homeImpl?.onPsychConsultClick() }
        // 倾诉按钮
        tv_confide.setOnClickListener {
            // The talk tap passes the adapter's listenFree flag, or false when there is no
            // adapter.
            homeImpl?.onTalkInTimeClick(adapter?.listenFree ?: false)
        }
        // 心理课堂按钮
        tv_course.setOnClickListener { homeImpl?.onPsychClassroomClick() }
        // 心理测试按钮
        tv_test.setOnClickListener { homeImpl?.onPsychTestClick() }
        // 返回顶部按钮
        rl_backTop.setOnClickListener { home_module_fragment_recycler.scrollToPosition(0) }
    }

    /**
     * Each search entry sends a different text: the rotating word, the fixed hint, or the word in
     * the expanded bar.
     */
    open fun bindSearchClicks() {
        home_tv.setOnClickListener { homeImpl?.onSearchClick(home_tv.text.toString()) }
        iv_search_icon.setOnClickListener { homeImpl?.onSearchClick(searchHint) }
        fl_search.setOnClickListener { homeImpl?.onSearchClick(tv_search.text.toString()) }
    }

    private fun loadBottomWords() {
        // Asks the consultant service for bottom words with argument 2; the callback decides
        // between a fixed word and a rotation.
        ServiceLocator.getService(IConsultantService::class.java).getbottomWord(2, object : BottomWordListener {
            override fun onBottomWordsLoaded(wordList: List<BottomWord>) {
                bottomWordlist = wordList
                // An empty list leaves the search texts unchanged.
                if (bottomWordlist.isEmpty()) return
                // One word is shown as is with no timer.
                if (bottomWordlist.size == 1) {
                    home_tv.text = bottomWordlist[0].word
                    tv_search.text = home_tv.text
                } else if (wordDisposable != null) {
                    // If a rotation already runs, it is disposed and no new one is started.
                    wordDisposable?.dispose()
                } else {
                    // 每 3 秒轮换一次搜索关键词
                    wordDisposable = Observable.interval(0, 3, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // Tick n shows word n mod size, so with 3 words ticks 0, 1, 2, 3 show
                            // words 0, 1, 2, 0; interval emits at once and then every 3 seconds.
                            home_tv.text = bottomWordlist[it.rem(bottomWordlist.size).toInt()].word
                            tv_search.text = home_tv.text
                        }, {}, {})
                }
            }
        })
    }

    /**
     * A null list leaves the layout with no tabs. The label styling below is then skipped for
     * the missing child.
     */
    private fun setupHeaderTabs(list: List<HomeHeaderBean.ListenCategory>?) {
        // The listener is registered on the first call; with a null list none is created and a
        // later call can still create one.
        if (headerTabListener == null) {
            headerTabListener = list?.let { HeaderTabListener(it, tab_layout) }
            headerTabListener?.let { tab_layout.addOnTabSelectedListener(it) }
        }
        // Tabs are rebuilt from scratch; the tab at selectedHeaderTab is added as selected.
        tab_layout.removeAllTabs()
        list?.forEachIndexed { index, item ->
            tab_layout.addTab(tab_layout.newTab().setText(item.name), index == selectedHeaderTab)
        }
        (tab_layout.getChildAt(0) as LinearLayout)
            .getChildAt(selectedHeaderTab)
            .let { (it as? LinearLayout)?.getChildAt(1) }
            .let { v ->
                if (v is TextView) {
                    // The code treats child 1 of the selected tab's view as its label and makes it
                    // 17sp, dark and bold; any other view type is left as is.
                    v.textSize = 17f
                    v.setTextColor(ContextCompat.getColor(mActivity, R.color.platform_color_242424))
                    v.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                }
            }
    }

    /**
     * Copy of the consult categories last drawn, used to skip redundant rebuilds and to check a
     * tab index before posting.
     */
    private var consultCategories: MutableList<CateItem>? = null

    private fun setupConsultTabs(list: List<CateItem>?) {
        // As with the header tabs, the consult listener is registered once and keeps its first
        // list.
        if (consultTabListener == null) {
            consultTabListener = list?.let { ConsultTabListener(it, tab_consultLayout) }
            consultTabListener?.let { tab_consultLayout.addOnTabSelectedListener(it) }
        }
        if (consultCategories == null) {
            consultCategories = mutableListOf()
        }
        // retainAll returns false when it removes nothing, so equal sizes with every stored item
        // still present end the call: stored [A, B] and new [B, A] leave the tabs untouched.
        if (list != null && consultCategories!!.size == list.size && !consultCategories!!.retainAll(list)) {
            return
        }
        // Otherwise the copy is replaced by the new list, or left empty when the list is null.
        consultCategories?.clear()
        if (list != null) {
            consultCategories?.addAll(list)
        }

        // The rebuild selects the tab at selectedConsultTab, which onHomeListLoaded resets to 0.
        tab_consultLayout.removeAllTabs()
        list?.forEachIndexed { index, item ->
            tab_consultLayout.addTab(tab_consultLayout.newTab().setText(item.cateName), index == selectedConsultTab)
        }
        (tab_consultLayout.getChildAt(0) as LinearLayout)
            .getChildAt(selectedConsultTab)
            .let { (it as? LinearLayout)?.getChildAt(1) }
            .let { v ->
                if (v is TextView) {
                    // The selected consult label gets the same 17sp dark bold style as the header
                    // tabs.
                    v.textSize = 17f
                    v.setTextColor(ContextCompat.getColor(mActivity, R.color.platform_color_242424))
                    v.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                }
            }
    }

    /**
     * Asks the consultant service to hide its assistant dialog.
     */
    private fun hideConsultAssistant() {
        ServiceLocator.getService(IConsultantService::class.java).hideConsultAssistantDialog()
    }

    //====================================================================
    // 内部 TabListener
    //====================================================================

    inner class HeaderTabListener(
        list: List<HomeHeaderBean.ListenCategory>,
        tabLayout: TabLayout
    ) : TabLayout.OnTabSelectedListener {

        /**
         * Both fields are fixed at creation; new header lists do not reach this listener.
         */
        private var headerList: List<HomeHeaderBean.ListenCategory>? = list
        private var headerTabLayout: TabLayout? = tabLayout

        override fun onTabSelected(tab: TabLayout.Tab?) {
            // Selecting the tab already at selectedHeaderTab does nothing, which includes the
            // selection made while the tabs are rebuilt.
            if (tab?.position == selectedHeaderTab) return
            // 设置选中态
            tab?.position
                ?.let { (headerTabLayout?.getChildAt(0) as LinearLayout).getChildAt(it) }
                .let { (it as LinearLayout).getChildAt(1) }
                .let { v ->
                    if (v is TextView) {
                        // The new tab's label is styled 17sp, dark and bold; the color is set only
                        // while an activity is attached.
                        v.textSize = 17f
                        activity?.let { v.setTextColor(ContextCompat.getColor(it, R.color.platform_color_242424)) }
                        v.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    }
                }
            // -1 marks a missing list, so no click is forwarded.
            val size = headerList?.size ?: -1
            // The position must fall inside the list: with 3 categories, tab 2 is forwarded and
            // tab 3 is ignored.
            if (size != -1 && (tab?.position ?: 0) < size) {
                headerList?.get(tab?.position ?: 0)?.let {
                    // Forwards the category and its index to homeImpl.onListenTypeClick.
                    homeImpl?.onListenTypeClick(it, tab?.position ?: 0)
                }
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            tab?.position
                ?.let { (headerTabLayout?.getChildAt(0) as LinearLayout).getChildAt(it) }
                .let { (it as LinearLayout).getChildAt(1) }
                .let { v ->
                    if (v is TextView) {
                        // The label of the tab being left goes back to 15sp in the lighter color.
                        v.textSize = 15f
                        activity?.let { v.setTextColor(ContextCompat.getColor(it, R.color.platform_color_333333)) }
                    }
                }
        }

        /**
         * Reselecting a tab does nothing.
         */
        override fun onTabReselected(tab: TabLayout.Tab?) {}
    }

    inner class ConsultTabListener(
        list: List<CateItem>,
        tabLayout: TabLayout
    ) : TabLayout.OnTabSelectedListener {

        /**
         * Kept from creation; clicks check the index against consultCategories instead.
         */
        private var consultList: List<CateItem>? = list
        private var consultTabLayout: TabLayout? = tabLayout

        override fun onTabSelected(tab: TabLayout.Tab?) {
            // Re-selecting the current consult index, including during a rebuild, is ignored.
            if (tab?.position == selectedConsultTab) return

            tab?.position
                ?.let { (consultTabLayout?.getChildAt(0) as LinearLayout).getChildAt(it) }
                .let { (it as LinearLayout).getChildAt(1) }
                .let { v ->
                    if (v is TextView) {
                        // The label is made bold, 17sp and dark, matching the initial styling in
                        // setupConsultTabs.
                        v.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        v.textSize = 17f
                        activity?.let { act -> v.setTextColor(ContextCompat.getColor(act, R.color.platform_color_242424)) }
                        v.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    }
                }

            // The event carries the tab index and is posted only when the index exists in the
            // stored categories.
            consultCategories?.getOrNull(tab!!.position)?.apply {
                EventBus.getDefault().post(CateSelectEvent(tab.position))
            }
        }

        /**
         * The label of the tab being left goes back to normal weight, 15sp and the lighter color.
         */
        override fun onTabUnselected(tab: TabLayout.Tab?) {
            tab?.position
                ?.let { (consultTabLayout?.getChildAt(0) as LinearLayout).getChildAt(it) }
                .let { (it as LinearLayout).getChildAt(1) }
                .let { v ->
                    if (v is TextView) {
                        v.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        v.textSize = 15f
                        activity?.let { v.setTextColor(ContextCompat.getColor(it, R.color.platform_color_333333)) }
                    }
                }
        }

        /**
         * Reselecting a consult tab does nothing.
         */
        override fun onTabReselected(tab: TabLayout.Tab?) {}
    }
}
