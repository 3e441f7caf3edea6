/*
 * Shows the logged-in user's interaction items as a paged list in an XRecyclerView, with four tab
 * buttons of which the chosen one is highlighted. Pull-to-refresh and becoming visible start a
 * clean load through loadData, and load-more asks for the next page in append mode. Each response
 * arrives in onItemsLoaded, which merges it into the items list using the loadedPage/page
 * counters, blanks repeated time labels and redraws. The adapter is built over the items list, so
 * each change to it is followed by notifyDataSetChanged. updateVisibility then picks the list or a
 * placeholder view from the login state and whether items is empty.
 */
package com.welreno.im.ui.page.fragment

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.jcodecraeer.xrecyclerview.CustomFooterViewCallBack
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.obtenia.ydlcommon.base.BaseFragment
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.welreno.common.tools.ToastUtils2
import com.welreno.im.R
import com.welreno.im.http.ImApiClient
import com.welreno.im.router.ImRouter
import com.welreno.im.ui.page.fragment.adapter.InteractAdapter
import com.welreno.im.ui.page.fragment.view.InteractFooterItemView
import com.welreno.im.ui.page.widget.ChatUnusualView
import chatevent.ChatRefreshEvent
import imbean.CreateExamsRequest
import bean.OptionItem
import imparam.AnalyticsTracker
import loginevent.LoginEvent
import de.greenrobot.event.EventBus
import kotlinx.android.synthetic.main.im_interact_fragment.*

class InteractFragment : BaseFragment(), XRecyclerView.LoadingListener {
    // Set in initView from requireContext(), so it is only valid after the view is initialised.
    private lateinit var mContext: Context
    private var adapter: InteractAdapter? = null
    // Zero means nothing has loaded yet, and onItemsLoaded then replaces the list instead of
    // appending to it.
    private var loadedPage: Int = 0// 已经加载的页面
    // After the first page arrives this is kept one ahead of loadedPage, so it is the next page to
    // request.
    private var page: Int = 1// 当前请求的页面
    private var pageSize: Int = 20// 每页数目
    // Built into the adapter in initRecyclerView and changed in place afterwards, so the adapter
    // keeps pointing at the same list.
    private val items = ArrayList<OptionItem>()

    // Used only to pick which tab button is styled as selected.
    enum class ChatModelType {
        /// 全部
        ALL,
        /// 评论
        COMMENT,
        /// 心声
        XINSHENG,
        /// 解答
        ANSWER
    }

    /// 当前的tab类型
    private var chatModel = ChatModelType.ALL

    override fun getLayoutId(): Int {
        return R.layout.im_interact_fragment
    }

    // Paging is reset before the list and tabs are set up, so that a load fired later starts from
    // page 1 with loadedPage 0.
    override fun initView() {
        mContext = requireContext()
        // 初始分页
        resetPaging()
        initRecyclerView()
        // 初始tab
        selectChatModel(chatModel)
        // 各种tab的点击事件
        interact_all_type.setOnClickListener { view -> onAllTabClick(view) }
        interact_comment_type.setOnClickListener { view -> onCommentTabClick(view) }
        interact_xinsheng_type.setOnClickListener { view -> onXinshengTabClick(view) }
        interact_answer_type.setOnClickListener { view -> onAnswerTabClick(view) }
    }

    override fun lazyLoad() {

    }


    /// 事件部分
    private fun onAllTabClick(view: View) {
        chatModel = ChatModelType.ALL
        selectChatModel(chatModel)
    }

    private fun onCommentTabClick(view: View) {
        chatModel = ChatModelType.COMMENT
        selectChatModel(chatModel)
    }

    private fun onXinshengTabClick(view: View) {
        chatModel = ChatModelType.XINSHENG
        selectChatModel(chatModel)
    }

    private fun onAnswerTabClick(view: View) {
        chatModel = ChatModelType.ANSWER
        selectChatModel(chatModel)
    }

    private fun initRecyclerView() {
        // The adapter is created once over the items list, and refreshes reuse it.
        adapter = InteractAdapter(mContext, this.items)
        interact_recyclerview.layoutManager = LinearLayoutManager(context)
        interact_recyclerview.adapter = adapter
        interact_recyclerview.setLoadingListener(this)
        val footerView = InteractFooterItemView(mContext)
        // The footer mirrors XRecyclerView's load-more states; onSetNoMore shows the no-more
        // footer whatever flag it receives.
        interact_recyclerview.setFootView(footerView, object : CustomFooterViewCallBack {
            override fun onLoadMoreComplete(contentView: View?) {
                footerView.showLoadComplete()
            }

            override fun onLoadingMore(contentView: View?) {
                footerView.showLoading()
            }

            override fun onSetNoMore(contentView: View?, noMore: Boolean) {
                footerView.showNoMore()
            }
        })
    }

    // Returns to the first-load state: loadedPage 0 makes the next response replace the list, and
    // page 1 is the page requested.
    private fun resetPaging() {
        loadedPage = 0
        page = 1
        pageSize = 20
    }

    // 选中对应的模式的tab
    private fun selectChatModel(model: ChatModelType) {
        // Every tab is reset to the unselected look first, and only the chosen one is then
        // restyled, so exactly one tab appears selected.
        chatModel =model
        updateVisibility()
        // 重设所有tab背景
        interact_all_type.setBackgroundResource(R.drawable.im_chat_model_unselected_bg)
        interact_comment_type.setBackgroundResource(R.drawable.im_chat_model_unselected_bg)
        interact_xinsheng_type.setBackgroundResource(R.drawable.im_chat_model_unselected_bg)
        interact_answer_type.setBackgroundResource(R.drawable.im_chat_model_unselected_bg)
        interact_all_type.setTextColor(Color.parseColor("#666666"))
        interact_comment_type.setTextColor(Color.parseColor("#666666"))
        interact_xinsheng_type.setTextColor(Color.parseColor("#666666"))
        interact_answer_type.setTextColor(Color.parseColor("#666666"))
        when (model) {
            ChatModelType.ALL -> {
                // 高亮·全部TabText
                interact_all_type.setTextColor(resources.getColor(R.color.platform_but_text_color_selected))
                // Tab背景变为选中
                interact_all_type.setBackgroundResource(R.drawable.im_chat_model_selected_bg)
            }
            ChatModelType.COMMENT -> {
                // 高亮·回复TabText
                interact_comment_type.setTextColor(resources.getColor(R.color.platform_but_text_color_selected))
                // Tab背景变为选中
                interact_comment_type.setBackgroundResource(R.drawable.im_chat_model_selected_bg)
            }
            ChatModelType.XINSHENG -> {
                // 高亮·心声TabText
                interact_xinsheng_type.setTextColor(resources.getColor(R.color.platform_but_text_color_selected))
                // Tab背景变为选中
                interact_xinsheng_type.setBackgroundResource(R.drawable.im_chat_model_selected_bg)
            }
            ChatModelType.ANSWER -> {
                // 高亮·解答TabText
                interact_answer_type.setTextColor(resources.getColor(R.color.platform_but_text_color_selected))
                // Tab背景变为选中
                interact_answer_type.setBackgroundResource(R.drawable.im_chat_model_selected_bg)
            }
        }
    }

    // 处理时间（重复的就隐藏）
    private fun updateTimeLabels() {
        // Keeps only the first label in each run of equal times. For example, 10:00, 10:00, 10:05,
        // 10:05 becomes 10:00, blank, 10:05, blank.
        if (items.size > 0) {

            var lastTime = items[0].createTimeStr
            for ((ix, optionItem) in items.withIndex()) {
                if (ix == 0) continue
                // Blank labels, including ones cleared by an earlier pass, are skipped and leave
                // lastTime unchanged, so a later append still compares against the last visible
                // time.
                if (optionItem.createTimeStr != "") {
                    if (lastTime == optionItem.createTimeStr) {
                        items[ix].createTimeStr = ""
                    } else {
                        lastTime = optionItem.createTimeStr
                    }
                }
            }
        }
    }
    /// 数据相关


    fun clearItems() {
        items.clear()
        adapter?.notifyDataSetChanged()
        updateVisibility()
    }

    // With needClean, paging is reset before the request, so the response replaces the list
    // instead of adding to it.
    fun loadData(append: Boolean = false, needClean: Boolean = false) {
        if (needClean) {
            resetPaging()
        }
        // The request carries the uid, page and pageSize as strings, and the result is handled on
        // the scheduler chosen by applySchedulers.
        if (ImRouter.userInfo?.uid!="0"){//登录以后，拉取数据
            ImApiClient.getInstance().getInteractList(AnalyticsTracker(ImRouter.userInfo?.uid.toString(), page.toString(), pageSize.toString()))
                    .compose(RxTransformers.applySchedulers(this))
                    .compose(RxTransformers.resultJavaData<CreateExamsRequest>())
                    .subscribe({ e -> this.onItemsLoaded(append, e) },
                            { err -> onLoadError(err) })
        }
    }

    // The refresh indicator is stopped first, whatever happens to the data.
    private fun onItemsLoaded(append: Boolean, e: CreateExamsRequest) {
        interact_recyclerview.refreshComplete()
        // After the first page, loadedPage stays fixed and only page grows, so this check passes
        // for each later response until paging is reset.
        if (page > loadedPage) {
            Log.i("presentPage改变了", loadedPage.toString() + "")
            // First load or reset: with page 1 the list is replaced, loadedPage becomes 1 and page
            // becomes 2.
            if (loadedPage == 0) {// 首次
                items.clear()
                if (e.list != null) {
                    items.addAll(e.list)
                }
                loadedPage = page
                page = loadedPage + 1
            } else if (append) {// 下一页
                if (e.list != null) {
                    items.addAll(e.list)
                }
                // Each load-more response adds its items and moves page forward, for example from
                // 2 to 3. A non-append response at this stage changes no items.
                page += 1
            }
        }
        // 判断有无下一页
        if (!e.hasNextPage) {
            // hasNextPage from the response decides whether the footer allows further load-more
            // calls.
            interact_recyclerview.setNoMore(true)
        } else {
            interact_recyclerview.setNoMore(false)
        }
        // Time labels are recomputed over the whole merged list before the adapter redraws it.
        updateTimeLabels() // 更新时间标记
        adapter?.notifyDataSetChanged()
        updateVisibility()
    }

    private fun onLoadError(e: Throwable) {
        ToastUtils2.showToast(e.message)
        interact_recyclerview.refreshComplete()

    }

    fun refresh() {
    }

    // Called after every data change and on resume, because login state can change while the
    // fragment is off screen.
    fun updateVisibility() {
        var isLogin = ImRouter.isLogin()
        if (isLogin) {
            if (items.size != 0) {
                interact_recyclerview.visibility = View.VISIBLE// 显示列表
                ll_interact_unusual_view.visibility = View.GONE// 隐藏异常提示框
            }else{
                interact_recyclerview.visibility = View.GONE// 隐藏列表
                ll_interact_unusual_view.visibility = View.VISIBLE// 显示异常提示框
                ll_interact_unusual_view.setUnusualType(100006)// 没有数据
                // With no data, tapping the placeholder posts a LoginEvent on the EventBus, while
                // the logged-out branch opens one-key login directly.
                ll_interact_unusual_view.setListener(object : ChatUnusualView.UnusualListener{
                    override fun onUnusualClick() {
                        EventBus.getDefault().post(LoginEvent(1))
                    }

                })
            }
        } else  {
            interact_recyclerview.visibility = View.GONE// 隐藏列表
            ll_interact_unusual_view.visibility = View.VISIBLE// 显示异常提示框
            ll_interact_unusual_view.setUnusualType(100001)// 没有登录
            ll_interact_unusual_view.setListener(object : ChatUnusualView.UnusualListener{
                override fun onUnusualClick() {
                    // 去登录页面
                    ImRouter.loginByOneKeyLogin(mContext, true)
                }

            })
        }
    }

    // Posts a ChatRefreshEvent, resets paging, clears the no-more flag so load-more works again,
    // then reloads page 1 in replace mode.
    override fun onRefresh() {
        EventBus.getDefault().post(ChatRefreshEvent(1))
        resetPaging()
        interact_recyclerview.setNoMore(false)
        loadData(false, true)

    }

    // Requests the current value of page and appends the result.
    override fun onLoadMore() {//加载更多的回调
        loadData(true, false)
    }

    override fun onResume() {
        super.onResume()
        updateVisibility()
    }

    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The view check stops a load before the recycler view exists, since this hint can arrive
        // before initView.
        if (isVisibleToUser && this.isViewCreated()){
            loadData(false, true)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
