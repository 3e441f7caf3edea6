/*
 * Shows a recommendation header in two parts: a ViewPager of topic entries laid out two per row,
 * with up to four on the first page and the rest on a second, and below it a list of doctor banner
 * rows. loadBigShotData fetches the data on an IO thread. On the main thread it refills
 * sceneSpecialTopics and doctorSpecialTopics and calls refreshViews, which sets the pager height,
 * builds the pages and adds the banner rows. Child views are looked up through findCachedView,
 * whose map keeps each found view until clearViewCache runs. While the pager scrolls away from
 * page 0, its height is blended between the two page heights, and drags are reported to an
 * optional OnDragStateListener.
 */
package com.welreno.consultant.ui.view.topView

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.tamsiree.rxkit.RxImageTool
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.welreno.consultant.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import model.BigShotData
import model.QuestionChain
import model.TopicBean
import com.welreno.consultant.model.SearchApi

/**
 * 顶部TopView
 */
class RecommendListView : LinearLayout {
    /**
     * Context from whichever constructor ran; every child view is built with it, so the build
     * steps below only run while it is set.
     */
    private var hostContext: Context? = null


    /**
     * Topic entries from the last successful load; indices 0 to 3 go on page one and the rest on
     * page two.
     */
    private var sceneSpecialTopics = ArrayList<QuestionChain>()
    /**
     * Page views built by buildPages and handed out by index by RecommendViewPagerAdapter; cleared
     * and refilled on each build.
     */
    private var pagerList = ArrayList<LinearLayout>()
    /**
     * Doctor banner data; only counts from 1 to 6 produce rows in addDoctorViews.
     */
    private var doctorSpecialTopics = ArrayList<TopicBean>()
    /**
     * Pager heights in pixels for page one and page two; onPageScrolled blends between them.
     */
    private var firstPageHeight = 0
    private var secondPageHeight = 0

    /**
     * Banner height in pixels, converted from the dp value in the response and passed to each
     * banner row.
     */
    private var singleDoctorHeight = 0
    /**
     * Set through setDragListener; while it is null, drag changes are not reported.
     */
    private var dragListener: OnDragStateListener? = null
    /**
     * Dot sizes in pixels: the selected dot is 10dp wide, both dots are 4dp tall, and the
     * unselected dot is 4dp square.
     */
    private val selectedIndicatorWidth = RxImageTool.dip2px(10f)
    private val indicatorSize = RxImageTool.dip2px(4f)

    /**
     * Receives true while a finger moves on the pager, and false when the finger lifts or the
     * gesture is cancelled.
     */
    interface OnDragStateListener {
        fun onDragStateChanged(dragging: Boolean)
    }


    /**
     * Kotlin runs property initializers, viewCache among them, before any constructor body, so
     * initView can already use findCachedView.
     */
    constructor(context: Context) : super(context) {
        hostContext = context
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        hostContext = context
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        hostContext = context
        initView()
    }

    /**
     * Inflates the shared layout into this view and hides the pager, its indicator and the banner
     * list until loadBigShotData supplies data for them.
     */
    private fun initView() {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL
        View.inflate(hostContext, R.layout.consultant_expert_search_top_all_view, this)
        val viewPager = findCachedView(R.id.recommendViewPager) as ViewPager
        viewPager.visibility = View.GONE
        val pagerIndicator = findCachedView(R.id.recommendViewPagerIndicator) as LinearLayout
        pagerIndicator.visibility = View.GONE
        val itemListView = findCachedView(R.id.itemListView) as LinearLayout
        itemListView.visibility = View.GONE
    }

    /**
     * Wires the pager's touch and page listeners; it runs at the end of buildPages, after
     * firstPageHeight and secondPageHeight are known.
     */
    private fun initListeners() {
        val viewPager = findCachedView(R.id.recommendViewPager) as ViewPager
        viewPager.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event?.action) {
                    MotionEvent.ACTION_MOVE -> {
                        dragListener?.onDragStateChanged(true)
                    }
                    MotionEvent.ACTION_UP -> {
                        // "手指离开屏幕"
                        dragListener?.onDragStateChanged(false)
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        dragListener?.onDragStateChanged(false)
                    }
                }
                // Returning false leaves the event unconsumed, so the ViewPager still does its own
                // swiping.
                return false
            }
        })
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Only a scroll between page 0 and page 1 reports position 0, so the height is
                // blended there. With heights of 131dp and 71dp, an offset of 0.5 makes the pager
                // about 101dp tall.
                if (position == 0) {
                    val layoutParams = viewPager.layoutParams
                    layoutParams.height = (firstPageHeight + (secondPageHeight - firstPageHeight) * positionOffset).toInt()
                    viewPager.layoutParams = layoutParams
                }
            }

            override fun onPageSelected(position: Int) {
                // Moves the highlighted dot to the page now shown.
                setSelectedIndex(position)
            }
        })
    }

    // 每个页面的view数据
    private fun createPageLayout(mContext: Context, mHeight: Int, mOrientation: Int): LinearLayout {
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, mHeight)
        // Used both for whole pages and for each 60dp row of two items.
        return LinearLayout(mContext).apply {
            this.layoutParams = layoutParams
            this.orientation = mOrientation
        }
    }

    /**
     * Rebuilds pagerList from sceneSpecialTopics, attaches a fresh adapter, and shows the dot
     * indicator only when a second page exists.
     */
    private fun buildPages() {
        hostContext?.let { mContext ->
            pagerList.clear()
            // 最多四个入口
            val firstPageCount = min(sceneSpecialTopics.size + 1, 5)
            // Integer division runs before the float multiply. With 3 topics, firstPageCount is 4
            // and the page is 4/2*60 = 120dp. With 1 or 2 topics it is 60dp. From 4 topics on, min
            // caps the count at 5, giving 5/2*60 = 120dp.
            val firstPageLayout = createPageLayout(mContext, RxImageTool.dip2px(firstPageCount / 2 * 60.toFloat()), LinearLayout.VERTICAL)
            // 第一页第一组
            for (i in 0 until min(sceneSpecialTopics.size, 4) step 2) {
                // Each row is a horizontal 60dp strip holding topic i and, if it exists, topic
                // i+1. The left item gets 15dp start padding and the right one none, so the pair
                // shares a single gap.
                val pageIterator = createPageLayout(mContext, RxImageTool.dip2px(60.toFloat()), LinearLayout.HORIZONTAL)
                pageIterator.addView(RecommendItemView(mContext).apply {
                    setPadding(RxImageTool.dip2px(15.toFloat()), RxImageTool.dip2px(9.toFloat()), RxImageTool.dip2px(15.toFloat()), RxImageTool.dip2px(11.toFloat()))
                    setData(sceneSpecialTopics[i])
                })
                // With an odd count, the last row holds one item.
                if (i + 1 < sceneSpecialTopics.size) {
                    pageIterator.addView(RecommendItemView(mContext).apply {
                        setPadding(0, RxImageTool.dip2px(9.toFloat()), RxImageTool.dip2px(15.toFloat()), RxImageTool.dip2px(11.toFloat()))
                        setData(sceneSpecialTopics[i + 1])
                    })
                }
                firstPageLayout.addView(pageIterator)
            }
            pagerList.add(firstPageLayout)
            // Counts the topics past the fourth plus one, so the integer halving rounds the row
            // count up: 5 or 6 topics give 1 row, 7 or 8 give 2 rows.
            val secondPageHomeCount = sceneSpecialTopics.size - 4 + 1
            // The extra 11dp matches the bottom space that updateViewPagerHeight adds to
            // firstPageHeight. This height is computed even with four or fewer topics, when no
            // second page is built.
            secondPageHeight = RxImageTool.dip2px(secondPageHomeCount / 2 * 60.toFloat()) + RxImageTool.dip2px(11.toFloat())
            // 有第二页
            if (sceneSpecialTopics.size > 4) {
                val secondPageLayout = createPageLayout(mContext, RxImageTool.dip2px(secondPageHomeCount / 2 * 60.toFloat()), LinearLayout.VERTICAL)
                // Same pairing as on the first page, starting from index 4.
                for (i in 4 until sceneSpecialTopics.size step 2) {
                    val pageIterator = createPageLayout(mContext, RxImageTool.dip2px(60.toFloat()), LinearLayout.HORIZONTAL)
                    pageIterator.addView(RecommendItemView(mContext).apply {
                        setPadding(RxImageTool.dip2px(15.toFloat()), RxImageTool.dip2px(9.toFloat()), RxImageTool.dip2px(15.toFloat()), RxImageTool.dip2px(11.toFloat()))
                        setData(sceneSpecialTopics[i])
                    })
                    if (i + 1 < sceneSpecialTopics.size) {
                        pageIterator.addView(RecommendItemView(mContext).apply {
                            setPadding(0, RxImageTool.dip2px(9.toFloat()), RxImageTool.dip2px(15.toFloat()), RxImageTool.dip2px(11.toFloat()))
                            setData(sceneSpecialTopics[i + 1])
                        })
                    }
                    secondPageLayout.addView(pageIterator)
                }
                pagerList.add(secondPageLayout)
            }
            val viewPager = findCachedView(R.id.recommendViewPager) as ViewPager
            // A new adapter is needed because pagerList was rebuilt; setting currentItem to 0
            // returns to the first page after a reload.
            viewPager.adapter = RecommendViewPagerAdapter()
            viewPager.currentItem = 0
            // The indicator has exactly two dots, matching at most two pages.
            if (sceneSpecialTopics.size <= 4) {
                val pagerIndicatorView = findCachedView(R.id.recommendViewPagerIndicator) as LinearLayout
                pagerIndicatorView.visibility = View.GONE
            } else {
                val pagerIndicatorView = findCachedView(R.id.recommendViewPagerIndicator) as LinearLayout
                pagerIndicatorView.visibility = View.VISIBLE
                setSelectedIndex(0)
            }
            initListeners()
        }

    }

    /**设置viewPager的高度*/
    private fun setViewPagerCustomHeight(mHeight: Int) {
        // Replaces the pager's layout params outright, with MATCH_PARENT width and the given pixel
        // height.
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            height = mHeight
        }
        val viewPager = findCachedView(R.id.recommendViewPager) as ViewPager
        viewPager.layoutParams = layoutParams
    }

    /**设置pager小的点点*/
    private fun setSelectedIndex(index: Int) {
        // Any index other than 0 highlights the right dot. The selected dot becomes a 10dp-wide
        // pill and the other a 4dp square, while the left dot keeps a 6dp right margin as the gap
        // between them.
        if (index == 0) {
            val firstIndicator = findCachedView(R.id.leftIndicator)
            val firstLP = LayoutParams(selectedIndicatorWidth, indicatorSize)
            firstIndicator!!.layoutParams = firstLP
            // LinearLayout.LayoutParams extends MarginLayoutParams, so this cast holds for the
            // params just set.
            val firstMarginLP = firstIndicator.layoutParams as MarginLayoutParams
            firstMarginLP.rightMargin = RxImageTool.dip2px(6f)
            firstIndicator.layoutParams = firstMarginLP
            firstIndicator.setBackgroundResource(R.drawable.consultant_indicator_selected)
            val secondIndicator = findCachedView(R.id.rightIndicator)
            val secondLP = LayoutParams(indicatorSize, indicatorSize)
            secondIndicator!!.layoutParams = secondLP
            secondIndicator.setBackgroundResource(R.drawable.consultant_indicator_unselected)
        } else {
            val firstIndicator = findCachedView(R.id.leftIndicator)
            val firstLP = LayoutParams(indicatorSize, indicatorSize)
            firstIndicator!!.layoutParams = firstLP
            val firstMarginLP = firstIndicator.layoutParams as MarginLayoutParams
            firstMarginLP.rightMargin = RxImageTool.dip2px(6f)
            firstIndicator.layoutParams = firstMarginLP
            firstIndicator.setBackgroundResource(R.drawable.consultant_indicator_unselected)
            val secondIndicator = findCachedView(R.id.rightIndicator)
            val secondLP = LayoutParams(selectedIndicatorWidth, indicatorSize)
            secondIndicator!!.layoutParams = secondLP
            secondIndicator.setBackgroundResource(R.drawable.consultant_indicator_selected)
        }
    }

    /**
     * view pageAdapter
     */
    inner class RecommendViewPagerAdapter : PagerAdapter() {

        /**
         * Hands out the page built for this index instead of inflating one. destroyItem detaches
         * it again, so the same instance can be added back later.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val ll = pagerList[position]
            container.addView(ll)
            return ll
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun getCount(): Int {
            return pagerList.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // Each page is its own key, so an identity check matches a view to its page.
            return view === `object`
        }
    }

    /**
     * Adds banner rows in list order. One to three items fill a single row; 4 make two rows of
     * two, 5 a row of three and then two, and 6 two rows of three. Other counts add nothing.
     * loadBigShotData empties the list view first, so rows do not pile up across loads.
     */
    private fun addDoctorViews() {
        val itemListView = findCachedView(R.id.itemListView) as LinearLayout
        itemListView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        hostContext?.let { mContext ->
            if (doctorSpecialTopics.isNotEmpty()) {
                when (doctorSpecialTopics.size) {
                    1 -> {
                        itemListView.addView(BigShotOneView(mContext, singleDoctorHeight).apply {
                            setUrl(doctorSpecialTopics[0])
                        })
                    }
                    2 -> {
                        itemListView.addView(BigShotTwoView(mContext, singleDoctorHeight).apply {
                            bindBanners(doctorSpecialTopics[0], doctorSpecialTopics[1])
                        })
                    }
                    3 -> {
                        itemListView.addView(BigShotThreeView(mContext, singleDoctorHeight).apply {
                            bindBanners(doctorSpecialTopics[0], doctorSpecialTopics[1], doctorSpecialTopics[2])
                        })
                    }
                    4 -> {
                        // The first row's layout params are read as MarginLayoutParams and given a
                        // 10dp bottom margin to separate it from the second row; the 5 and 6 cases
                        // do the same.
                        val firstTow = BigShotTwoView(mContext, singleDoctorHeight)
                        (firstTow.layoutParams as MarginLayoutParams).apply {
                            bottomMargin = RxImageTool.dip2px(10f)
                            firstTow.layoutParams = this
                        }

                        val secondTow = BigShotTwoView(mContext, singleDoctorHeight)
                        firstTow.bindBanners(doctorSpecialTopics[0], doctorSpecialTopics[1])
                        secondTow.bindBanners(doctorSpecialTopics[2], doctorSpecialTopics[3])
                        itemListView.addView(firstTow)
                        itemListView.addView(secondTow)
                    }
                    5 -> {
                        val firstThree = BigShotThreeView(mContext, singleDoctorHeight)
                        (firstThree.layoutParams as MarginLayoutParams).apply {
                            bottomMargin = RxImageTool.dip2px(10f)
                            firstThree.layoutParams = this
                        }
                        val secondTow = BigShotTwoView(mContext, singleDoctorHeight)
                        firstThree.bindBanners(doctorSpecialTopics[0], doctorSpecialTopics[1], doctorSpecialTopics[2])
                        secondTow.bindBanners(doctorSpecialTopics[3], doctorSpecialTopics[4])
                        itemListView.addView(firstThree)
                        itemListView.addView(secondTow)
                    }
                    6 -> {
                        val firstThree = BigShotThreeView(mContext, singleDoctorHeight)
                        (firstThree.layoutParams as MarginLayoutParams).apply {
                            bottomMargin = RxImageTool.dip2px(10f)
                            firstThree.layoutParams = this
                        }
                        val secondTow = BigShotThreeView(mContext, singleDoctorHeight)
                        firstThree.bindBanners(doctorSpecialTopics[0], doctorSpecialTopics[1], doctorSpecialTopics[2])
                        secondTow.bindBanners(doctorSpecialTopics[3], doctorSpecialTopics[4], doctorSpecialTopics[5])
                        itemListView.addView(firstThree)
                        itemListView.addView(secondTow)
                    }
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    fun loadBigShotData(cateId: String) {
        // The entrance parameter is sent only for a non-empty cateId; otherwise the request
        // carries no parameters.
        val params = HashMap<String, String>().apply {
            if (!TextUtils.isEmpty(cateId)) {
                put("entrance", cateId)
            }
        }

        // The request runs on an IO thread, and resultJavaData turns the response into
        // BigShotData. Results are handled on the main thread because they change views, and
        // failures go to ToastErrorConsumer.
        SearchApi.searchApi.getBigShotData(params)
                .subscribeOn(Schedulers.io())
                .compose(RxTransformers.resultJavaData<BigShotData>())
                .map {
                    it
                }
                .filter {
                    true
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Both lists and the old banner rows are cleared first, so a reload replaces
                    // the previous content instead of adding to it.
                    sceneSpecialTopics.clear()
                    doctorSpecialTopics.clear()
                    val itemListView = findCachedView(R.id.itemListView) as LinearLayout
                    itemListView.removeAllViews()
                    hostContext?.let { hostContext ->
                        if (it.sceneSpecialTopics.size == 0) {
                            val findViewById = findCachedView(R.id.recommendViewPager) as ViewPager
                            findViewById.visibility = View.GONE
                            val pagerIndicator = findCachedView(R.id.recommendViewPagerIndicator) as LinearLayout
                            pagerIndicator.visibility = View.GONE
                        } else {
                            sceneSpecialTopics.addAll(it.sceneSpecialTopics)
                            val findViewById = findCachedView(R.id.recommendViewPager) as ViewPager
                            findViewById.visibility = View.VISIBLE
                            // The indicator is shown here, but buildPages hides it again when
                            // there are four or fewer topics.
                            val pagerIndicator = findCachedView(R.id.recommendViewPagerIndicator) as LinearLayout
                            pagerIndicator.visibility = View.VISIBLE
                        }
                        if (it.doctorSpecialTopics.size == 0) {
                            itemListView.visibility = View.GONE
                        } else {
                            doctorSpecialTopics.addAll(it.doctorSpecialTopics)
                            itemListView.visibility = View.VISIBLE
                        }
                        // Converted to pixels before refreshViews, because addDoctorViews passes
                        // it to each banner row.
                        singleDoctorHeight = RxImageTool.dip2px(it.singleDoctorHeight)
                        refreshViews()
                    }
                }, ToastErrorConsumer())
    }

    /**
     * The pager height is set before buildPages, so firstPageHeight is ready when the scroll
     * listener reads it. An empty topic list leaves the old pages in place but hidden.
     */
    private fun refreshViews() {
        if (sceneSpecialTopics.isNotEmpty()) {
            updateViewPagerHeight(sceneSpecialTopics.size)
            buildPages()
        }
        if (doctorSpecialTopics.isNotEmpty()) {
            addDoctorViews()
        }
    }

    // 少于四个入口时按行数计算高度，否则固定两行
    private fun updateViewPagerHeight(sceneSpecialTopicsSize: Int) {
        when {
            sceneSpecialTopicsSize < 4 -> {
                // Uses (size+1)/2 rows so the count rounds up: 1 topic gives 1*60+11 = 71dp, and 3
                // topics give 2*60+11 = 131dp. It reads sceneSpecialTopics.size, which equals the
                // argument when called from refreshViews.
                firstPageHeight = RxImageTool.dip2px((sceneSpecialTopics.size + 1) / 2 * 60.toFloat() + 11.toFloat())
                setViewPagerCustomHeight(firstPageHeight)
            }
            else -> {
                // Four or more topics fill two rows on page one, so the height is 2*60+11 = 131dp.
                firstPageHeight = RxImageTool.dip2px(60 * 2 + 11.toFloat())
                setViewPagerCustomHeight(firstPageHeight)
            }
        }
    }

    private fun min(first: Int, second: Int): Int {
        // On a tie it returns second, which equals first.
        return if (first >= second) second else first
    }

    fun setDragListener(listener: OnDragStateListener?) {
        // A null argument is ignored, so a listener, once set, stays until another one replaces
        // it.
        if (listener != null) {
            this.dragListener = listener
        }
    }

    /**
     * 清除View的缓存
     */
    fun clearViewCache() {
        // Cached references are not checked again, so this must run whenever the child views are
        // replaced.
        viewCache.clear()
    }

    private var viewCache = mutableMapOf<Int, View?>()
    /**
     * On the first request, looks the view up with findViewById. A found view is stored and
     * returned directly from inside the lambda. A missing view makes getOrPut store null, which a
     * later call treats as absent and looks up again, and the final read then returns null.
     */
    fun findCachedView(viewId: Int): View? {
        viewCache.getOrPut(viewId) {
            findViewById<View>(viewId)?.run {
                viewCache[viewId] = this
                return this
            }
        }
        return viewCache[viewId]
    }

}
