/*
 * Shows the logged-in user's notices in an XRecyclerView without paging. Each refresh fetches the
 * whole list, drops entries whose content is empty, replaces the items and redraws. Load-more only
 * marks the list as having no more entries. updateVisibility chooses between the list and a
 * placeholder from the login state and whether any items remain. It runs on resume, when the page
 * becomes visible, and after each load or clear.
 */
package com.welreno.im.ui.page.fragment

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.obtenia.ydlcommon.base.BaseFragment
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.welreno.im.R
import com.welreno.im.http.ImApiClient
import com.welreno.im.router.ImRouter
import com.welreno.im.ui.page.fragment.adapter.NoticeAdapter
import com.welreno.im.ui.page.widget.ChatUnusualView
import chatevent.ChatRefreshEvent
import bean.QuestionPaper
import imparam.NoticeRequest
import de.greenrobot.event.EventBus
import kotlinx.android.synthetic.main.im_notice_fragment.*

class NoticeFragment : BaseFragment(), XRecyclerView.LoadingListener {
    private lateinit var mContext: Context
    private var adapter: NoticeAdapter? = null
    //需要显示的数据源
    private val items = ArrayList<QuestionPaper>()

    override fun getLayoutId(): Int {
        return R.layout.im_notice_fragment
    }

    // Unlike the interaction page, no load starts here. Data arrives only through pull-to-refresh,
    // which calls loadNotices.
    override fun initView() {
        // 设置context
        mContext = requireContext()
        initRecyclerView()
    }

    override fun lazyLoad() {

    }

    private fun initRecyclerView() {
        adapter = NoticeAdapter(mContext, this.items)
        notice_recyclerview.layoutManager = LinearLayoutManager(context)
        notice_recyclerview.adapter = adapter
        notice_recyclerview.setLoadingListener(this)
    }

    fun refresh() {
    }

    private fun updateVisibility() {
        val isLogin = ImRouter.isLogin()
        if (isLogin) {
            if (items.size != 0) {
                notice_recyclerview.visibility = View.VISIBLE// 显示列表
                ll_notice_unusual_view.visibility = View.GONE// 隐藏异常提示框
            }else{
                notice_recyclerview.visibility = View.GONE// 隐藏列表
                ll_notice_unusual_view.visibility = View.VISIBLE// 显示异常提示框
                // In this empty-data branch no click listener is set, so any listener stays
                // whatever was set on the placeholder before.
                ll_notice_unusual_view.setUnusualType(100005)// 没有数据
            }
        } else  {
            notice_recyclerview.visibility = View.GONE// 隐藏列表
            ll_notice_unusual_view.visibility = View.VISIBLE// 显示异常提示框
            ll_notice_unusual_view.setUnusualType(100001)// 没有登录
            ll_notice_unusual_view.setListener(object : ChatUnusualView.UnusualListener{
                override fun onUnusualClick() {
                    // 去登录页面
                    ImRouter.loginByOneKeyLogin(mContext, true)
                }

            })
        }
    }
    fun clearItems() {
        items.clear()
        adapter?.notifyDataSetChanged()
        updateVisibility()
    }

    // The request carries only the uid. There is no page parameter, so each call returns the full
    // list.
    fun loadNotices() {
        if (ImRouter.userInfo?.uid!="0") {//登录以后，拉取数据
           ImApiClient.getInstance().getNoticeList(NoticeRequest(ImRouter.userInfo?.uid.toString()))
                    .compose(RxTransformers.applySchedulers(this))
                    .compose(RxTransformers.resultJavaData<List<QuestionPaper>>())
                    .subscribe({ e -> this.onNoticesLoaded(e) }
                    ) { err -> this.onLoadError(err) }
        }
    }

    private fun onNoticesLoaded(list: List<QuestionPaper>) {
        this.items.clear()
        // Notices with empty content are removed, so a response made up only of such entries shows
        // the empty placeholder.
        this.items.addAll(list.filter { it.content != ""})
        this.adapter?.notifyDataSetChanged()
        updateVisibility()
        // The refresh indicator is stopped only after the list and visibility are updated.
        notice_recyclerview.refreshComplete()//刷新控件结束刷新
    }

    private fun onLoadError(e: Throwable) {//处理错误
        // On failure the indicator is stopped and the existing items stay on screen unchanged.
        notice_recyclerview.refreshComplete()//刷新控件结束刷新
    }

    override fun onRefresh() {
        EventBus.getDefault().post(ChatRefreshEvent(2))
        //下拉刷新重新加载数据
        loadNotices()
    }

    override fun onLoadMore() {//加载更多的回调
        // With no paging, any load-more attempt just switches the footer to its no-more state.
        notice_recyclerview.setNoMore(true)
    }

    override fun onResume() {
        super.onResume()
        updateVisibility()
    }

    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && this.isViewCreated()){
            // Becoming visible only refreshes the list/placeholder choice and fetches nothing.
            updateVisibility()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
