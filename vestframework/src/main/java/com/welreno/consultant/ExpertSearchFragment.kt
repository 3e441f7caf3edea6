/*
 * Shows a paged, filterable list of consultants and drives it from tab popups, quick-filter chips,
 * pull-to-refresh and endless scrolling. User choices build up in selectedFilter. Each refreshList
 * or load-more call hands that object to the presenter, whose callbacks (showFilterData,
 * showDoctorList, showEmpty, showRecommendStore and the error methods) fill doctorItems, the list
 * the adapter draws. The filter popup edits a copy in tempFilter, and onFilterConfirm copies it
 * back, so closing the popup without confirming leaves the live filter as it was. setSearchParams
 * must run before initView, and the first onResume loads conditions, banner, location and the
 * first page. Location-prompt decisions are stored in MMKV so the prompt is not shown on every
 * visit.
 */
package com.welreno.consultant

import analytics.Analytics
import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import bean.CateItem
import bean.ConsultantTopBannerItem
import bean.Doctor
import bean.FilterResponse
import bean.FilterState
import bean.HighlightItem
import bean.FilterItem
import bean.HotWord
import bean.PriceRange
import bean.PromptPaymentBean
import bean.RecommendStore
import bean.RegionItem
import bean.SortItem
import callback.FilterConfirmListener
import callback.ImageLoadCallback
import callback.SortPriceListener
import callback.SubjectSelectListener
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.appbar.AppBarLayout
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.OnPermissionPageCallback
import com.hjq.permissions.XXPermissions
import com.tamsiree.rxkit.RxImageTool
import com.tencent.mmkv.MMKV
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydl_image.config.ImageOptions
import com.obtenia.ydl_image.listener.YDLImageRecyclerOnScrollListener
import com.obtenia.ydl_map.utils.BaiduLocationHelper
import com.obtenia.ydlcommon.base.BaseMvpFragment
import com.obtenia.ydlcommon.base.config.AppConfig
import com.obtenia.ydlcommon.data.http.api.EventTracker
import com.obtenia.ydlcommon.ui.LogoLoadingView
import com.obtenia.ydlcommon.utils.EventTrackUtils
import com.obtenia.ydlcommon.utils.SpUtils
import com.obtenia.ydlcommon.utils.StatusBarUtils
import com.obtenia.ydlcommon.view.dialog.CommonDialog
import com.obtenia.ydlcommon.view.listener.EndlessRecyclerViewScrollListener
import com.welreno.common.tools.Logger
import com.welreno.common.tools.ToastUtils2
import com.welreno.consultant.adapter.ConsultantTopAdapter
import com.welreno.consultant.adapter.ExpertSearchAdapter
import com.welreno.consultant.dialog.PaymentDialog
import com.welreno.consultant.model.bean.SubItem
import com.welreno.consultant.modular.singlton.AssistantSingleton
import com.welreno.consultant.ui.view.ExpertSearchSwipeRefreshLayout
import com.welreno.consultant.ui.view.FilterPopup
import com.welreno.consultant.ui.view.PriceSortPopup
import com.welreno.consultant.ui.view.RegionPopup
import com.welreno.consultant.ui.view.SortPopup
import com.welreno.consultant.ui.view.SubjectPopup
import com.welreno.consultant.ui.view.topView.RecommendListView
import com.welreno.im.api.service.IImService
import com.welreno.user.api.service.IUserService
import de.greenrobot.event.EventBus
import events.SignEvent
import imageloader.ImageLoader
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import service.ServiceLocator as ServiceProvider
import org.json.JSONObject
import utils.ViewVisibilityUtils
import java.util.concurrent.TimeUnit

/**
 * 分类+用户输入关键字 查询咨询师列表入口
 */
@Route(path = "/consultant/consultant")
class ExpertSearchFragment : BaseMvpFragment<ExpertSearchView,
        ExpertSearchPresenter>(), View.OnClickListener, ExpertSearchView,
        ImageLoadCallback, SortPriceListener,
        FilterConfirmListener,
        SwipeRefreshLayout.OnRefreshListener, SubjectSelectListener {
    /**
     * When true in the synthetical mode, relativeWords becomes the search word (if non-empty) and
     * updateRecommendWordHeader may add a header row.
     */
    private var isRecommendWords = false
    /**
     * Guards the one-time work in onResume (location handling and loadInitialData). onCreate sets
     * it to false and the first onResume sets it to true.
     */
    private var initialized = false
    var paymentDialog: PaymentDialog? = null
    /**
     * Index into the showType list of the conditions response, also written to
     * selectedFilter.showType.key. Nothing here changes it, so it stays 0.
     */
    private var showTypeIndex: Int = 0
    private lateinit var doctorAdapter: ExpertSearchAdapter
    private lateinit var onScrollListener: EndlessRecyclerViewScrollListener
    /**
     * Latest conditions response, null until showFilterData runs. Chip, sort and region handlers
     * dereference it with !!, so they need it loaded first.
     */
    private var filterData: FilterResponse? = null
    private lateinit var mContext: Context
    private lateinit var mActivity: FragmentActivity
    /**
     * Set when the page becomes visible while resumed; setUserVisibleHint subtracts it from the
     * hide time to report the stay duration.
     */
    var visibleStartTime: Long = 0L
    var visibleEndTime: Long = 0L
    /**
     * Comma-joined ids of the last page shown, kept so onEvent can resend the list-visit event
     * when a sign arrives after the list was shown.
     */
    private var lastDoctorIds = ""
    /**
     * Subscription that rotates the search-box text every 3 seconds; onDestroy disposes it so the
     * interval stops touching the view.
     */
    var wordRotateDisposable: Disposable? = null
    private var isRequesting = false
    var isUserVisible = false
    /**
     * Single-flight guard for paging: set before a page request (refreshList or onLoadMore) and
     * cleared by showDoctorList, showEmpty, showLoadMoreError and showFilterError, so scrolling
     * cannot start a second request while one is pending.
     */
    private var isLoading = false
    /**
     * Assigned only in showBottomWords and read by the rotation lambda, which wraps its index over
     * this list.
     */
    private lateinit var bottomWordlist: List<HotWord>
    /**
     * True while an area chip (type "2" or "8") or a popup region choice is highlighted. While
     * true, picking another area chip first clears every area chip so only one ends up selected.
     */
    private var isRegionSelected = false
    /**
     * Sort counterpart of isRegionSelected for type "3" chips; set by chip selection and by
     * onSortItemSelected when the sort matches a chip.
     */
    private var isSortSelected = false
    /**
     * One reusable SubItem that locateAndShowRegion or showRegionWithoutLocation rewrites in
     * place. It is then the single entry of locationSubItems.
     */
    private var locationItem: SubItem? = SubItem()
    /**
     * Default sub-area reported by RegionPopup. It is passed to loadExpertList on load-more, on
     * resume and on pull-to-refresh, so the chosen sub-area carries across those requests.
     */
    private var selectedSubItem: SubItem? = null
    /**
     * Set through setSearchParams. When true, the app bar and header are hidden, location and the
     * assistant are skipped, search words come from the caller, and analytics use the
     * synthetical_search_result_page part.
     */
    private var isSyntheticalSearch = false
    /**
     * Group of location entries used as the region when nothing was chosen yet, and inserted at
     * the head of regionList.
     */
    private var locationRegion: RegionItem? = null
    private var priceSortPopup: PriceSortPopup? = null
    private var sortPopup: SortPopup? = null
    private var handler: Handler? = null
    private var subjectPopup: SubjectPopup? = null
    private var consultantTopAdapter: ConsultantTopAdapter? = null
    private var locationSubItems: ArrayList<SubItem>? = ArrayList()
    /**
     * Items for RegionPopup. showRegionPopup clears and rebuilds it as the location group followed
     * by the regions from filterData.
     */
    private var regionList: ArrayList<RegionItem>? = ArrayList()
    private var keywords = ""
    private var relativeWords = ""
    /**
     * Passed unchanged to every loadExpertList call and to the hot-search route. The fields are
     * public so the host can set them.
     */
    var headerPage = ""
    var headerPosition = ""
    /**
     * Live filter state sent with every list request. SubjectPopup receives this object directly,
     * while the filter popup works on tempFilter.
     */
    val selectedFilter = FilterState()
    /**
     * Working copy edited by FilterPopup and PriceSortPopup. showFilterPopup refills it from
     * selectedFilter and onFilterConfirm copies it back.
     */
    private val tempFilter = FilterState()
    /**
     * The adapter holds this same list, so every change here must be followed by a notify call.
     * When present, the search-word header row sits at index 0 and the store card right after it,
     * followed by doctors.
     */
    private val doctorItems = ArrayList<Doctor>()
    /**
     * Holds at most one store card. refreshList empties it; showRecommendStore refills it.
     * showDoctorList (on a cleared page) and showEmpty put it back at the top.
     */
    private val recommendItems = ArrayList<Doctor>()
    /**
     * Read only by onLoadMore: a non-empty page sets it to true, while an empty page or a
     * load-more error sets it to false. refreshList does not check it.
     */
    private var hasMore = true
    /**
     * Reused for every Filtrate event. onClick sets filtrate_first and the sort/filter handlers
     * set filtrate_second, so a key keeps its last value until overwritten.
     */
    private val trackParams = JSONObject()
    /**
     * Sign from the latest non-empty SignEvent, attached to list-visit events; empty until one
     * arrives.
     */
    private var eventSign = ""

    override fun getLayoutId(): Int {
        return R.layout.consultant_activity_expert_search_list
    }

    /**
     * Left empty: first-time loading is driven from onResume through loadInitialData.
     */
    override fun lazyLoad() {
    }

    override fun initView() {
        // Paired with the unregister in onDestroy; this registration is what lets onEvent receive
        // SignEvent.
        EventBus.getDefault().register(this)
        mContext = requireContext()
        mActivity = requireActivity()
        requireView().findViewById<ImageButton>(R.id.btn_back).visibility = View.GONE

        // The search word is fixed before initViews. For example, with keywords "a", relativeWords
        // "b" and isRecommendWords true, the word is "b". If relativeWords is empty it falls back
        // to "a". Outside the synthetical mode the word is not set here.
        if (isSyntheticalSearch) {
            if (relativeWords.isNotEmpty() && isRecommendWords) {
                selectedFilter.searchWord = relativeWords
            } else {
                selectedFilter.searchWord = keywords
            }
        }
        initViews()

        // Hides one header container and shows the horizontal banner list that
        // consultTopBannerBean later fills.
        val hotFixForHuawei = requireView().findViewById<RelativeLayout>(R.id.rl_hot_fix_for_huawei)
        hotFixForHuawei.visibility = View.GONE
        val consultantList = requireView().findViewById<RecyclerView>(R.id.consultant_list)
        consultantList.visibility = View.VISIBLE
    }

    override fun hideLoading() = Unit

    /**
     * 检查是否需要授权定位权限
     */
    private val isRequestPermission: Boolean
        get() {
            // Decides whether onResume shows the location prompt. It returns false when location
            // is granted. If the prompt was shown and refused, it returns true only once more than
            // 30 whole days have passed, because the integer divisions drop fractions: 31 days
            // gives 31 > 30, but 30 days and 20 hours gives 30 and false. In every other case it
            // returns true.
            val locationIsAuth = XXPermissions.isGranted(
                requireActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            if (!locationIsAuth) {
                //查看是否已经展示过弹窗提示且被拒绝
                if (MMKV.defaultMMKV().decodeBool("LOCATION_PERMISSION_TIP_SHOWN") && MMKV.defaultMMKV().decodeBool(
                        "LOCATION_PERMISSION_REFUSED"
                    )
                ) {
                    val refuseTime = MMKV.defaultMMKV().decodeLong("LOCATION_PERMISSION_REFUSE_TIME")
                    val elapsed = System.currentTimeMillis() - refuseTime
                    // 拒绝超过 30 天后再次提示
                    return elapsed / 24 / 60 / 60 / 1000 > 30
                }
                return true
            }
            // Permission already granted, so onResume calls requestLocation directly instead of
            // prompting.
            return false
        }

    override fun createPresenter(): ExpertSearchPresenter {
        return ExpertSearchPresenter()
    }

    private fun initViews() {
        // The synthetical mode hides the header and app bar. Otherwise the root is padded down by
        // the status bar height, and the header gets a 15dp left inset.
        if (isSyntheticalSearch) {
            ViewVisibilityUtils.gone(requireView().findViewById(R.id.is_from_complex))
            ViewVisibilityUtils.gone(requireView().findViewById<AppBarLayout>(R.id.appbar_layout))
        } else {
            ViewVisibilityUtils.visible(requireView().findViewById(R.id.is_from_complex))
            ViewVisibilityUtils.visible(requireView().findViewById<AppBarLayout>(R.id.appbar_layout))

            val statusBarHeight: Int = StatusBarUtils.getStatusBarHeight(mContext)
            requireView().setPadding(0, statusBarHeight, 0, 0)
            requireView().findViewById<View>(R.id.is_from_complex)
                .setPadding(RxImageTool.dip2px(15f), 0, 0, 0)
        }

        val srlContainer: ExpertSearchSwipeRefreshLayout? =
            requireView().findViewById(R.id.srlContainer)
        // Both the recommend-list drag listener and the app-bar offset listener below write
        // isEnabled, so the last event received decides whether a pull can start.
        srlContainer?.isEnabled = true

        requireView().findViewById<AppCompatTextView>(R.id.tvSubject).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.tvArea).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.tvSort).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.tvFilter).setOnClickListener(this)

        requireView().findViewById<TextView>(R.id.btn_call).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_guide).setOnClickListener(this)

        requireView().findViewById<LinearLayout>(R.id.rl_search).setOnClickListener(this)

        // setProgressViewOffset(false, 0, 200) makes the spinner travel from 0 to 200 px, and the
        // colour follows the platform theme.
        requireView().findViewById<ExpertSearchSwipeRefreshLayout>(R.id.srlContainer)
            .setColorSchemeColors(ContextCompat.getColor(mActivity, R.color.platform_main_theme))
        requireView().findViewById<ExpertSearchSwipeRefreshLayout>(R.id.srlContainer)
            .setProgressViewOffset(false, 0, 200)
        requireView().findViewById<ExpertSearchSwipeRefreshLayout>(R.id.srlContainer)
            .setOnRefreshListener(this)

        initLoadingView()

        // Turns pull-to-refresh off while the recommend list is being dragged, and back on when
        // the drag ends.
        requireView().findViewById<RecommendListView>(R.id.recommendListView)
            .setDragListener(object : RecommendListView.OnDragStateListener {
                override fun onDragStateChanged(isDrag: Boolean) {
                    view?.findViewById<ExpertSearchSwipeRefreshLayout>(R.id.srlContainer)?.isEnabled = !isDrag
                }
            })
        // 只有 AppBarLayout 完全展开时才允许下拉刷新
        requireView().findViewById<AppBarLayout>(R.id.appbar_layout)
            .addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                view?.findViewById<ExpertSearchSwipeRefreshLayout>(R.id.srlContainer)?.isEnabled =
                    verticalOffset >= 0
            })
        // The adapter gets doctorItems by reference, this fragment as its image loader
        // (ImageLoadCallback) and a DismissCallback that does nothing.
        doctorAdapter = ExpertSearchAdapter(
            mContext,
            this,
            doctorItems,
            DismissCallback(),
            isSyntheticalSearch,
            false
        )
        requireView().findViewById<RecyclerView>(R.id.rvExperts).adapter = doctorAdapter
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvExperts).layoutManager = linearLayoutManager
        // Asks for the next page only when hasMore is set and no request is pending. It passes
        // presenter.extras, which refreshList sets to null before a first-page request, plus
        // selectedSubItem, so later pages use the same sub-area as the first page.
        onScrollListener = object : EndlessRecyclerViewScrollListener(linearLayoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
                if (hasMore && !isLoading) {
                    isLoading = true
                    presenter.loadExpertList(
                        selectedFilter,
                        presenter.extras,
                        null,
                        headerPage,
                        headerPosition,
                        !isSyntheticalSearch,
                        selectedSubItem
                    )
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rvExperts)
            .addOnScrollListener(onScrollListener)
        requireView().findViewById<RecyclerView>(R.id.rvExperts).addOnScrollListener(
            YDLImageRecyclerOnScrollListener(
                activity
            )
        )

        requireView().findViewById<ImageButton>(R.id.image_scroll_top).setOnClickListener(this)
    }

    /**
     * Listener handed to the adapter; its onDismiss does nothing.
     */
    internal class DismissCallback : DismissRecommendStoreListener {
        override fun onDismiss() {
        }
    }

    /**
     * Stores the conditions, picks the show type at showTypeIndex, builds the quick-filter chips,
     * and fills eight category lists of selectedFilter. This needs response.cates to hold at least
     * eight entries, since indexes 0 to 7 are read with no size check. Children are appended to
     * whatever the lists already hold.
     */
    override fun showFilterData(response: FilterResponse?) {
        this.filterData = response
        if (response != null) {
            selectedFilter.showType = response.filters.showType[showTypeIndex]
            // Chips are built only when highlighter has entries, and initQuickFilters returns
            // early once the row has children, so later calls do not add them again.
            if (response.highlighter.size > 0) {
                val linFilter2: LinearLayout = requireView().findViewById(R.id.lin_filter2)
                initQuickFilters(linFilter2, response.highlighter)
            }

            // For each child, CateItem's third argument is true for indexes 0 to 12 (13 items),
            // and the fourth is 2 when the name has more than 4 characters, else 1. For example, a
            // 5-character name at index 13 gives (false, 2).
            response.cates[0].children?.forEachIndexed { index, entity ->
                val textLength = if (entity.cate_name.length > 4) 2 else 1
                val cateItem = CateItem(entity.cate_name, entity.cate_id, index <= 12, textLength)
                selectedFilter.childList.add(cateItem)
            }
            response.cates[1].children?.forEachIndexed { index, entity ->
                val textLength = if (entity.cate_name.length > 4) 2 else 1
                val cateItem = CateItem(entity.cate_name, entity.cate_id, index <= 12, textLength)
                selectedFilter.stressList.add(cateItem)
            }
            response.cates[2].children?.forEachIndexed { index, entity ->
                val textLength = if (entity.cate_name.length > 4) 2 else 1
                val cateItem = CateItem(entity.cate_name, entity.cate_id, index <= 12, textLength)
                selectedFilter.loveEmotionList.add(cateItem)
            }
            response.cates[3].children?.forEachIndexed { index, entity ->
                val textLength = if (entity.cate_name.length > 4) 2 else 1
                val cateItem = CateItem(entity.cate_name, entity.cate_id, index <= 12, textLength)
                selectedFilter.marriedFamilyList.add(cateItem)
            }
            response.cates[4].children?.forEachIndexed { index, entity ->
                val textLength = if (entity.cate_name.length > 4) 2 else 1
                val cateItem = CateItem(entity.cate_name, entity.cate_id, index <= 12, textLength)
                selectedFilter.personalGrowthList.add(cateItem)
            }
            response.cates[5].children?.forEachIndexed { index, entity ->
                val textLength = if (entity.cate_name.length > 4) 2 else 1
                val cateItem = CateItem(entity.cate_name, entity.cate_id, index <= 12, textLength)
                selectedFilter.interpersonalRelationshipList.add(cateItem)
            }
            response.cates[6].children?.forEachIndexed { index, entity ->
                val textLength = if (entity.cate_name.length > 4) 2 else 1
                val cateItem = CateItem(entity.cate_name, entity.cate_id, index <= 12, textLength)
                selectedFilter.careerDevelopmentList.add(cateItem)
            }
            response.cates[7].children?.forEachIndexed { index, entity ->
                val textLength = if (entity.cate_name.length > 4) 2 else 1
                val cateItem = CateItem(entity.cate_name, entity.cate_id, index <= 12, textLength)
                selectedFilter.mentalHealthList.add(cateItem)
            }
        }
    }

    /**
     * 快速筛选 Item
     */
    private fun initQuickFilters(filterLayout: LinearLayout, highlighter: List<HighlightItem>) {
        // The early return keeps chip building one-time. Chip i in lin_filter2 matches
        // highlighter[i], and every other method that calls getChildAt(i) relies on that.
        if (filterLayout.childCount > 0) return
        for (hot in highlighter) {
            val itemView = View.inflate(context, R.layout.consultant_item_filter_online, null) as TextView
            val tv = itemView.findViewById<TextView>(R.id.tvFree)
            // The 0 width with weight 1 splits the row evenly among all chips. Each chip is 22
            // high with a 10 right margin, in the units RxImageTool.dip2px returns.
            val params = LinearLayout.LayoutParams(0, RxImageTool.dip2px(22f))
            params.weight = 1f
            params.setMargins(0, 0, RxImageTool.dip2px(10f), 0)
            tv.layoutParams = params
            tv.text = hot.value
            // A tap toggles the chip. onQuickFilterClick runs with the new state before isSelected
            // flips, so its loops that clear sibling chips cannot undo this chip's new state. Then
            // the tab title is rebuilt and the first page reloaded. Analytics fire only on select
            // when the chip has a value.
            tv.setOnClickListener {
                if (tv.isSelected) {
                    onQuickFilterClick(hot, false)
                    tv.isSelected = false
                } else {
                    onQuickFilterClick(hot, true)
                    tv.isSelected = true
                    val value = hot.value
                    if (value != null) {
                        Analytics.trackPageEvent(
                            "consult_counselor_list_page",
                            "choice_filter_click",
                            value,
                            "app",
                            ""
                        )
                    }
                }
                updateFilterTitle()
                refreshList()
            }
            filterLayout.addView(tv)
        }
    }

    private fun onQuickFilterClick(item: HighlightItem, isSelect: Boolean) {
        // Dispatches on the chip type string: "1" only marks the subject tab; "2" a region; "3" a
        // sort; "4" to "7" add or remove items in multi-select lists; "8" a sub-area; anything
        // else is ignored. It only updates selectedFilter and labels, and the chip click handler
        // refreshes afterwards.
        when (item.type) {
            "1" -> { // 主题
                val tvSubject: AppCompatTextView = requireView().findViewById(R.id.tvSubject)
                setTabState(tvSubject, STATE_SELECTED)
            }
            "2" -> {
                // Region chip. Needs filterData with a non-empty region list. On select, if an
                // area chip was already active, every type "2"/"8" chip is cleared by index, and
                // the caller then selects the tapped one.
                val region = filterData?.region
                if (region!!.size > 0) {
                    val regionItem = RegionItem()
                    if (isSelect) {
                        if (isRegionSelected) {
                            var i = 0
                            for (highlight in filterData!!.highlighter) {
                                if (highlight.type == "2" || highlight.type == "8") {
                                    val linFilter2 = requireView().findViewById<LinearLayout>(R.id.lin_filter2)
                                    val tv = linFilter2.getChildAt(i) as TextView
                                    tv.isSelected = false
                                    tv.paint.isFakeBoldText = false
                                }
                                i += 1
                            }
                        }
                        // The region is built from the chip's id and text, and the sub list is
                        // copied from the region entry with the same code, so the region popup can
                        // later show its children. If no code matches, sub stays unset.
                        regionItem.code = item.id
                        regionItem.value = item.value

                        //记录地区快捷筛选，二级子列表行政区域
                        for (regionEntry in filterData!!.region) {
                            if (TextUtils.equals(regionEntry.code, regionItem.code)) {
                                regionItem.sub = regionEntry.sub
                                break
                            }
                        }
                        selectedFilter.region = regionItem
                        // Labels longer than 4 characters show the first 3 plus "...": a
                        // 6-character name shows 3 characters and "...", while a 4-character name
                        // shows whole.
                        if (selectedFilter.region.value?.length ?: 0 > 4) {
                            val tvArea: TextView = requireView().findViewById<AppCompatTextView>(R.id.tvArea)
                            tvArea.text = selectedFilter.region.value?.substring(0, 3) + "..."
                        } else {
                            val tvArea: AppCompatTextView = requireView().findViewById(R.id.tvArea)
                            tvArea.text = selectedFilter.region.value
                        }

                        val tvArea: AppCompatTextView = requireView().findViewById(R.id.tvArea)
                        setTabState(tvArea, STATE_SELECTED)
                        isRegionSelected = true
                    } else {
                        // Deselecting resets the region to an empty RegionItem and the tab to its
                        // default label and plain state.
                        selectedFilter.region = RegionItem()
                        val tvArea: AppCompatTextView = requireView().findViewById(R.id.tvArea)
                        tvArea.text = "城市"
                        setTabState(tvArea, STATE_NONE)
                        isRegionSelected = false
                    }
                    // Runs on both select and deselect, so any earlier sub-area choice is dropped
                    // whenever a region chip changes.
                    selectedFilter.sub = SubItem("不限", null) // 重置二级地区选项
                }
            }
            "3" -> {
                // Sort chip. The chip id is compared with each reorder key. Select stores that
                // entry; deselect falls back to the first reorder entry (or an empty SortItem).
                val sort = filterData?.reorder
                if (sort!!.size > 0) {
                    for (bean in filterData?.reorder!!) {
                        if (TextUtils.equals(item.id, bean.key.toString())) {
                            if (isSelect) {
                                if (isSortSelected) {
                                    var i = 0
                                    for (highlight in filterData!!.highlighter) {
                                        if (highlight.type == "3") {
                                            val linFilter2 = requireView().findViewById<LinearLayout>(R.id.lin_filter2)
                                            val tv = linFilter2.getChildAt(i) as TextView
                                            tv.isSelected = false
                                            tv.paint.isFakeBoldText = false
                                        }
                                        i += 1
                                    }
                                }
                                selectedFilter.reorder = bean
                                val tvSort: AppCompatTextView = requireView().findViewById(R.id.tvSort)
                                setTabState(tvSort, STATE_SELECTED)
                                isSortSelected = true
                            } else {
                                selectedFilter.reorder = filterData?.reorder?.get(0) ?: SortItem()
                                val tvSort: AppCompatTextView = requireView().findViewById(R.id.tvSort)
                                setTabState(tvSort, STATE_NONE)
                                isSortSelected = false
                            }
                        }
                    }
                    // A sort whose value contains the default-sort text puts the tab back to its
                    // generic label. Other values follow the 4-character truncation rule.
                    if (selectedFilter.reorder.value?.contains("综合排序") == true) {
                        val tvSort: AppCompatTextView = requireView().findViewById(R.id.tvSort)
                        tvSort.text = "排序"
                    } else {
                        if (selectedFilter.reorder.value?.length ?: 0 > 4) {
                            val tvSort: TextView = requireView().findViewById<AppCompatTextView>(R.id.tvSort)
                            tvSort.text = selectedFilter.reorder.value?.substring(0, 3) + "..."
                        } else {
                            val tvSort: AppCompatTextView = requireView().findViewById(R.id.tvSort)
                            tvSort.text = selectedFilter.reorder.value
                        }
                    }
                }
            }
            "4" -> {
                // Enquiry items are matched by value1 against the chip id, then added or removed.
                // Removal relies on equality of the items, and these are the same objects taken
                // from filterData.
                val enquiry = filterData?.filters?.enquiry
                if (enquiry!!.isNotEmpty()) {
                    for (bean in filterData?.filters?.enquiry!!) {
                        if (TextUtils.equals(item.id, bean.value1.toString())) {
                            if (isSelect) {
                                selectedFilter.enquiries.add(bean)
                            } else {
                                selectedFilter.enquiries.remove(bean)
                            }
                        }
                    }
                }
                val tvFilter: AppCompatTextView = requireView().findViewById(R.id.tvFilter)
                // The filter tab shows selected while any of the six lists counted here (others,
                // enquiries, ages, doctorEdu, title, specialityCrowd) is non-empty.
                if (selectedFilter.others.size + selectedFilter.enquiries.size + selectedFilter.ages.size + selectedFilter.doctorEdu.size + selectedFilter.title.size + selectedFilter.specialityCrowd.size > 0) {
                    setTabState(tvFilter, STATE_SELECTED)
                } else {
                    setTabState(tvFilter, STATE_NONE)
                }
                updateFilterTitle()
            }
            "5" -> {
                // Age chip, matched by key. The tab rule below counts others, enquiries, ages,
                // title and specialityCrowd.
                val age = filterData?.filters?.age
                if (age!!.isNotEmpty()) {
                    for (bean in filterData?.filters?.age!!) {
                        if (TextUtils.equals(item.id, bean.key.toString())) {
                            if (isSelect) {
                                selectedFilter.ages.add(bean)
                            } else {
                                selectedFilter.ages.remove(bean)
                            }
                        }
                    }
                }
                val tvFilter: AppCompatTextView = requireView().findViewById(R.id.tvFilter)
                if (selectedFilter.others.size + selectedFilter.enquiries.size + selectedFilter.ages.size + selectedFilter.title.size + selectedFilter.specialityCrowd.size > 0) {
                    setTabState(tvFilter, STATE_SELECTED)
                } else {
                    setTabState(tvFilter, STATE_NONE)
                }
                updateFilterTitle()
            }
            "6" -> {
                // "Other" chip, matched by key, with the same five-list tab rule as the age chip.
                val other = filterData?.filters?.other
                if (other!!.isNotEmpty()) {
                    for (bean in filterData?.filters?.other!!) {
                        if (TextUtils.equals(item.id, bean.key.toString())) {
                            if (isSelect) {
                                selectedFilter.others.add(bean)
                            } else {
                                selectedFilter.others.remove(bean)
                            }
                        }
                    }
                }
                val tvFilter: AppCompatTextView = requireView().findViewById(R.id.tvFilter)
                if (selectedFilter.others.size + selectedFilter.enquiries.size + selectedFilter.ages.size + selectedFilter.title.size + selectedFilter.specialityCrowd.size > 0) {
                    setTabState(tvFilter, STATE_SELECTED)
                } else {
                    setTabState(tvFilter, STATE_NONE)
                }
                updateFilterTitle()
            }
            "7" -> { // 职称
                // Title chip, matched by key, with the same five-list tab rule.
                val title = filterData?.filters?.title
                if (title!!.isNotEmpty()) {
                    for (bean in filterData?.filters?.title!!) {
                        if (TextUtils.equals(item.id, bean.key.toString())) {
                            if (isSelect) {
                                selectedFilter.title.add(bean)
                            } else {
                                selectedFilter.title.remove(bean)
                            }
                        }
                    }
                }
                val tvFilter: AppCompatTextView = requireView().findViewById(R.id.tvFilter)
                if (selectedFilter.others.size + selectedFilter.enquiries.size + selectedFilter.ages.size + selectedFilter.title.size + selectedFilter.specialityCrowd.size > 0) {
                    setTabState(tvFilter, STATE_SELECTED)
                } else {
                    setTabState(tvFilter, STATE_NONE)
                }
                updateFilterTitle()
            }
            "8" -> {
                // Sub-area chip. On select, it clears the other area chips if one was active,
                // stores the chip as selectedFilter.sub and looks for the parent region.
                val region = filterData?.region
                if (region!!.size > 0) {
                    val subItem = SubItem()
                    if (isSelect) {
                        if (isRegionSelected) {
                            var i = 0
                            for (highlight in filterData!!.highlighter) {
                                if (highlight.type == "2" || highlight.type == "8") {
                                    val linFilter2 = requireView().findViewById<LinearLayout>(R.id.lin_filter2)
                                    val tv = linFilter2.getChildAt(i) as TextView
                                    tv.isSelected = false
                                    tv.paint.isFakeBoldText = false
                                }
                                i += 1
                            }
                        }
                        subItem.code = item.id
                        subItem.value = item.value

                        // 按编码前两位找到所属的一级地区
                        for (headBean in filterData!!.region) {
                            // The parent is the first region whose code shares the sub's first two
                            // characters: a sub code "12345" matches a region code "12000". Both
                            // codes must be non-null and at least 2 characters long. If nothing
                            // matches, selectedFilter.region keeps its previous value.
                            val regionPrefix = headBean.code!!.substring(0, 2)
                            val subPrefix = subItem.code!!.substring(0, 2)
                            if (TextUtils.equals(regionPrefix, subPrefix)) {
                                selectedFilter.region = headBean
                                break
                            }
                        }
                        selectedFilter.sub = subItem

                        if (selectedFilter.sub.value?.length ?: 0 > 4) {
                            val tvArea: TextView = requireView().findViewById<AppCompatTextView>(R.id.tvArea)
                            tvArea.text = selectedFilter.sub.value?.substring(0, 3) + "..."
                        } else {
                            val tvArea: AppCompatTextView = requireView().findViewById(R.id.tvArea)
                            tvArea.text = selectedFilter.sub.value
                        }
                        val tvArea: AppCompatTextView = requireView().findViewById(R.id.tvArea)
                        setTabState(tvArea, STATE_SELECTED)
                        isRegionSelected = true
                    } else {
                        // Deselecting a sub-area clears both region and sub.
                        selectedFilter.region = RegionItem()
                        selectedFilter.sub = SubItem("不限", null)
                        val tvArea: AppCompatTextView = requireView().findViewById(R.id.tvArea)
                        tvArea.text = "城市"
                        setTabState(tvArea, STATE_NONE)
                        isRegionSelected = false
                    }
                }
            }
            else -> {
            }
        }
    }

    private fun updateFilterTitle() {
        // Shows a single chosen item's text on the filter tab. When exactly one selection exists
        // across the six lists, the first non-empty list in the order others, ages, enquiries,
        // title, specialityCrowd, doctorEdu gives the text, truncated past 4 characters. With zero
        // or two or more, the tab shows its default label. priceRanges and sorStyle are not
        // counted.
        val filterCount: Int =
            selectedFilter.others.size + selectedFilter.ages.size + selectedFilter.doctorEdu.size +
                    selectedFilter.enquiries.size + selectedFilter.title.size + selectedFilter.specialityCrowd.size
        var text: String? = "筛选"
        if (filterCount == 1) {
            if (selectedFilter.others.size == 1) {
                text = selectedFilter.others[0].value
            } else if (selectedFilter.ages.size == 1) {
                text = selectedFilter.ages[0].value
            } else if (selectedFilter.enquiries.size == 1) {
                text = selectedFilter.enquiries[0].value
            } else if (selectedFilter.title.size == 1) {
                text = selectedFilter.title[0].value
            } else if (selectedFilter.specialityCrowd.size == 1) {
                text = selectedFilter.specialityCrowd[0].value
            } else if (selectedFilter.doctorEdu.size == 1) {
                text = selectedFilter.doctorEdu[0].value
            }
            if (text?.length ?: 0 > 4) {
                val tvFilter: TextView = requireView().findViewById<AppCompatTextView>(R.id.tvFilter)
                tvFilter.text = text?.substring(0, 3) + "..."
            } else {
                val tvFilter: AppCompatTextView = requireView().findViewById(R.id.tvFilter)
                tvFilter.text = text
            }
        } else {
            val tvFilter: AppCompatTextView = requireView().findViewById(R.id.tvFilter)
            tvFilter.text = "筛选"
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Ensures the first onResume after creation performs the one-time location and loading
        // work.
        initialized = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the register in initView.
        EventBus.getDefault().unregister(this)
        handler = null
        // Stops the word rotation, whose callback calls requireView and would fail once the view
        // is gone.
        wordRotateDisposable?.dispose()
        AssistantSingleton.getInstance().release()
    }

    /**
     * Keeps one store card at position 0, or just after the search-word header row. If that
     * position is already a store card it is replaced, otherwise the card is inserted, so
     * repeated calls never stack cards.
     */
    override fun showRecommendStore(store: RecommendStore?) {
        val recommendItem = Doctor(store)
        // The card is also kept in recommendItems so a later showDoctorList with clear or
        // showEmpty can put it back.
        recommendItems.clear()
        recommendItems.addAll(listOf(recommendItem))
        // With the header row at 0 the card goes to index 1, otherwise to 0. For an empty list the
        // index is 0, and add(0, …) is valid.
        val storeIndex = if (doctorItems.size > 0 && doctorItems[0].is_head_view) 1 else 0
        if (doctorItems.size > storeIndex && doctorItems[storeIndex].recommendStore != null) {
            doctorItems[storeIndex] = recommendItem
        } else {
            doctorItems.add(storeIndex, recommendItem)
        }
        this.doctorAdapter.notifyDataSetChanged()
        // The list is shown even if no doctors have arrived yet, so the card alone is visible.
        requireView().findViewById<LogoLoadingView>(R.id.v_loading).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_network_error).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.rvExperts).visibility = View.VISIBLE

        EventTracker.onEvent(
            "advs_ae", hashMapOf<String, Any>(
                "part" to "consult_counselor_list_page",
                "position" to "advs_area",
                "element" to "store",
                "id" to "",
                "name" to ""
            )
        )
    }

    /**
     * Dismisses the popup, sets the subject label (a single name when exactly one, otherwise the
     * generic label), logs analytics, and reloads.
     */
    override fun onSubjectSelected(signLit: ArrayList<String>) {
        subjectPopup?.dismiss()
        if (signLit.isNotEmpty()) {
            val labels = signLit.joinToString(",") { name -> name }

            Analytics.trackPageEvent(
                "consult_counselor_list_page",
                "two_category_click", labels, "app", ""
            )
            if (signLit.size > 1) {
                val tvSubject: AppCompatTextView = requireView().findViewById(R.id.tvSubject)
                tvSubject.text = "困扰"
            } else {
                signLit[0]?.let {
                    val tvSubject: AppCompatTextView = requireView().findViewById(R.id.tvSubject)
                    tvSubject.text = it
                }
            }
        } else {
            val tvSubject: AppCompatTextView = requireView().findViewById(R.id.tvSubject)
            tvSubject.text = "困扰"
        }

        if (isSyntheticalSearch && signLit.isNotEmpty()) {
            val labels = signLit.joinToString(",") { name -> name }
            Analytics.trackEvent(
                "synthetical_search_result_page|consult_chooseItem_click",
                "困扰",
                labels
            )
        }
        // The tab state comes from the category id lists of selectedFilter, the object
        // SubjectPopup was given, not from signLit.
        if (selectedFilter.categoryId2List.size <= 0 && selectedFilter.categoryId3List.size <= 0) {
            val tvSubject: AppCompatTextView = requireView().findViewById(R.id.tvSubject)
            setTabState(tvSubject, STATE_NONE)
        } else {
            val tvSubject: AppCompatTextView = requireView().findViewById(R.id.tvSubject)
            setTabState(tvSubject, STATE_SELECTED)
        }
        refreshList()
    }

    override fun onResume() {
        super.onResume()
        // One-time work: outside the synthetical mode, either prompt for location or start
        // locating, then load conditions and banner. The first page itself comes from the
        // refreshList just below, since shouldRefreshOnResume starts true.
        if (!initialized) {
            if (!isSyntheticalSearch) {
                if (isRequestPermission) { // 引导授权
                    showLocationPermissionDialog()
                } else {
                    requestLocation()
                }
            }
            loadInitialData()
            initialized = true
        }
        // A false flag skips exactly one refresh and is then set back to true. The flag lives in
        // the companion, so it is shared by every instance.
        if (shouldRefreshOnResume) {
            refreshList(false, selectedSubItem)
        } else {
            shouldRefreshOnResume = true
        }
        val orderToPayTime = SpUtils.getString("orderToPayTime")
        // An empty stored value means 0, so the prompt is allowed at once. Otherwise the prompt
        // waits until the current time passes the stored millis. The value must be numeric for
        // toLong.
        val payTime = if (TextUtils.isEmpty(orderToPayTime)) 0L else orderToPayTime.toLong()

        // The payment prompt is requested only when the page is visible, no dialog is showing, the
        // user is logged in and the wait time has passed.
        if (isUserVisible) {
            if ((paymentDialog == null || paymentDialog?.isShowing != true) &&
                ServiceProvider.getService(IUserService::class.java).isLogin() &&
                System.currentTimeMillis() > payTime
            ) {
                presenter.loadPaymentPrompt()
            }
        }
        Analytics.trackEvent("app_consult_list_page|app_consult_list_page_visit")
        Analytics.trackEvent("daoyi_advertisement_page|daoyi_advertisement_visit", "6")
        EventTracker.onEvent(
            "page_visit", hashMapOf<String, Any>(
                "part" to "consult_counselor_list_page",
                "position" to "",
                "element" to ""
            )
        )
    }

    /**
     * Must be called before initView, which reads these fields to set the search word, layout and
     * adapter mode. tab becomes isSyntheticalSearch. Returns this for chaining.
     */
    fun setSearchParams(
        tab: Boolean,
        keywords: String,
        relativeWords: String,
        isRecommendWords: Boolean
    ): ExpertSearchFragment {
        isSyntheticalSearch = tab
        this.keywords = keywords
        this.relativeWords = relativeWords
        this.isRecommendWords = isRecommendWords
        return this
    }

    /**
     * 创建底部推荐词条
     */
    @SuppressLint("CheckResult")
    override fun showBottomWords(wordBean: List<HotWord>) {
        // An empty list leaves the search box text as it is. One word is shown without rotating.
        // With more, the interval fires at once and then every 3 seconds, and position % size
        // cycles through them: 3 words show 0, 1, 2, 0, and so on. Errors and completion are
        // ignored.
        bottomWordlist = wordBean
        if (bottomWordlist.isEmpty()) return
        if (bottomWordlist.size == 1) {
            requireView().findViewById<TextView>(R.id.tv_search_content).text =
                bottomWordlist[0].word
        } else {
            wordRotateDisposable = Observable.interval(0, 3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { position: Long ->
                        requireView().findViewById<TextView>(R.id.tv_search_content).text =
                            bottomWordlist[(position % bottomWordlist.size).toInt()].word
                    },
                    { },
                    { }
                )
        }
    }

    override fun onSortItemSelected(sortItem: SortItem) {
        // Sets the sort label, highlights the type "3" chip whose text equals the sort value,
        // records the choice, stores it in selectedFilter and reloads. Needs filterData to be
        // loaded.
        Analytics.trackEvent(
            "app_consult_list_page|app_consult_list_sort_click",
            sortItem.value ?: ""
        )
        if (sortItem.value?.contains("综合排序") == true) {
            val tvSort: AppCompatTextView = requireView().findViewById(R.id.tvSort)
            tvSort.text = "排序"
        } else {
            if (sortItem.value?.length ?: 0 > 4) {
                val tvSort: TextView = requireView().findViewById<AppCompatTextView>(R.id.tvSort)
                tvSort.text = sortItem.value?.substring(0, 3) + "..."
            } else {
                val tvSort: AppCompatTextView = requireView().findViewById(R.id.tvSort)
                tvSort.text = sortItem.value
            }
        }
        // Chips are matched by visible text, not id. A match sets isSortSelected, but a miss does
        // not clear it.
        if (filterData!!.highlighter.size > 0) {
            for (i in 0 until filterData!!.highlighter.size) {
                if (filterData!!.highlighter[i].type == "3") {
                    val linFilter2 = requireView().findViewById<LinearLayout>(R.id.lin_filter2)
                    val tv = linFilter2.getChildAt(i) as TextView
                    if (TextUtils.equals(sortItem.value, filterData!!.highlighter[i].value)) {
                        tv.isSelected = true
                        tv.paint.isFakeBoldText = true
                        isSortSelected = true
                    } else {
                        tv.isSelected = false
                        tv.paint.isFakeBoldText = false
                    }
                }
            }
        }
        // STATE_RESET and STATE_SELECTED style the tab identically in setTabState.
        val tvSort: AppCompatTextView = requireView().findViewById(R.id.tvSort)
        setTabState(tvSort, STATE_RESET)
        Logger.log("sortItem key: ${sortItem.key} sortItem value: ${sortItem.value}")
        trackParams.put("filtrate_second", sortItem.value)
        EventTrackUtils.track("Filtrate", trackParams)

        selectedFilter.reorder = sortItem
        sortPopup?.dismiss()
        refreshList()
    }

    override fun onPriceRangeSelected(priceRange: PriceRange) {
        // The price range goes straight into selectedFilter, not tempFilter, and the reload runs
        // without the spinner. The analytics value is "min-max", for example "100-300".
        if (isSyntheticalSearch) {
            Analytics.trackEvent(
                "synthetical_search_result_page|consult_chooseItem_click",
                "价格", priceRange.min_price + "-" + priceRange.max_price
            )
        }
        val tvSort: AppCompatTextView = requireView().findViewById(R.id.tvSort)
        setTabState(tvSort, STATE_SELECTED)
        selectedFilter.priceRanges = priceRange
        refreshList(false)
    }

    override fun showEmpty(msg: String?) {
        // Keeps only the store card and any header row when the result is empty. In that case the
        // card comes first and the header after it. When neither exists, it shows the empty state
        // with msg, hides the reload button and stops the spinner.
        this.isLoading = false
        this.isRequesting = false
        if (this.doctorItems.size > 0) {
            val headItem: Doctor? = if (this.doctorItems[0].is_head_view) {
                this.doctorItems[0]
            } else {
                null
            }
            this.doctorItems.clear()
            this.doctorItems.addAll(this.recommendItems)
            if (headItem != null) {
                this.doctorItems.add(headItem)
            }
            // The list stays visible when a card or header survived; only then is the adapter
            // notified.
            if (this.doctorItems.size > 0) {
                this.doctorAdapter.notifyDataSetChanged()
                requireView().findViewById<LogoLoadingView>(R.id.v_loading).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_network_error).visibility =
                    View.GONE
                requireView().findViewById<RecyclerView>(R.id.rvExperts).visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.tv_reload).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_reload_hint).text = msg
                requireView().findViewById<LinearLayout>(R.id.ll_network_error).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.iv_exception)
                    .setImageResource(R.drawable.platform_ico_img_zixun_empty)
                requireView().findViewById<RecyclerView>(R.id.rvExperts).visibility = View.GONE
                requireView().findViewById<ExpertSearchSwipeRefreshLayout>(R.id.srlContainer).isRefreshing =
                    false
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_reload).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_reload_hint).text = msg
            requireView().findViewById<LinearLayout>(R.id.ll_network_error).visibility =
                View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_exception)
                .setImageResource(R.drawable.platform_ico_img_zixun_empty)
            requireView().findViewById<RecyclerView>(R.id.rvExperts).visibility = View.GONE
            requireView().findViewById<ExpertSearchSwipeRefreshLayout>(R.id.srlContainer).isRefreshing =
                false
        }
    }

    /**
     * 咨询师列表
     *
     * @param data
     * @param clear
     */
    override fun showDoctorList(data: List<Doctor>, clear: Boolean) {
        // Re-attaches the adapter if the RecyclerView holds another one, then applies the page.
        // clear is true for a first page, which drops old rows.
        val rvExperts = requireView().findViewById<RecyclerView>(R.id.rvExperts)
        if (rvExperts.adapter != this.doctorAdapter) {
            rvExperts.adapter = this.doctorAdapter
        }
        if (clear) {
            this.doctorItems.clear()
        }

        // An empty page turns off paging and the adapter's loading flag, and a non-empty page
        // turns both back on.
        if (data.isNotEmpty()) {
            this.hasMore = true
            this.doctorAdapter.loading = true
        } else {
            this.hasMore = false
            this.doctorAdapter.loading = false
        }

        // On a first page the store card (if any) goes in before the doctors. An empty first page
        // leaves only what updateRecommendWordHeader adds.
        if (data.isNotEmpty()) {
            if (clear) {
                this.doctorItems.addAll(this.recommendItems)
            }
            this.doctorItems.addAll(data)
        }

        this.updateRecommendWordHeader()
        this.doctorAdapter.notifyDataSetChanged()

        this.isLoading = false
        this.isRequesting = false

        requireView().findViewById<LogoLoadingView>(R.id.v_loading).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_network_error).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.rvExperts).visibility = View.VISIBLE
        (requireView().findViewById<ExpertSearchSwipeRefreshLayout>(R.id.srlContainer)).isRefreshing = false

        // Only this page's ids are kept: doctors 3 and 7 give "3,7". onEvent reuses this string.
        lastDoctorIds = data.joinToString(",") { item ->
            item.id.toString()
        }
        Analytics.trackPageEvent(
            "consult_counselor_list_page",
            "consult_counselor_list_page_visit",
            lastDoctorIds,
            eventSign,
            "app"
        )

        // Exposure event listing this page's doctor ids; only the part and position differ between
        // the two modes.
        if (isSyntheticalSearch) {
            EventTracker.onEvent(
                "doctor_ae", hashMapOf<String, Any>(
                    "part" to "synthetical_search_result_page",
                    "position" to "doctor_list",
                    "business_type" to 1,
                    "element" to "",
                    "doctor_ids" to data.map { p -> p.id }
                )
            )
        } else {
            EventTracker.onEvent(
                "doctor_ae", hashMapOf<String, Any>(
                    "part" to "consult_counselor_list_page",
                    "position" to "consult_counselor_list",
                    "business_type" to 1,
                    "element" to "",
                    "doctor_ids" to data.map { p -> p.id }
                )
            )
        }
    }

    private fun updateRecommendWordHeader() {
        // Only in the synthetical mode with recommend words. The header row exists when keywords
        // and relativeWords are both non-empty and differ: "x"/"y" shows it, "x"/"x" removes it.
        // An existing header is replaced in place, otherwise inserted at 0.
        if (isSyntheticalSearch && isRecommendWords) {
            if (!TextUtils.isEmpty(keywords) && !TextUtils.isEmpty(relativeWords) && keywords != relativeWords) {
                if (doctorItems.size > 0 && doctorItems[0].is_head_view) {
                    doctorItems[0] = Doctor(
                        true,
                        this.keywords,
                        this.relativeWords
                    )
                } else {
                    if (doctorItems.size > 0) {
                        doctorItems.add(0, Doctor(true, this.keywords, this.relativeWords))
                    } else {
                        doctorItems.add(Doctor(true, this.keywords, this.relativeWords))
                    }
                }
            } else {
                if (doctorItems.size > 0 && doctorItems[0].is_head_view) {
                    doctorItems.removeAt(0)
                }
            }
            // Set on every call. Tapping a word in the header makes it the search word and reloads
            // without the spinner.
            this.doctorAdapter.setClickListener(object : ExpertSearchAdapter.OnWordClickListener {
                override fun onClick(searchWords: String) {
                    selectedFilter.searchWord = searchWords
                    refreshList(false)
                }
            })
        }
    }

    override fun showRefreshing() {
        requireView().findViewById<ExpertSearchSwipeRefreshLayout>(R.id.srlContainer).isRefreshing =
            true
    }

    override fun showPromptPayment(promptPaymentBean: PromptPaymentBean) {
        val toPayTime = promptPaymentBean.toPayTime
        // A toPayTime of 0 suppresses the dialog; null or any other value shows it. The dismiss
        // listener clears paymentDialog so onResume can request the prompt again.
        if (toPayTime == null || toPayTime != 0L) {
            paymentDialog =
                activity?.let { PaymentDialog(it, promptPaymentBean) }
            paymentDialog?.show()
            paymentDialog?.setOnDismissListener {
                paymentDialog = null
            }
        }
    }

    override fun loadImageWithOptions(url: String?, imgView: ImageView, ops: ImageOptions) {
        // requireActivity throws when the fragment is detached, so loads requested after
        // detachment are dropped.
        if (isAdded) {
            ImageLoader.load(requireActivity(), url, imgView, ops)
        }
    }

    override fun consultTopBannerBean(consultantTopData: List<ConsultantTopBannerItem>) {
        // Sets up a horizontal list of banner items; each call builds a new adapter.
        requireView().findViewById<RecyclerView>(R.id.consultant_list).visibility = View.VISIBLE
        val layoutManager = LinearLayoutManager(requireContext())
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        requireView().findViewById<RecyclerView>(R.id.consultant_list).layoutManager =
            layoutManager
        consultantTopAdapter = ConsultantTopAdapter(requireContext(), consultantTopData)
        requireView().findViewById<RecyclerView>(R.id.consultant_list).adapter =
            consultantTopAdapter
        requireView().findViewById<RecyclerView>(R.id.consultant_list).addOnScrollListener(
            object : RecyclerView.OnScrollListener() {}
        )
    }

    override fun showLoadMoreError(msg: String?) {
        // A null presenter.extras means the failing request was a first page (refreshList sets it
        // to null), so a full-screen empty state with the reload hint is shown. Otherwise only
        // paging stops.
        isLoading = false
        isRequesting = false
        if (presenter.extras == null) {
            val vLoading = requireView().findViewById<LogoLoadingView>(R.id.v_loading)
            vLoading.showState(LogoLoadingView.TYPE_EMPTY, getString(R.string.consultant_reload_hint))
            vLoading.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_network_error).visibility = View.GONE
        }
        requireView().findViewById<ExpertSearchSwipeRefreshLayout>(R.id.srlContainer).isRefreshing =
            false
        // With hasMore false, onLoadMore does nothing until a later non-empty page sets it back;
        // the last item is redrawn to show the new loading flag.
        this.hasMore = false
        this.doctorAdapter.loading = false
        doctorAdapter.notifyItemChanged(
            this.doctorAdapter.itemCount - 1
        )
    }

    override fun showFilterError(msg: String?) {
        // Shows the full-screen empty state, hides the list and collapses the app bar. The loading
        // view's retry (initLoadingView) calls refreshList.
        isLoading = false
        isRequesting = false
        val vLoading = requireView().findViewById<LogoLoadingView>(R.id.v_loading)
        vLoading.showState(LogoLoadingView.TYPE_EMPTY, getString(R.string.consultant_reload_hint))
        vLoading.visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_network_error).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.rvExperts).visibility = View.GONE
        requireView().findViewById<AppBarLayout>(R.id.appbar_layout).setExpanded(false)
    }

    override fun loadImageWithSize(url: String?, imgView: ImageView, width: Int, height: Int, ops: ImageOptions) {
        if (isAdded) {
            ImageLoader.load(requireActivity(), url, imgView, ops)
        }
    }

    override fun loadImage(url: String?, imgView: ImageView) {
        if (isAdded) {
            ImageLoader.load(requireActivity(), url, imgView, ImageOptions())
        }
    }

    /**
     * 重设筛选项UI并加载数据
     */
    private fun loadInitialData() {
        // The adapter's footer starts in its loading state.
        selectedFilter.showType.key = showTypeIndex
        // Loads the "doctor_list" conditions, the banner and the recommend list, and shows the
        // loading view. The doctor list request itself comes from refreshList in onResume.
        presenter.loadConditions("doctor_list")
        presenter.loadBanner()
        requireView().findViewById<RecommendListView>(R.id.recommendListView).loadBigShotData("")
        requireView().findViewById<LogoLoadingView>(R.id.v_loading).visibility = View.VISIBLE
        requireView().findViewById<LogoLoadingView>(R.id.v_loading).showState(LogoLoadingView.TYPE_LOADING, null)
        doctorAdapter.loading = true
    }

    /**
     * Builds the region popup's location group. With permission and a cached location it uses the
     * cached city and opens the popup. With permission but no cached location it starts locating,
     * and requestLocation's callback reopens through showRegionFilter. Without permission it shows
     * the no-location version. A true argument is only a request; it is checked against the actual
     * permission.
     */
    @SuppressLint("CheckResult")
    fun locateAndShowRegion(isLocationAuth: Boolean) {
        if (isLocationAuth) {
            val locationIsAuth = XXPermissions.isGranted(
                requireActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )

            if (locationIsAuth) {
                // 已有定位结果时不再重新定位
                if (BaiduLocationHelper.getLocation() != null) {
                    locationSubItems?.clear()
                    // The cached location fills the reusable locationItem, and its region code
                    // becomes the group's code and key. The two builders set different
                    // locationCode values, which tells the two kinds of entry apart.
                    locationItem?.code = BaiduLocationHelper.getLocation()!!.cityCode
                    locationItem?.key = BaiduLocationHelper.getLocation()!!.cityCode
                    locationItem?.value = BaiduLocationHelper.getLocation()!!.city
                    locationItem?.locationCode = "-1"
                    locationItem?.let { locationSubItems?.add(it) }

                    // 百度定位直接获取到区域信息，直接构建区域列表
                    locationRegion = locationSubItems?.let {
                        RegionItem(
                            it,
                            "定位/历史",
                            BaiduLocationHelper.getLocation()!!.regionCode,
                            BaiduLocationHelper.getLocation()!!.regionCode
                        )
                    }

                    locationRegion?.let {
                        // 上次请求定位后，已将前一次定位结果插入到 regionList 中
                        if (regionList?.isEmpty() == true || regionList?.get(0)?.value?.startsWith("定位") == false) {
                            regionList?.add(0, it)
                        }
                    }
                    showRegionPopup(isLocationAuth)
                } else {
                    requestLocation(true)
                }
            } else {
                showRegionWithoutLocation(false)
            }
        } else {
            showRegionWithoutLocation(isLocationAuth)
        }
    }

    /**
     * Reports how long the page was visible: shown at 10000 ms and hidden at 25000 ms sends
     * "15000". When the page becomes visible while resumed, onResume is called directly, which
     * repeats the refresh, payment check and visit analytics.
     */
    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isUserVisible = isVisibleToUser
        if (isVisibleToUser && isResumed) {
            visibleStartTime = System.currentTimeMillis()
        } else if (visibleStartTime != 0L) {
            val endTime = System.currentTimeMillis()
            visibleEndTime = endTime
            val stayTime = endTime - visibleStartTime
            Analytics.trackEvent(
                "app_consult_list_page|ydl_user_consult_page_stay_visit",
                stayTime.toString()
            )
        }
        if (isVisibleToUser && isResumed) {
            onResume()
        }
    }

    private fun requestLocation(isFromRegion: Boolean = false) {
        // Starts a location fix. Only the area-tab path (isFromRegion) acts on the callback,
        // opening the popup with or without location. From onResume the call only fills the cached
        // location that locateAndShowRegion reads later.
        val locationHelper = BaiduLocationHelper.instance
        val activity = requireActivity()
        locationHelper.startLocation(activity, true) {
            if (isFromRegion) {
                if (BaiduLocationHelper.getLocation() != null) {
                    showRegionFilter(true)
                } else {
                    showRegionWithoutLocation(true)
                }
            }
        }
    }

    /**
     * 展示地区筛选弹窗，首项为定位/历史
     */
    private fun showRegionPopup(isLocationAuth: Boolean) {
        // Rebuilds regionList each time: a location group from locationSubItems with null code and
        // key, then the regions from filterData. With no region chosen yet, locationRegion becomes
        // the selection shown in the popup.
        regionList?.clear()
        locationSubItems?.let {
            regionList?.add(
                RegionItem(
                    it,
                    "定位/历史",
                    null,
                    null
                )
            )
        }
        regionList?.addAll(filterData?.region ?: ArrayList())
        if (selectedFilter.region.value == null) {
            selectedFilter.region = locationRegion!!
        }
        val regionPopup: RegionPopup? = regionList?.let {
            RegionPopup(mActivity, it, selectedFilter.region, selectedFilter.sub, isLocationAuth)
        }
        regionPopup?.showAsDropDown(requireView().findViewById<View>(R.id.viewSep2))
        requireView().findViewById<View>(R.id.viewDim).visibility = View.VISIBLE
        val tvArea: AppCompatTextView = requireView().findViewById(R.id.tvArea)
        setTabState(tvArea, STATE_RESET)
        // On dismiss the dim layer is hidden, and the tab state is read from its label text: any
        // text other than the default label counts as selected.
        regionPopup?.setOnDismissListener {
            requireView().findViewById<View>(R.id.viewDim).visibility = View.INVISIBLE
            val areaView: AppCompatTextView = requireView().findViewById(R.id.tvArea)
            if (areaView.text != "城市") {
                setTabState(areaView, STATE_SELECTED)
            } else {
                setTabState(areaView, STATE_NONE)
            }
        }
        regionPopup?.setOnRegionSelectListener(object : RegionPopup.RegionSelectListener {
            override fun onRegionSelected(region: RegionItem, sub: SubItem, defaultSubItem: SubItem?) {
                // Handles a choice: stores region and sub, sets the label, syncs area chips,
                // closes the popup and reloads with the popup's default sub-item.
                selectedSubItem = defaultSubItem

                val areaView: AppCompatTextView = requireView().findViewById(R.id.tvArea)
                setTabState(areaView, STATE_RESET)
                selectedFilter.region = region
                selectedFilter.sub = sub
                // Label rule: both codes empty shows the default label; exactly one empty shows
                // the sub's text; both set shows the region's text. Each case is truncated past 4
                // characters.
                if (TextUtils.isEmpty(region.code) && TextUtils.isEmpty(sub.code)) {  // 两者均没有值时，按钮默认展示
                    requireView().findViewById<AppCompatTextView>(R.id.tvArea).text = "城市"
                } else if (TextUtils.isEmpty(region.code) || TextUtils.isEmpty(sub.code)) {
                    if (sub.value?.length ?: 0 > 4) {
                        requireView().findViewById<AppCompatTextView>(R.id.tvArea).text =
                            sub.value?.substring(0, 3) + "..."
                    } else {
                        requireView().findViewById<AppCompatTextView>(R.id.tvArea).text =
                            sub.value
                    }
                } else {
                    if (region.value?.length ?: 0 > 4) {
                        requireView().findViewById<AppCompatTextView>(R.id.tvArea).text =
                            region.value?.substring(0, 3) + "..."
                    } else {
                        requireView().findViewById<AppCompatTextView>(R.id.tvArea).text =
                            region.value
                    }
                }
                Analytics.trackEvent("app_consult_list_page|app_consult_list_area_click", region.value + "|" + sub.value)
                if (isSyntheticalSearch) {
                    Analytics.trackEvent(
                        "synthetical_search_result_page|consult_chooseItem_click",
                        "地区", region.value + "|" + sub.value
                    )
                }

                // Area chips are synced by id: a sub with a code must equal the chip id, otherwise
                // the region code is compared. A match selects the chip and sets isRegionSelected.
                // Other area chips are cleared.
                if (filterData!!.highlighter.size > 0) {
                    var i = 0
                    for (highlightItem in filterData!!.highlighter) {
                        if (highlightItem.type == "2" || highlightItem.type == "8") {
                            val linFilter2 = requireView().findViewById<LinearLayout>(R.id.lin_filter2)
                            val tv = linFilter2.getChildAt(i) as TextView
                            if (!TextUtils.isEmpty(sub.code)) {
                                if (TextUtils.equals(sub.code, highlightItem.id)) {
                                    tv.isSelected = true
                                    tv.paint.isFakeBoldText = true
                                    isRegionSelected = true
                                } else {
                                    tv.isSelected = false
                                    tv.paint.isFakeBoldText = false
                                }
                            } else if (TextUtils.equals(region.code, highlightItem.id)) {
                                tv.isSelected = true
                                tv.paint.isFakeBoldText = true
                                isRegionSelected = true
                            } else {
                                tv.isSelected = false
                                tv.paint.isFakeBoldText = false
                            }
                        }
                        i += 1
                    }
                }
                regionPopup.dismiss()
                refreshList(defaultSubItem = selectedSubItem)
            }
        })
    }

    /**
     * 未授权定位时，定位/历史中展示授权提示项
     */
    private fun showRegionWithoutLocation(isLocationAuth: Boolean) {
        // The location group gets a single prompt entry with no code or key, so the popup offers
        // to enable location instead of a city.
        locationSubItems?.clear()
        locationItem?.code = null
        locationItem?.key = null
        locationItem?.value = "开启授权，获得定位城市"
        locationItem?.locationCode = "NotAuth"
        locationItem?.let { locationSubItems?.add(it) }
        locationRegion = locationSubItems?.let {
            RegionItem(it, "定位/历史", null, null)
        }
        locationRegion?.let {
            if (regionList?.isEmpty() == true || regionList?.get(0)?.value?.startsWith("定位") == false) {
                regionList?.add(0, it)
            }
        }
        showRegionPopup(isLocationAuth)
    }

    private fun scrollToTop() {
        // From deep in the list it first jumps to position 10 and then smooth-scrolls to 0, so the
        // animation covers at most 10 rows. At position 50 the view jumps to 10 and then animates
        // to 0.
        val rvExperts = requireView().findViewById<RecyclerView>(R.id.rvExperts)
        if ((rvExperts.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() > 10) {
            rvExperts.scrollToPosition(10)  //先跳到第10个位置
            rvExperts.smoothScrollToPosition(0)  //再自然滚动到第一个
        } else {
            rvExperts.smoothScrollToPosition(0)
        }
    }

    /**
     * 地区数据存在时展示地区筛选，否则重新加载筛选数据
     */
    private fun showRegionFilter(isLocationAuth: Boolean) {
        // Region data is needed to build the popup. Without it the user gets a retry toast and the
        // conditions are requested again.
        if (filterData?.region != null) {
            locateAndShowRegion(isLocationAuth)
        } else {
            ToastUtils2.showToast("数据初始化失败，请重试")
            presenter.loadConditions("doctor_list")
        }
    }

    /**
     * Outside the synthetical mode the assistant overlay is shown again after a popup closes;
     * hideAssistant hides it before popups open.
     */
    private fun showAssistant() {
        if (!isSyntheticalSearch) {
            AssistantSingleton.getInstance().show(mActivity, "doctor_list")
        }
    }

    /**
     * 请求定位授权
     */
    private fun showLocationPermissionDialog(fromRegion: Boolean = false) {
        // Serves two callers. With fromRegion (the area tab), refusal sets refuse_already and
        // opens the no-location popup, while a grant sets whether_location_auth and opens the
        // popup with location. From onResume, refusal records the refused flag and time read by
        // isRequestPermission, and a grant starts locating. Partial grants and denials count as
        // refusal. A permanent denial opens the system settings page.
        CommonDialog(mContext).setCanceledOnTouchOutside(false).setTitle("允许“心晴”使用您的位置？")
            .setMessageText("开启定位权限将为您推荐附近的门店或咨询师").setNegativeButton("暂不") {
                if (fromRegion) {
                    Analytics.trackEvent("consult_filter_city_page|popup_icon_click", "暂不")
                    MMKV.defaultMMKV().encode("refuse_already", true)
                    showRegionFilter(false)
                } else {
                    //记录定位权限被拒绝及时间
                    MMKV.defaultMMKV().encode("LOCATION_PERMISSION_REFUSED", true)
                    MMKV.defaultMMKV()
                        .encode("LOCATION_PERMISSION_REFUSE_TIME", System.currentTimeMillis())
                }
            }.setPositiveButton(
                "授权"
            ) {
                if (XXPermissions.isGranted(
                        requireActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                ) {
                    if (fromRegion) {
                        Analytics.trackEvent("consult_filter_city_page|popup_icon_click", "授权")
                        MMKV.defaultMMKV().encode("whether_location_auth", true)
                        showRegionFilter(true)
                    } else {
                        requestLocation()
                    }
                } else {
                    XXPermissions.with(requireActivity()).permission(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                        .request(object : OnPermissionCallback {
                            override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                                if (all) { //成功授权
                                    if (fromRegion) {
                                        Analytics.trackEvent(
                                            "consult_filter_city_page|popup_icon_click",
                                            "授权"
                                        )
                                        MMKV.defaultMMKV()
                                            .encode("whether_location_auth", true)
                                        showRegionFilter(true)
                                    } else {
                                        requestLocation()
                                    }
                                } else {
                                    if (fromRegion) {
                                        showRegionFilter(false)
                                    }
                                }
                            }

                            override fun onDenied(
                                permissions: MutableList<String>,
                                never: Boolean
                            ) {
                                if (never) {
                                    ToastUtils.showShort("请到应用设置中开启定位权限以保证应用功能正常")
                                    //如果是被永久拒绝就跳转到应用权限系统设置页面
                                    XXPermissions.startPermissionActivity(
                                        requireActivity(),
                                        permissions,
                                        object : OnPermissionPageCallback {
                                            override fun onGranted() {
                                                if (fromRegion) {
                                                    showRegionFilter(true)
                                                } else {
                                                    requestLocation()
                                                }
                                            }

                                            override fun onDenied() {
                                                if (fromRegion) {
                                                    showRegionFilter(false)
                                                }
                                            }
                                        }
                                    )
                                } else {
                                    ToastUtils.showShort("请到应用设置中开启定位权限以保证应用功能正常")
                                    if (fromRegion) {
                                        showRegionFilter(false)
                                    }
                                }
                            }
                        })
                }
            }.show()
        // The shown flag is written as soon as the dialog appears, whatever the user picks. Only
        // the startup path writes it.
        if (!fromRegion) {
            //弹窗提示过用户
            MMKV.defaultMMKV().encode("LOCATION_PERMISSION_TIP_SHOWN", true)
        }
    }

    private fun showPriceSortPopup() {
        // Works on tempFilter and passes this fragment as the SortPriceListener. Without loaded
        // filters no popup is built. On dismiss, the tab state follows tempFilter.priceRanges.
        priceSortPopup = filterData?.filters?.let {
            PriceSortPopup(requireContext(), it, tempFilter, this)
        }
        priceSortPopup?.setOnDismissListener {
            if (tempFilter.priceRanges != null) {
                val tvSort: AppCompatTextView = requireView().findViewById(R.id.tvSort)
                setTabState(tvSort, STATE_SELECTED)
            } else {
                val tvSort: AppCompatTextView = requireView().findViewById(R.id.tvSort)
                setTabState(tvSort, STATE_NONE)
            }
        }
        priceSortPopup?.showAsDropDown(requireView().findViewById<View>(R.id.viewSep2))
    }

    private fun showSubjectPopup() {
        // Receives selectedFilter itself, not a copy. The background is dimmed and the assistant
        // hidden while it is open.
        val popup = SubjectPopup(mActivity, selectedFilter)
        subjectPopup = popup
        popup.setOnSubjectSelectListener(this)
        subjectPopup?.setOnDismissListener {
            requireView().findViewById<View>(R.id.viewDim).visibility = View.INVISIBLE
            showAssistant()
        }
        hideAssistant()
        subjectPopup?.showAsDropDown(requireView().findViewById<View>(R.id.viewSep2))
        val tvSubject: AppCompatTextView = requireView().findViewById(R.id.tvSubject)
        setTabState(tvSubject, STATE_RESET)
        requireView().findViewById<View>(R.id.viewDim).visibility = View.VISIBLE
    }

    /**
     * 过滤项 Filter filterPopup
     */
    private fun showFilterPopup() {
        // Copies the live filter into tempFilter. Lists are cleared and refilled, so the two
        // filters hold separate lists that share the same item objects. The scalar fields below
        // share references.
        tempFilter.categories.clear()
        // title is copied below as well, since onFilterConfirm copies tempFilter.title back.
        // Title choices therefore start from the current selection.
        tempFilter.categories.addAll(selectedFilter.categories)
        tempFilter.reorder = selectedFilter.reorder
        tempFilter.region = selectedFilter.region
        tempFilter.sub = selectedFilter.sub
        tempFilter.showType = selectedFilter.showType

        tempFilter.ages.clear()
        tempFilter.ages.addAll(selectedFilter.ages)
        tempFilter.sorStyle.clear()
        tempFilter.sorStyle.addAll(selectedFilter.sorStyle)
        tempFilter.doctorEdu.clear()
        tempFilter.doctorEdu.addAll(selectedFilter.doctorEdu)
        tempFilter.enquiries.clear()
        tempFilter.enquiries.addAll(selectedFilter.enquiries)
        tempFilter.specialityCrowd.clear()
        tempFilter.specialityCrowd.addAll(selectedFilter.specialityCrowd)
        tempFilter.others.clear()
        tempFilter.others.addAll(selectedFilter.others)
        tempFilter.title.clear()
        tempFilter.title.addAll(selectedFilter.title)
        tempFilter.priceRanges = selectedFilter.priceRanges
        tempFilter.priceRangesView = selectedFilter.priceRangesView
        // Opens only when conditions are loaded. filterData.reorder must then be non-null.
        // Otherwise the user gets a retry toast and conditions are reloaded.
        if (filterData?.filters != null) {
            val filterPopup = FilterPopup(
                mContext,
                filterData?.filters!!,
                tempFilter,
                filterData?.reorder!!
            )

            filterPopup.setOnDismissListener {
                requireView().findViewById<View>(R.id.viewDim).visibility = View.INVISIBLE
                requireView().findViewById<View>(R.id.viewDim_filter).visibility = View.GONE
                val tvFilter: AppCompatTextView = requireView().findViewById(R.id.tvFilter)
                // On dismiss the filter tab state comes from selectedFilter, including sorStyle
                // and price bounds.
                if (selectedFilter.others.size + selectedFilter.enquiries.size + selectedFilter.sorStyle.size +
                    selectedFilter.ages.size + selectedFilter.doctorEdu.size + selectedFilter.title.size +
                    selectedFilter.specialityCrowd.size > 0 ||
                    !TextUtils.isEmpty(selectedFilter.priceRanges?.min_price) ||
                    !TextUtils.isEmpty(selectedFilter.priceRanges?.max_price)
                ) {
                    setFilterTabState(tvFilter, STATE_SELECTED)
                } else {
                    setFilterTabState(tvFilter, STATE_NONE)
                }
                showAssistant()
            }
            // Turning clipping off lets the popup window extend past the screen edges.
            filterPopup.isClippingEnabled = false
            filterPopup.showAsDropDown(requireView().findViewById<View>(R.id.viewSep2))
            hideAssistant()
            filterPopup.setListener(this)
            val tvFilter: AppCompatTextView = requireView().findViewById(R.id.tvFilter)
            setFilterTabState(tvFilter, STATE_RESET)
            requireView().findViewById<View>(R.id.viewDim).visibility = View.VISIBLE
        } else {
            ToastUtils2.showToast("数据初始化失败，请重试")
            presenter.loadConditions("doctor_list")
        }
    }

    override fun onFilterConfirm() {
        val tvFilter: AppCompatTextView = requireView().findViewById(R.id.tvFilter)
        setTabState(tvFilter, STATE_RESET)
        // The joined string keeps a slot for each group: showType "A", enquiry "e1", no ages or
        // education, and others "o1","o2" give "A,e1,,,o1,o2".
        trackParams.put(
            "filtrate_second",
            "${tempFilter.showType.value}," + "${tempFilter.enquiries.map { it.value }.joinToString(",")}," +
                    "${tempFilter.ages.map { it.value }.joinToString(",")}," +
                    "${tempFilter.doctorEdu.map { it.value }.joinToString(",")}," +
                    tempFilter.others.map { it.value }.joinToString(",")
        )
        EventTrackUtils.track("Filtrate", trackParams)
        if (tempFilter.specialityCrowd.size > 0) {
            val labels = tempFilter.specialityCrowd.joinToString(",") { crowd ->
                crowd.value ?: ""
            }
            Analytics.trackPageEvent(
                "consult_filter_page",
                "goodat_crowd_click", labels, "app", ""
            )
        }

        if (isSyntheticalSearch) {
            Analytics.trackEvent(
                "synthetical_search_result_page|consult_chooseItem_click", "筛选",
                "${tempFilter.showType.value}," + "${tempFilter.enquiries.map { it.value }.joinToString(",")}," +
                        "${tempFilter.ages.map { it.value }.joinToString(",")}," +
                        "${tempFilter.doctorEdu.map { it.value }.joinToString(",")}," +
                        tempFilter.others.map { it.value }.joinToString(",")
            )
        }

        // Only showType, the multi-select lists, price and reorder are copied back; region and sub
        // in selectedFilter stay as they were.
        selectedFilter.showType = tempFilter.showType

        selectedFilter.enquiries.clear()
        selectedFilter.enquiries.addAll(tempFilter.enquiries)
        selectedFilter.sorStyle.clear()
        selectedFilter.sorStyle.addAll(tempFilter.sorStyle)
        selectedFilter.ages.clear()
        selectedFilter.ages.addAll(tempFilter.ages)
        selectedFilter.doctorEdu.clear()
        selectedFilter.doctorEdu.addAll(tempFilter.doctorEdu)
        selectedFilter.specialityCrowd.clear()
        selectedFilter.specialityCrowd.addAll(tempFilter.specialityCrowd)
        selectedFilter.others.clear()
        selectedFilter.others.addAll(tempFilter.others)
        selectedFilter.title.clear()
        selectedFilter.title.addAll(tempFilter.title)
        selectedFilter.priceRanges = tempFilter.priceRanges
        selectedFilter.priceRangesView = tempFilter.priceRangesView
        selectedFilter.reorder = tempFilter.reorder
        updateFilterTitle()
        // Chips are matched by visible text against the chosen others' values. Every chip is
        // cleared first, so the highlight pass runs after it.
        updateQuickFilterOthers(selectedFilter.others)
        // Runs on the main thread, so the runOnUiThread blocks inside it run at once. For each
        // highlighter entry, the "deselect" change is made before any "select" change, so a match
        // ends selected.
        refreshQuickFilterHighlight()
        // Reloads the first page with the newly confirmed filter.
        refreshList()
    }

    /**
     * 更新快捷筛选栏高亮状态（在主线程执行）
     */
    private fun refreshQuickFilterHighlight() {
        // Re-highlights chip types "4" to "7" from selectedFilter. Enquiries are compared by
        // value1, ages by value, and others and titles by key, each against the chip id. Chip i is
        // child i of the row.
        if (filterData!!.highlighter.size > 0) {
            for (i in 0 until filterData!!.highlighter.size) {
                if (filterData!!.highlighter[i].type == "4") {
                    val linFilter2 = requireView().findViewById<LinearLayout>(R.id.lin_filter2)
                    val tv = linFilter2.getChildAt(i) as TextView
                    mActivity.runOnUiThread {
                        tv.isSelected = false
                        tv.paint.isFakeBoldText = false
                    }
                    for (enquiry in selectedFilter.enquiries) {
                        if (TextUtils.equals(enquiry.value1.toString(), filterData!!.highlighter[i].id)) {
                            mActivity.runOnUiThread {
                                tv.isSelected = true
                                tv.paint.isFakeBoldText = true
                            }
                            break
                        }
                    }
                }

                if (filterData!!.highlighter[i].type == "5") {
                    val linFilter2 = requireView().findViewById<LinearLayout>(R.id.lin_filter2)
                    val tv = linFilter2.getChildAt(i) as TextView
                    mActivity.runOnUiThread {
                        tv.isSelected = false
                        tv.paint.isFakeBoldText = false
                    }
                    for (age in selectedFilter.ages) {
                        if (TextUtils.equals(age.value.toString(), filterData!!.highlighter[i].id)) {
                            mActivity.runOnUiThread {
                                tv.isSelected = true
                                tv.paint.isFakeBoldText = true
                            }
                            break
                        }
                    }
                }

                if (filterData!!.highlighter[i].type == "6") {
                    val linFilter2 = requireView().findViewById<LinearLayout>(R.id.lin_filter2)
                    val tv = linFilter2.getChildAt(i) as TextView
                    mActivity.runOnUiThread {
                        tv.isSelected = false
                        tv.paint.isFakeBoldText = false
                    }
                    for (other in selectedFilter.others) {
                        if (TextUtils.equals(other.key.toString(), filterData!!.highlighter[i].id)) {
                            mActivity.runOnUiThread {
                                tv.isSelected = true
                                tv.paint.isFakeBoldText = true
                            }
                            break
                        }
                    }
                }

                if (filterData!!.highlighter[i].type == "7") {
                    val linFilter2 = requireView().findViewById<LinearLayout>(R.id.lin_filter2)
                    val tv = linFilter2.getChildAt(i) as TextView
                    mActivity.runOnUiThread {
                        tv.isSelected = false
                        tv.paint.isFakeBoldText = false
                    }
                    for (titleItem in selectedFilter.title) {
                        if (TextUtils.equals(titleItem.key.toString(), filterData!!.highlighter[i].id)) {
                            mActivity.runOnUiThread {
                                tv.isSelected = true
                                tv.paint.isFakeBoldText = true
                            }
                            break
                        }
                    }
                }
            }
        }
    }

    private fun updateQuickFilterOthers(others: List<FilterItem>) {
        // Every chip is cleared, whatever its type. Then each chip whose text equals the value of
        // an item in others is selected again.
        val linFilter2 = requireView().findViewById<LinearLayout>(R.id.lin_filter2)
        if (linFilter2.childCount > 0) {
            for (i in 0 until requireView().findViewById<LinearLayout>(R.id.lin_filter2).childCount) {
                val tv = linFilter2.getChildAt(i) as TextView
                tv.isSelected = false
                tv.paint.isFakeBoldText = false
            }

            for (other in others) {
                for (i in 0 until requireView().findViewById<LinearLayout>(R.id.lin_filter2).childCount) {
                    val tv = linFilter2.getChildAt(i) as TextView
                    if (tv.text == other.value) {
                        tv.isSelected = true
                        tv.paint.isFakeBoldText = true
                    }
                }
            }
        }
    }

    override fun onClick(view: View?) {
        // The four tab clicks record filtrate_first, hide the keyboard, collapse the app bar and
        // post the popup to open 300 ms later, so it opens after the collapse has started.
        when (view?.id) {
            R.id.image_scroll_top -> {
                scrollToTop()
            }
            R.id.tvSubject -> {
                trackParams.put("filtrate_first", "主题")
                hideSoftInput()
                requireView().findViewById<AppBarLayout>(R.id.appbar_layout).setExpanded(false)
                requireView().findViewById<AppBarLayout>(R.id.appbar_layout).postDelayed(
                    { showSubjectPopup() },
                    300
                )
            }
            R.id.tvArea -> {
                trackParams.put("filtrate_first", "地区")
                hideSoftInput()
                requireView().findViewById<AppBarLayout>(R.id.appbar_layout).setExpanded(false)
                requireView().findViewById<AppBarLayout>(R.id.appbar_layout)
                    .postDelayed({ onAreaTabClick() }, 300)
            }
            R.id.tvSort -> {
                trackParams.put("filtrate_first", "排序")
                hideSoftInput()
                requireView().findViewById<AppBarLayout>(R.id.appbar_layout).setExpanded(false)
                requireView().findViewById<AppBarLayout>(R.id.appbar_layout)
                    .postDelayed(
                        {
                            val tvSort: AppCompatTextView = requireView().findViewById(R.id.tvSort)
                            setTabState(tvSort, STATE_RESET)
                            Analytics.trackEvent("consult_filter_price_page|price_type_click")
                            showPriceSortPopup()
                        }, 300
                    )
            }
            R.id.tvFilter -> {
                trackParams.put("filtrate_first", "筛选")
                hideSoftInput()
                requireView().findViewById<AppBarLayout>(R.id.appbar_layout).setExpanded(false)
                requireView().findViewById<AppBarLayout>(R.id.appbar_layout)
                    .postDelayed(
                        { showFilterPopup() }, 300
                    )
            }
            R.id.tv_guide -> {
                Analytics.trackEvent("app_consult_list_page|app_consult_list_consult_guide_click ")
                // Opens the consultation guide page under AppConfig.H5_URL in NewH5Activity with
                // the menu shown.
                val h5Params = H5Params(
                    AppConfig.H5_URL + "help/consultation/",
                    "咨询指南"
                )
                h5Params.isShowMenu = true
                NewH5Activity.launch(context, h5Params)
            }
            R.id.btn_call -> {
                Analytics.trackEvent("app_consult_list_page|app_consult_list_online_customer_click")
                ServiceProvider.getService(IImService::class.java).startP2PXiaoYi(mContext)
            }
            R.id.rl_search -> {
                // Goes to hot search with the search box's current (possibly rotating) text and
                // the header values; analytics record its hint.
                Analytics.trackEvent(
                    "app_consult_list_page|ydl_user_consult_search_click",
                    requireView().findViewById<TextView>(R.id.tv_search_content).hint.toString()
                )
                ARouter.getInstance().build("/consult/hot_search_old")
                    .withString(
                        HOT_SEARCH_DOCTOR_NAME,
                        requireView().findViewById<TextView>(R.id.tv_search_content).text.toString()
                    ).withString(
                        "headerPage",
                        headerPage
                    )
                    .withString(
                        "headerPosition",
                        headerPosition
                    )
                    .navigation()
            }
        }
    }

    /**
     * 地区 tab 点击：根据定位权限与之前的选择决定是否弹出授权提示
     */
    private fun onAreaTabClick() {
        // Without permission, the earlier grant flag is checked first, then the refusal flag, and
        // only then is the prompt shown. showRegionFilter(true) still rechecks the real permission
        // in locateAndShowRegion, so a revoked grant falls back to the no-location popup.
        if (!XXPermissions.isGranted(
                requireActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        ) {
            if (MMKV.defaultMMKV().decodeBool("whether_location_auth")) {
                showRegionFilter(true)
            } else if (MMKV.defaultMMKV().decodeBool("refuse_already")) {
                showRegionFilter(false)
            } else {
                showLocationPermissionDialog(true)
            }
        } else {
            showRegionFilter(true)
        }
    }

    private fun refreshList(isShowRefresh: Boolean? = true, defaultSubItem: SubItem? = null) {
        // Drops the store card so the new first page starts without one until showRecommendStore
        // arrives again.
        recommendItems.clear()
        val refreshLayout: SwipeRefreshLayout =
            requireView().findViewById<ExpertSearchSwipeRefreshLayout>(R.id.srlContainer)
        // isShowRefresh defaults to true. Pull and retry paths pass false because the spinner is
        // already running or the loading view is shown.
        refreshLayout.isRefreshing = isShowRefresh!!

        val realSearchWord =
            requireView().findViewById<TextView>(R.id.tv_search_content).text.toString()
        // Outside the synthetical mode both branches clear searchWord, so text in the search box
        // never reaches the request. The synthetical mode keeps the word set in initView or by the
        // header click.
        if (!isSyntheticalSearch) {
            if (realSearchWord.trim().isNotEmpty()) {
                selectedFilter.searchWord = null
            } else {
                selectedFilter.searchWord = null
            }
        }

        // Resets the endless listener's page count so later load-more triggers start from the new
        // first page.
        onScrollListener.resetState()
        // The first page is in flight: no load-more asks for it again before it is shown.
        isLoading = true
        // A null extras marks the request as a first page, which showLoadMoreError also reads. The
        // list is scrolled back to the top.
        presenter.extras = null
        presenter.loadExpertList(
            selectedFilter,
            presenter.extras,
            null,
            headerPage,
            headerPosition,
            !isSyntheticalSearch,
            defaultSubItem
        )
        presenter.loadBanner()
        requireView().findViewById<RecyclerView>(R.id.rvExperts).scrollToPosition(0)
    }

    private fun hideAssistant() {
        if (!isSyntheticalSearch) {
            AssistantSingleton.getInstance().hide()
        }
    }

    /**
     * Styles for the filter tab; they differ from setTabState only in the arrow icons. STATE_NONE
     * is also bold, so only colour and icon separate it from the other two, and SELECTED and RESET
     * look identical.
     */
    private fun setFilterTabState(view: TextView, state: Int) {
        when (state) {
            STATE_NONE -> {
                view.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                view.setTextColor(ContextCompat.getColor(mContext, R.color.platform_color_242424))
                view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_up_gray, 0)
            }
            STATE_SELECTED -> {
                view.typeface = Typeface.DEFAULT_BOLD
                view.setTextColor(ContextCompat.getColor(mContext, R.color.platform_main_theme))
                view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down_blue, 0)
            }
            STATE_RESET -> {
                view.typeface = Typeface.DEFAULT_BOLD
                view.setTextColor(ContextCompat.getColor(mContext, R.color.platform_main_theme))
                view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down_blue, 0)
            }
        }
    }

    private fun setTabState(view: TextView, state: Int) {
        when (state) {
            STATE_NONE -> {
                view.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                view.setTextColor(ContextCompat.getColor(mContext, R.color.platform_color_242424))
                view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.consult_ic_arrow_drwn_gray, 0)
            }
            STATE_SELECTED -> {
                view.typeface = Typeface.DEFAULT_BOLD
                view.setTextColor(ContextCompat.getColor(mContext, R.color.platform_main_theme))
                view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.consult_ic_arrow_drwn_en, 0)
            }
            STATE_RESET -> {
                view.typeface = Typeface.DEFAULT_BOLD
                view.setTextColor(ContextCompat.getColor(mContext, R.color.platform_main_theme))
                view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.consult_ic_arrow_drwn_en, 0)
            }
        }
    }

    private fun hideSoftInput() {
        // Hides the keyboard only when some view has focus, because the window token comes from
        // that view.
        val focusView = mActivity.currentFocus
        if (focusView != null) {
            val inputMethodManager =
                mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(focusView.windowToken, 0)
        }
    }

    private fun initLoadingView() {
        // Retry hides the list, shows the loading animation and reloads the first page without the
        // spinner. Back does nothing.
        requireView().findViewById<LogoLoadingView>(R.id.v_loading)
            .setListener(object : LogoLoadingView.LoadingActionListener {
                override fun onResetClick() {
                    requireView().findViewById<RecyclerView>(R.id.rvExperts).visibility = View.GONE
                    requireView().findViewById<LogoLoadingView>(R.id.v_loading).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.ll_network_error).visibility = View.GONE
                    requireView().findViewById<LogoLoadingView>(R.id.v_loading).showState(LogoLoadingView.TYPE_LOADING, null)
                    refreshList(false)
                }

                override fun onBackClick() {}
            })
    }

    /**
     * 事件接收函数，收到标记后补报列表访问事件
     */
    fun onEvent(event: SignEvent) {
        // EventBus calls this method, which is registered in initView. An empty sign is ignored.
        // When a page has already been shown, the visit event is sent again with the new sign and
        // the stored ids.
        if (!TextUtils.isEmpty(event.sign)) {
            eventSign = event.sign
            if (!TextUtils.isEmpty(lastDoctorIds)) {
                Analytics.trackPageEvent(
                    "consult_counselor_list_page",
                    "consult_counselor_list_page_visit",
                    lastDoctorIds,
                    eventSign,
                    "app"
                )
            }
        }
    }

    override fun onRefresh() {
        // The pull gesture already shows the spinner, so refreshList gets false. The recommend
        // list is reloaded too.
        refreshList(false, selectedSubItem)
        requireView().findViewById<RecommendListView>(R.id.recommendListView).loadBigShotData("")
    }

    /**
     * HOT_SEARCH_DOCTOR_NAME is the route extra key for the search text. The STATE_ values select
     * tab styles. shouldRefreshOnResume is shared by all instances: a false value skips one resume
     * refresh and is then reset to true.
     */
    companion object {
        const val HOT_SEARCH_DOCTOR_NAME = "hot_search_doctor_name"
        private const val STATE_NONE = 0
        private const val STATE_SELECTED = 1
        private const val STATE_RESET = 2
        var shouldRefreshOnResume = true
    }

}
