/*
 * Shows a paged feed of trend items in a RecyclerView, with two optional header rows for
 * recommended topics and recommended top items, pull-to-refresh and scroll-driven paging. Setup
 * starts in lazyLoad once a load is pending and the fragment counts as visible: it reads the
 * arguments, wires the refresh layout, recycler and buttons, then calls onRefresh, which after 200
 * ms resets paging and calls loadData. loadData picks a presenter request by trendType, and the
 * TrendListView callbacks such as showTrendList, showRecommendTopics and onZanSuccess write the
 * results into datas and notify the adapters. The loading, loadingRecommendTopic and
 * zanInProgressing flags block overlapping requests. Adapter positions include the header rows, so
 * getHeaderCount is subtracted before indexing datas.
 */
package com.welreno.dynamic.trendList

import android.animation.AnimatorSet
import android.animation.AnimatorListenerAdapter
import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.welreno.dynamic.R
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydlcommon.utils.SpUtils
import com.obtenia.ydlcommon.utils.Analytics
import com.obtenia.ydlcommon.view.WrapContentLinearLayoutManager
import com.obtenia.ydlcommon.view.widgets.MultiSwipeRefreshLayout
import com.welreno.common.tools.Logger
import com.welreno.common.tools.ToastUtils2
import com.welreno.dynamic.model.Command
import com.welreno.dynamic.model.TopicItem
import com.welreno.dynamic.model.TopicListResponse
import com.welreno.dynamic.model.TrendData
import com.welreno.dynamic.model.ZanResult
import com.welreno.dynamic.publishTrend.PublishTrendActivity
import com.welreno.dynamic.topic.AllTopicActivity
import com.welreno.dynamic.trendList.adapter.RecommendTopAdapter
import com.welreno.dynamic.trendList.adapter.RecommendTopicListAdapter
import com.welreno.dynamic.trendList.adapter.TrendsListAdapter
import com.welreno.dynamic.trendsDetail.TrendsDetailActivity
import com.welreno.dynamic.trendsHome.TrendsHomeFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import api.AdService
import login.LoginHelper
import java.util.ArrayList

/**
 * Acts as the view for its own TrendListPresenter and as the refresh listener that
 * initRefreshLayout registers on the swipe layout.
 */
@Deprecated(message = "")
class TrendsListFragment : BaseLazyFragment(), TrendListView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Writes changes made on the detail screen back into the item at the returned adapter
     * position. That position counts header rows, so each lookup subtracts getHeaderCount while
     * notifyItemChanged uses it unshifted; for example, with two headers, position 5 updates
     * datas[3] and rebinds adapter row 5.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger.log("requestCode " + requestCode + " resultcode: " + resultCode)
        if (data == null) {
            return
        }
        // Only results from the detail screen started with this fragment's request code are
        // applied, and only when that screen returns RESULT_CODE_CHANGED.
        if (requestCode == this.requestCode && resultCode == TrendsDetailActivity.RESULT_CODE_CHANGED) {
            // Missing extras default to 0; a like_state of 0 leaves the like fields untouched
            // further down.
            val data_position = data.getIntExtra("position", 0)
            val data_likeState = data.getIntExtra("like_state", 0)
            //TODO: 优化评论接口获取的参数这块
            val data_commentCount = data.getIntExtra("comment_count", 0)
            // A null list leaves the comments as they are; an empty list clears them but still
            // stores the returned count.
            val data_commentDatas = data.getStringArrayListExtra("comment_datas")
            if (data_commentDatas != null) {
                Logger.log("comment data is not null")
                if (data_commentDatas.size > 0) {
                    val comments = ArrayList<TrendData.TrendItem.TrendComment>()
                    for (s in data.getStringArrayListExtra("comment_datas")!!) {

                        // Each entry is split on '/' into name, content and an optional third part
                        // used as the reply target. Trailing empty parts are dropped first, so
                        // "a/b/" yields two parts and to_name becomes empty.
                        val str = s.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        Logger.log("str length: " + str.size)
                        val trendComment = TrendData.TrendItem.TrendComment()
                        trendComment.name = str[0]
                        trendComment.content = str[1]
                        if (str.size == 3 && !TextUtils.isEmpty(str[2])) {
                            trendComment.to_name = str[2]
                        } else {
                            trendComment.to_name = ""
                        }
                        comments.add(trendComment)
                    }
                    // The list and the count are both written before notifyItemChanged, so the row
                    // rebinds once with both values.
                    trendsAdapter?.datas?.get(data_position - getHeaderCount())?.comments = comments
                    trendsAdapter?.datas?.get(data_position - getHeaderCount())?.commentsCount = data_commentCount
                    trendsAdapter?.notifyItemChanged(data_position)
                } else {
                    trendsAdapter?.datas?.get(data_position - getHeaderCount())?.comments?.clear()
                    trendsAdapter?.datas?.get(data_position - getHeaderCount())?.commentsCount = data_commentCount
                    trendsAdapter?.notifyItemChanged(data_position)
                }
            }
            Logger.log("resultcode: " + resultCode + " position: " + data_position + " likestate: " + data_likeState)
            // Like states use 1 for liked and 2 for not liked, the same values that onZanSuccess
            // and onCancelZanSuccess write.
            if (data_likeState != 0) {
                if (trendsAdapter?.datas?.get(data_position - getHeaderCount()) != null) {
                    trendsAdapter?.datas?.get(data_position - getHeaderCount())?.let {
                        // Changes the count by the difference between the new and old liked
                        // states. For example, old isZan 2 and new state 1 adds 1, old 1 and new 2
                        // subtracts 1, and an unchanged state adds 0.
                        it.zanCount += (if (data_likeState == 1) 1 else 0) - (if (it.isZan == 1) 1 else 0)
                    }
                }
                trendsAdapter?.datas?.get(data_position - getHeaderCount())?.isZan = data_likeState
                trendsAdapter?.notifyItemChanged(data_position)
            }
        }
    }


    /**
     * Sends an analytics event, marks the item liked with isZan 1, raises its count by one and
     * updates the icon and count text inside the passed row view. It then plays the pulse
     * animation and releases the guard set in handleZanClick. Here position indexes the passed
     * list directly, with no header offset.
     */
    override fun onZanSuccess(view: View, position: Int, zanBean: ZanResult, datas: List<TrendData.TrendItem>) {
        Analytics.get().builder()
                .put("warmth_dynamic_name", datas[position].title)
                .put("warmth_dynamic_ID", datas[position].id)
                .put("warmth_category", datas[position].topicTitle)
                .put("warmth_way", "动态流页面")
                .send("Warmth_dynamic")
        datas[position].isZan = 1
        datas[position].zanCount = datas[position].zanCount + 1

        val zanIcon = view.findViewById<ImageView>(R.id.item_trend_zan_iv)
        zanIcon.setImageResource(R.drawable.dynamic_newsfeed_like_sel)
        val textZanNum = view.findViewById<TextView>(R.id.text_zan_num)
        textZanNum.text = "" + datas[position].zanCount

        view.findViewById<View>(R.id.item_trend_zan_iv).let {
            playZanAnimation(it, position)
        }
        // Cleared last, so further like taps are ignored until this result has been applied.
        zanInProgressing = false

    }

    /**
     * Undoes a like in the same way as onZanSuccess: isZan becomes 2, the count drops by one and
     * the outline icon is restored. No analytics event is sent.
     */
    override fun onCancelZanSuccess(view: View, position: Int, zanBean: ZanResult, datas: List<TrendData.TrendItem>) {
        datas[position].isZan = 2
        datas[position].zanCount = datas[position].zanCount - 1

        val zanIcon = view.findViewById<ImageView>(R.id.item_trend_zan_iv)
        zanIcon.setImageResource(R.drawable.dynamic_newsfeed_like)
        val textZanNum = view.findViewById<TextView>(R.id.text_zan_num)
        textZanNum.text = "" + datas[position].zanCount

        view.findViewById<View>(R.id.item_trend_zan_iv).let {
            playZanAnimation(it, position)
        }
        zanInProgressing = false
    }

    /**
     * Only releases the guard, so the item and its view stay as they were and the user can tap
     * again.
     */
    override fun onZanFailed() {
        zanInProgressing = false
    }


    /**
     * Merges one page of results into datas. Page 1 replaces the list and later pages append to
     * it. A page of at least pageSize items keeps the paging state, a shorter non-empty result
     * ends it, and an empty list on page 1 shows the empty layout. A null argument only clears the
     * loading flag.
     */
    override fun showTrendList(datas: List<TrendData.TrendItem>?) {
        loading = false
        if (datas != null && datas.size >= 0) {
            if (page == 1) {
                this.datas?.clear()
            }
            Logger.log("get datas  " + datas)
            hideEmptyViewIfVisible()
            if (datas.size >= pageSize) {
                this.datas?.addAll(datas)
                // The adapter receives a different state code for a full page, for a short but
                // non-empty list and for an empty list.
                trendsAdapter?.setDatasWithState(this.datas, 201002)
                if (page == 1) {
                    trendsAdapter?.notifyDataSetChanged()
                } else {
                    // Insertion starts after the headers and the earlier items. For example, with
                    // 2 headers, 20 old items and 20 new ones, datas holds 40, so 20 rows are
                    // inserted from 40 + 2 - 20 = 22.
                    trendsAdapter?.notifyItemRangeInserted((this.datas?.size
                            ?: 0) + getHeaderCount() - datas.size, datas.size)
                }
            } else {

                Logger.log("get datas no more data" + datas)
                this.datas?.addAll(datas)
                // Reached only when a short page leaves the whole list empty.
                if (this.datas == null || this.datas!!.size == 0) {
                    trendsAdapter?.setDatasWithState(this.datas, 201003)
                    if (page == 1) {
                        trendsAdapter?.notifyDataSetChanged()
                    }
                    getView()?.findViewById<RelativeLayout>(R.id.trend_list_no_datas_rel)?.run {
                        visibility = View.VISIBLE
                    }
                } else {
                    trendsAdapter?.setDatasWithState(this.datas, 201000)
                    if (page == 1) {
                        trendsAdapter?.notifyDataSetChanged()
                    } else {
                        trendsAdapter?.notifyItemRangeInserted((this.datas?.size
                                ?: 0) + getHeaderCount() - datas.size, datas.size)
                    }
                }
            }
        }
    }


    /**
     * Leaves the spinner running while a recommended-topic request is still marked as loading.
     */
    override fun stopRefresh() {
        if (getView()?.findViewById<MultiSwipeRefreshLayout?>(R.id.trends_lastr_swl)?.isRefreshing == true && !loadingRecommendTopic) {
            getView()?.findViewById<MultiSwipeRefreshLayout?>(R.id.trends_lastr_swl)?.isRefreshing = false
        }
    }

    override fun showBanner(recommendBanner: List<TrendData.Banner2>) {

    }

    /**
     * A null or empty list keeps the topics already shown. Either way the flag is released, so
     * requestRecommendTopics can run again.
     */
    override fun showRecommendTopics(topicListDatas: TopicListResponse) {
        loadingRecommendTopic = false
        if (topicListDatas.list != null && topicListDatas.list.size > 0) {
            topicDatas = topicListDatas.list
            topicAdapter?.setDatas(topicDatas)
            topicAdapter?.notifyDataSetChanged()
        }
    }


    /**
     * Shows the empty layout only if the failed request was for page 1; otherwise it hides the
     * layout.
     */
    override fun onTrendListFailed(t: Throwable) {
        loading = false
        updateEmptyView()
    }

    /**
     * The recommend-top list starts as GONE in createRecommendTopHeader and is shown here only
     * when items arrive. A later empty result does not hide it again.
     */
    override fun showRecommendTop(datas: List<TrendData.RecommendTopItem>?) {
        if (datas != null && datas.size > 0) {
            recommendTopRecycler?.visibility = View.VISIBLE
            topAdapter?.setItems(datas)
            topAdapter?.notifyDataSetChanged()
        }
    }

    override fun onRecommendTopicsFailed(t: Throwable) {
        loadingRecommendTopic = false
        Logger.log("Recommend Topic Fetch Failed: " + t)
    }

    override fun showToast(msg: String) {
        ToastUtils2.showToast(msg)
    }

    override fun dismissProgress() {

    }

    override fun showProgress(show: Boolean) {

    }

    /**
     * These four counters are refreshed from the layout manager on every scroll event. The idle
     * handler reads them to decide on loading more, and scrollToTop reads firstVisiblePosition.
     */
    public var itemCount: Int = 0 // Total
        get() = field
        set(value) {
            field = value
        }

    var childCount: Int = 0 //visible
        get() = field
        set(value) {
            field = value
        }

    var firstVisiblePosition: Int = 0
        get() = field
        set(value) {
            field = value
        }

    var lastVisiblePosition: Int = 0
        get() = field
        set(value) {
            field = value
        }

    /**
     * Views found by findCachedView, keyed by view id; cleared in onDestroyView.
     */
    var viewCache: MutableMap<Int, View> = mutableMapOf()
    /**
     * True while a load is owed: lazyLoad runs its setup only while this is set, and clears it
     * afterwards.
     */
    protected var pending = false

    private var tabType: Int = 0
    /**
     * Page number sent to the presenter, starting at 1. Reset to 1 on refresh and incremented by
     * load-more.
     */
    private var page: Int = 0
    private var topicId: Int = 0
    /**
     * Id of the last loaded item, sent with the next page request; 0 asks for the list from the
     * start.
     */
    private var lastId: Int = 0
    private var trendType: String? = null
    private var trendUserId: String? = null

    /**
     * Blocks a second list request while one is outstanding; cleared in showTrendList and
     * onTrendListFailed.
     */
    private var loading: Boolean = false
    private var refreshing: Boolean = false
    private var loadingRecommendTopic: Boolean = false
    private var zanInProgressing: Boolean = false

    private var presenter: TrendListPresenter? = null
    private var trendsAdapter: TrendsListAdapter? = null
    /**
     * Created in initRecyclerView and handed to trendsAdapter; showTrendList passes it again
     * through setDatasWithState after each change.
     */
    private var datas: MutableList<TrendData.TrendItem>? = null
    private var topicDatas: List<TopicItem>? = null

    private var scrollListener: RecyclerView.OnScrollListener? = null

    private val fragmentActivity: FragmentActivity?
        get() = activity

    /**
     * A result shorter than this is treated as the last page in showTrendList.
     */
    private val pageSize: Int = 20
    /**
     * Passed when starting the detail screen; onActivityResult ignores results that carry any
     * other request code.
     */
    private val requestCode = 1001

    private var topicAdapter: RecommendTopicListAdapter? = null
    private var topAdapter: RecommendTopAdapter<TrendData.RecommendTopItem>? = null
    private var recommendTopRecycler: RecyclerView? = null
    private var progressViews: Array<View>? = null

    /**
     * Used when a load fails or is refused. The empty layout appears only for page 1, so a failure
     * during load-more does not cover a list that already has items.
     */
    private fun updateEmptyView() {
        val emptyLayout = getView()?.findViewById<RelativeLayout>(R.id.trend_list_no_datas_rel)
        if (page == 1) {
            emptyLayout?.visibility = View.VISIBLE
        } else {
            emptyLayout?.visibility = View.GONE
        }
    }

    private fun hideEmptyViewIfVisible() {
        val emptyLayout = getView()?.findViewById<RelativeLayout>(R.id.trend_list_no_datas_rel)
        if (emptyLayout != null && emptyLayout.visibility != View.GONE) {
            getView()?.findViewById<RelativeLayout>(R.id.trend_list_no_datas_rel)?.visibility = View.GONE
        }
    }

    /**
     * Scales the view up to 1.5 times its size and back on both axes together, over 500 ms.
     */
    private fun playZanAnimation(view: View, position: Int) {
        //播放谈赞动画
        val animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.5f, 1f)
        val animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.5f, 1f)

        val animationSet = AnimatorSet().apply {
            duration = 500
            playTogether(animatorX, animatorY)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                }
            })

        }


        animationSet.start()
    }

    /**
     * Marks a load as owed and tries it at once. lazyLoad runs it now only if the fragment already
     * counts as visible; otherwise a later visible call runs it.
     */
    override fun initData(bundle: Bundle?) {
        pending = true
        this.lazyLoad()
    }

    /**
     * Fragment 对用户可见的时候会被调用（可能任意次数）
     */
    override fun lazyLoad() {
        if (!lazyLoadEnabled) {
            //如果没开启延迟加载（可见的时候加载），就在第一次可见的时候就加载数据。
            userVisible = true
        }

        //在用户可见的时候加载（如果需要）
        if (pending && userVisible) {
            // The order matters. initArguments creates the presenter and sets tabType and
            // trendType, which initRefreshLayout and the header setup in initRecyclerView rely on.
            // onRefresh needs all of that before it loads.
            initArguments()

            initRefreshLayout()

            initListeners()

            onRefresh()

            pending = false
        }

    }

    /**
     * On the feed tab (tab 3), a logged-out user only re-arms pending, so the load runs on a later
     * visible call after login. On other tabs only the super call runs.
     */
    override fun onUserVisible() {
        super.onUserVisible()
        Logger.log("onVisible")
        if (isFeedTab() && !LoginHelper.isLogin()) {
            pending = true
        } else if (isFeedTab() && LoginHelper.isLogin()) {
            this.lazyLoad()
        }
    }

    override fun setLazyLoadEnabled(isUseLazyMode: Boolean): TrendsListFragment {
        super.setLazyLoadEnabled(isUseLazyMode)
        return this
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Opens the publish screen only when loginByOneKeyLogin returns true. The extras are wrapped
     * in a nested Bundle stored under the key "bundle".
     */
    private fun onAddTrendClick(view: View? = null) {
        val context: Context = requireContext()
        if (LoginHelper.loginByOneKeyLogin(context, true)) {
            val intent = Intent(activity?.applicationContext, PublishTrendActivity::class.java)
            val bundle = Bundle()
            bundle.putString("publish_type", "default_publish")
            intent.putExtra("bundle", bundle)
            startActivity(intent)
        }
    }

    private fun onScrollTopClick(view: View? = null) {
        scrollToTop()
    }


    /**
     * Tears down the presenter, cancels any running animation on the scroll-top button and empties
     * viewCache.
     */
    override fun onDestroyView() {

        super.onDestroyView()
        Logger.log("fragmentlist onDestroy() " + tabType)
        presenter?.onDestroy()
        getView()?.findViewById<FloatingActionButton?>(R.id.image_scroll_top)?.animate()?.cancel()
        clearViewCache()
    }

    /**
     * 下拉刷新
     */
    override fun onRefresh() { //下拉刷新

        Logger.log("TAG onRefresh")
        refreshing = true

        // The reload is deferred by 200 ms through refreshAfterDelay. The Handler is created on
        // the calling thread.
        Handler().postDelayed({ refreshAfterDelay() }, 200)
    }

    private fun refreshAfterDelay() {

        // Resets paging so that loadData asks for the first page from the start. It also shows the
        // spinner for refreshes that were not started by a pull gesture.
        page = 1
        lastId = 0
        getView()?.findViewById<MultiSwipeRefreshLayout?>(R.id.trends_lastr_swl)?.isRefreshing = true
        loadData()

    }

    /**
     * 刷新发单成功
     */
    override fun onResume() {
        super.onResume()
        // A stored trend_state of "success" triggers a reload on resume. loadData blanks that
        // value, so the reload happens once, unless the feed-tab login check returns first.
        if ("success" == SpUtils.getString("trend_state")) {
            onRefresh()
        }


    }

    private fun isFeedTab(): Boolean {
        // Re-reads the tab argument on every call and overwrites tabType; missing arguments count
        // as tab 0.
        tabType = arguments?.getInt("tab") ?: 0
        return 3 == tabType
    }

    /**
     * When the list is far down, it jumps to position 10 first, so the smooth scroll only animates
     * the last rows. For example, from position 200 the jump skips 190 rows.
     */
    fun scrollToTop() {
        if (firstVisiblePosition > 10) {
            getView()?.findViewById<RecyclerView?>(R.id.trends_rcv)?.scrollToPosition(10)
            getView()?.findViewById<RecyclerView?>(R.id.trends_rcv)?.smoothScrollToPosition(0)
        } else {
            getView()?.findViewById<RecyclerView?>(R.id.trends_rcv)?.smoothScrollToPosition(0)
        }
    }

    /**
     * Checks viewCache first, then falls back to findViewById on the current view. Only non-null
     * results are cached, so a missing id is searched again next time, and null is returned while
     * there is no view.
     */
    fun findCachedView(viewId: Int): View? {
        var existingView = viewCache[viewId]
        if (null == existingView && null != this.view) {
            existingView = view?.findViewById(viewId);
            existingView?.run {
                viewCache.put(viewId, this)// Cache it
            }
        }
        return existingView
    }

    fun clearViewCache() {
        viewCache.clear()
    }


    companion object {
        /**
         * Each run block returns its string unchanged. These are the argument keys and trend type
         * values used by createFragment, initArguments and loadData.
         */
        val TAB_KEY = "tab".run {
            this
        }
        val TOPIC_ID_KEY = "topic_id".run {
            this
        }
        val TREND_TYPE_KEY = "trend_type".run {
            this
        }
        val TREND_USER_ID_KEY = "trend_user_id".run {
            this
        }
        val USER_TREND_TYPE = "userTrend".run {
            this
        }
        val DEFAULT_TYPE = "default".run {
            this
        }
        val MY_TREND_TYPE = "myTrend".run {
            this
        }
        val TOPIC_TREND_TYPE = "topicTrend".run {
            this
        }

        /**
         * Stores the tab, topic id, trend type and user id as arguments. initArguments reads them
         * back when the first pending load runs.
         */
        fun createFragment(tabType: Int, topicId: Int, trendType: String, trendUserid: String): TrendsListFragment {
            val result = TrendsListFragment()
            val intent = Bundle()
            intent.putInt(TAB_KEY, tabType)
            intent.putInt(TOPIC_ID_KEY, topicId)
            intent.putString(TREND_TYPE_KEY, trendType)
            intent.putString(TREND_USER_ID_KEY, trendUserid)
            result.setArguments(intent)
            return result
        }
    }

    /**
     * Runs on every pending load: it resets all request flags and creates a new presenter. A
     * missing or empty trend type falls back to DEFAULT_TYPE.
     */
    private fun initArguments() {
        loadingRecommendTopic = false
        refreshing = false
        zanInProgressing = false
        loading = false
        presenter = TrendListPresenter(this)
        arguments?.let {
            tabType = it.getInt(TAB_KEY)
            topicId = it.getInt(TOPIC_ID_KEY)
            trendType = it.getString(TREND_TYPE_KEY)
            trendUserId = it.getString(TREND_USER_ID_KEY)
        }
        trendType = if (TextUtils.isEmpty(trendType)) DEFAULT_TYPE else trendType
        page = 1
        lastId = 0
    }

    private fun loadData() {
        // On the feed tab, a logged-out user gets a toast and the empty layout instead of a
        // request.
        if (isFeedTab() && !LoginHelper.isLogin()) {
            showToast("请登录后刷新重试！")
            updateEmptyView()
            return
        }
        SpUtils.put("trend_state", "")
        // The default and topicTrend types load the general list, and default also requests
        // recommended topics on page 1. Any other non-empty type, such as userTrend or myTrend,
        // loads one user's trends, and an empty type loads nothing.
        if (!TextUtils.isEmpty(trendType) &&
                (DEFAULT_TYPE == trendType || TOPIC_TREND_TYPE == trendType)) {
            if (page == 1 && DEFAULT_TYPE == trendType) {
                requestRecommendTopics()

            }
            requestTrendList()
        } else if (!TextUtils.isEmpty(trendType)) {
            requestTrendsByUser()
        }
    }

    /**
     * Returns the numeric id of the last item in datas, or 0 when the list is empty or that id is
     * null or blank. For example, a last id of "1532" yields 1532; a non-numeric id makes
     * Integer.valueOf throw NumberFormatException.
     */
    private fun computeLastTrendId(): Int {
        var lastTrendId = 0
        val trends = datas
        if (trends != null && trends.size > 0) {
            val id = trends[trends.size - 1].id
            if (id != null && id != "") {
                lastTrendId = Integer.valueOf(id)
            }
        }
        return lastTrendId
    }

    private fun handleZanClick(view: View, position: Int, mDatas: List<TrendData.TrendItem>) {
        // Proceeds only with an attached activity, a passing login check and no like request in
        // flight. The flag is set before the presenter call and cleared by onZanSuccess,
        // onCancelZanSuccess or onZanFailed.
        if (fragmentActivity != null && LoginHelper.loginByOneKeyLogin(fragmentActivity!!, true) && !zanInProgressing) {
            zanInProgressing = true
            presenter?.let {
                it.clickZan(view, position, mDatas.get(position).id.toInt(), mDatas)
            }
        }
    }

    private fun requestRecommendTopics() {
        //请求推荐的话题列表;
        if (this.tabType == 1 && !loadingRecommendTopic && trendType == DEFAULT_TYPE) {
            loadingRecommendTopic = true
            presenter?.getRecommendTopics(2, 0)
        }
    }

    private fun requestTrendList() {
        if (!loading) {
            loading = true
            presenter?.getTrendList(tabType, page, topicId, lastId)
        }
    }


    private fun requestTrendsByUser() {
        Logger.log("TAG get param: tab: " + tabType + " page: " + page + " topicId: " + topicId + " lastId: " + lastId)
        //获取某个人的动态列表
        if (!loading) {
            loading = true
            presenter?.getUserTrendList(trendUserId, page, tabType)
        }
    }


    /**
     * Inflates the footer with the recycler as parent, without attaching it, so its layout params
     * come from that parent. If there is no recycler, it inflates without a parent.
     */
    private fun createProgressView(): View =
            if (getView()?.findViewById<RecyclerView>(R.id.trends_rcv) != null) {
                LayoutInflater.from(activity)
                        .inflate(R.layout.dynamic_progress_item, getView()?.findViewById<RecyclerView>(R.id.trends_rcv), false)
            } else {
                LayoutInflater.from(activity).inflate(R.layout.dynamic_progress_item, null)
            }


    /**
     * Returns 2 for tab 1 with the default trend type, and 0 otherwise. The first call in that
     * case inflates both header views and sets topicAdapter, topAdapter and
     * recommendTopRecycler; later calls reuse them until initRecyclerView clears them.
     */
    private fun getHeaderCount(): Int {
        if (tabType == 1 && trendType == DEFAULT_TYPE) {
            if (progressViews == null) {
                progressViews = arrayOf(createRecommendTopicHeader(), createRecommendTopHeader())
            }
            return progressViews!!.size
        }
        return 0
    }

    /**
     * Starts the topic adapter with an empty list that showRecommendTopics later replaces. The
     * all-topics link starts AllTopicActivity with FLAG_ACTIVITY_NEW_TASK.
     */
    private fun createRecommendTopicHeader(): View {
        val view = LayoutInflater.from(activity).inflate(R.layout.dynamic_item_trends_head_recommend_topic, null)
        topicDatas = ArrayList()
        topicAdapter = RecommendTopicListAdapter(activity, topicDatas)
        val allTopicLinLayout = view.findViewById<LinearLayout>(R.id.all_topic_lin)
        allTopicLinLayout.setOnClickListener {
            val topIntent = Intent(activity, AllTopicActivity::class.java)
            topIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(topIntent)
        }
        val topicRcvList = view.findViewById<RecyclerView>(R.id.recommend_topic_rcv)
        val topicRcvLayoutManager = LinearLayoutManager(activity)
        topicRcvLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        topicRcvList.layoutManager = topicRcvLayoutManager
        topicRcvList.adapter = topicAdapter
        return view
    }

    /**
     * Builds the recommend-top list hidden; showRecommendTop shows it once items arrive.
     */
    private fun createRecommendTopHeader(): View {
        val view = LayoutInflater.from(activity).inflate(R.layout.dynamic_item_recommend_top, null)
        val recommendTopLayoutManager = LinearLayoutManager(activity)
        topAdapter = RecommendTopAdapter(activity)
        recommendTopRecycler = view.findViewById<RecyclerView>(R.id.recy_top)
        recommendTopRecycler?.layoutManager = recommendTopLayoutManager
        recommendTopRecycler?.adapter = topAdapter
        recommendTopRecycler?.visibility = View.GONE
        return view
    }

    /**
     * Creates a new item list, adapter and listeners each time a pending load runs. Clearing
     * progressViews makes getHeaderCount inflate new headers and header adapters for this adapter,
     * instead of reusing the views from an earlier setup.
     */
    private fun initRecyclerView() {
        datas = ArrayList()
        progressViews = null
        trendsAdapter = TrendsListAdapter(activity, datas)

        trendsAdapter?.setListener(object : TrendsListAdapter.OnTrendActionListener {
            override fun onItemClick(tabType: Int, type: Int, position: Int) {
                // The adapter's own header count is subtracted to reach the item. The unshifted
                // position goes to the detail screen and comes back later in onActivityResult.
                val trend = datas?.get(position - (trendsAdapter?.getHeadersCount() ?: 0))
                // Items with isAd 1 open their url in the web screen and report the click on an IO
                // thread, ignoring the result and any error. Other items open the detail screen
                // for a result.
                if (trend != null && trend.isAd == 1) {
                    NewH5Activity.launch(requireContext(), H5Params(trend.url, null, trend.share))

                    val focId = trend.focId
                    AdService.adClickCount(Command.AdClickCount(focId))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ }) { }
                } else {
                    Analytics.get().builder()
                            .put("dynamic_ID", trend?.id)
                            .put("dynamic_name", trend?.title)
                            .put("dynamic_type", trend?.topicTitle)
                            .send("Dynamic_click")
                    TrendsDetailActivity.startForResult(this@TrendsListFragment, tabType, type, false, position, requestCode)
                }
            }

            override fun onDiscussClick(tabType: Int, type: Int, position: Int) {

                Analytics.get().builder()
                        .put("dynamic_name", datas?.get(position - (trendsAdapter?.getHeadersCount() ?: 0))?.title)
                        .put("dynamic_ID", datas?.get(position - (trendsAdapter?.getHeadersCount() ?: 0))?.id)
                        .put("dynamic_type", datas?.get(position - (trendsAdapter?.getHeadersCount() ?: 0))?.topicTitle)
                        .send("Comment_dynamic")

                TrendsDetailActivity.startForResult(this@TrendsListFragment, tabType, type, true, position, requestCode)
            }

            override fun onZanClick(view: View, position: Int, mDatas: List<TrendData.TrendItem>) {
                handleZanClick(view, position, mDatas)
            }
        })

        // Also captured by the scroll listener below, which reads the first fully visible position
        // from it.
        val rcvLayoutManager = WrapContentLinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        getView()?.findViewById<RecyclerView>(R.id.trends_rcv)?.adapter = trendsAdapter
        getView()?.findViewById<RecyclerView>(R.id.trends_rcv)?.layoutManager = rcvLayoutManager


        // Change animations get zero duration, so rows refreshed by notifyItemChanged update
        // without a visible animation.
        getView()?.findViewById<RecyclerView>(R.id.trends_rcv)?.itemAnimator?.run {
            changeDuration = 0
        }


        scrollListener = object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Load-more runs when scrolling stops with the last adapter row visible, provided
                // the adapter holds more rows than are on screen and no request is running. For
                // example, itemCount 23 with lastVisiblePosition 22 passes, because 23 <= 23.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    // 数据已经全部加载，或数据小于当前页，或数据全部没有 ，不再执行加载更多操作
                    if (itemCount <= lastVisiblePosition + 1 && itemCount > childCount && childCount > 0 && !loading) {
                        refreshing = false
                        //获得数据最后一条的索引
                        lastId = computeLastTrendId()
                        Logger.log("loadMore last id: " + lastId + " page: " + page)
                        // lastId is computed before page advances, so the next request continues
                        // after the last loaded item.
                        page++
                        loadData()
                    }

                    // Once the first fully visible row is 10 or later, release is called on the
                    // parent, but only if the parent is a TrendsHomeFragment.
                    if (rcvLayoutManager.findFirstCompletelyVisibleItemPosition() >= 10) {
                        (parentFragment as? TrendsHomeFragment)?.release()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                try {

                    // At the very top of the list, the scroll-top button shrinks and fades out
                    // over 200 ms, then becomes INVISIBLE unless the animation was cancelled. Any
                    // previous animation on it is cancelled first.
                    if (!recyclerView.canScrollVertically(-1)) {
                        val fab = getView()?.findViewById<FloatingActionButton?>(R.id.image_scroll_top)
                        fab?.animate()?.cancel()

                        getView()?.findViewById<FloatingActionButton?>(R.id.image_scroll_top)?.animate()
                                ?.scaleX(0.0f)
                                ?.scaleY(0.0f)
                                ?.alpha(0.0f)
                                ?.setDuration(200)
                                ?.setInterpolator(FastOutLinearInInterpolator())
                                ?.setListener(object : AnimatorListenerAdapter() {
                                    // Set on cancel, so a hide interrupted by the next scroll
                                    // event's cancel() does not mark the button INVISIBLE.
                                    var cancelled = false

                                    @SuppressLint("RestrictedApi")
                                    override fun onAnimationEnd(animation: Animator) {
                                        if (!cancelled)
                                            getView()?.findViewById<FloatingActionButton?>(R.id.image_scroll_top)?.visibility = View.INVISIBLE
                                    }

                                    @SuppressLint("RestrictedApi")
                                    override fun onAnimationStart(animation: Animator) {
                                        getView()?.findViewById<FloatingActionButton?>(R.id.image_scroll_top)?.visibility = View.VISIBLE
                                        cancelled = false
                                    }

                                    override fun onAnimationCancel(animation: Animator) {
                                        cancelled = true
                                    }
                                })
                    }


                    // The cast relies on the layout manager set earlier in this method. Any
                    // exception is printed, and the counters keep their last values.
                    val layoutmanager = recyclerView.layoutManager as WrapContentLinearLayoutManager
                    itemCount = layoutmanager.itemCount
                    firstVisiblePosition = layoutmanager.findFirstVisibleItemPosition()
                    lastVisiblePosition = layoutmanager.findLastVisibleItemPosition()
                    childCount = layoutmanager.childCount
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
        getView()?.findViewById<RecyclerView>(R.id.trends_rcv)?.addOnScrollListener(scrollListener as RecyclerView.OnScrollListener)
        // The progress footer is added before the headers. Headers are added only in the tab 1
        // default case, with the topic header first and the recommend-top header second.
        trendsAdapter?.let { it ->
            it.addFooterView(createProgressView())
            if (getHeaderCount() > 0) {
                progressViews?.let { it ->
                    for (i in it.indices) {
                        trendsAdapter?.addHeaderView(it[i])
                    }
                }
            }

        }
    }

    private fun initRefreshLayout() {
        // The user and topic types turn off pull-to-refresh and nested scrolling; other types
        // register this fragment as the refresh listener. Both paths then run initRecyclerView.
        if (USER_TREND_TYPE == trendType || TOPIC_TREND_TYPE == trendType) {
            getView()?.findViewById<MultiSwipeRefreshLayout?>(R.id.trends_lastr_swl)?.isEnabled = false
            getView()?.findViewById<RecyclerView?>(R.id.trends_rcv)?.isNestedScrollingEnabled = false
        } else {
            getView()?.findViewById<MultiSwipeRefreshLayout?>(R.id.trends_lastr_swl)?.setViewGroup(getView()?.findViewById<RecyclerView?>(R.id.trends_rcv))
            getView()?.findViewById<MultiSwipeRefreshLayout?>(R.id.trends_lastr_swl)?.setOnRefreshListener(this)
            getView()?.findViewById<MultiSwipeRefreshLayout?>(R.id.trends_lastr_swl)?.setColorSchemeResources(R.color.platform_main_theme)
        }
        initRecyclerView()
    }

    /**
     * Wires the publish button and the scroll-to-top button; lazyLoad calls this after the
     * recycler is set up.
     */
    fun initListeners() {
        getView()?.findViewById<FloatingActionButton?>(R.id.recommend_trend_add_iv)?.setOnClickListener { onAddTrendClick(it) }
        getView()?.findViewById<FloatingActionButton?>(R.id.image_scroll_top)?.setOnClickListener { onScrollTopClick(it) }
    }

    /**
     * Layout that holds the refresh layout, recycler, buttons and empty layout that this fragment
     * finds by id.
     */
    override fun getLayoutId(): Int = R.layout.dynamic_fragment_trends_list


}
