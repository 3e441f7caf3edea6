/*
 * Shows a paged list of comments fetched through MyCommentListViewModel, with pull-to-refresh for
 * the first page and load-more for later pages. Both onRefresh and loadMore ask the view model for
 * a page and record the requested number in loadingPageIndex. The observer passes each result to
 * onCommentsLoaded, which copies that number into pageIndex, merges the page into the shared
 * commentList, switches between the list and the empty view, and tells the adapter whether more
 * pages remain. initViewAndData must run first because it creates the list, adapter and observer
 * that these callbacks use.
 */
package com.welreno.dynamic.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import community.Comment
import community.CommentList
import com.obtenia.ydlcommon.base.BaseActivityWithViewBinding
import com.obtenia.ydlcommon.mvvm.ApiRequestStatus
import com.obtenia.ydlcommon.mvvm.BaseViewModel
import com.welreno.dynamic.R
import com.welreno.dynamic.adapter.MyCommentListAdapter
import com.welreno.dynamic.common.view.CommunityItemProvider
import com.welreno.dynamic.databinding.ActivityMyCommentListBinding
import com.welreno.dynamic.viewmodel.MyCommentListViewModel
import ext.toInt
import com.scwang.smart.refresh.layout.api.RefreshLayout
import api.ApiResult

class MyCommentListActivity : BaseActivityWithViewBinding<ActivityMyCommentListBinding>() {

    /**
     * Holds every loaded page in order and is cleared when page 1 arrives.
     */
    private lateinit var commentList: MutableList<Comment>
    private lateinit var commentListAdapter: MyCommentListAdapter
    /**
     * Built by the viewModels delegate on first access, through BaseViewModel.provideViewModel,
     * with this activity passed to the view model's constructor.
     */
    private val viewModel: MyCommentListViewModel by viewModels {
        BaseViewModel.provideViewModel(MyCommentListViewModel(this))
    }
    /**
     * Last page that actually arrived; loadMore bases the next request on it.
     */
    private var pageIndex = 1
    /**
     * Page number of the request in flight, copied into pageIndex only when a SUCCESS result with
     * non-null data comes back.
     */
    private var loadingPageIndex = 1
    private var pageSize = 20

    override fun initViewAndData(bundle: Bundle?) {
        with(binding) {
            ilEmpty.ivEmpty.setImageResource(R.drawable.icon_empty)
            ilEmpty.tvEmpty.text = "暂无评论"
            ivBack.setOnClickListener(::onBackClick)

            // The adapter gets this same list instance, and onCommentsLoaded changes it in place
            // before handing it back with setNewData.
            commentList = ArrayList()
            commentListAdapter = MyCommentListAdapter(this@MyCommentListActivity, commentList)
            rvCommentList.adapter = commentListAdapter
            commentListAdapter.setMultiTypeDelegate(CommunityItemProvider())
            // request the next page when the list reaches its end
            commentListAdapter.setOnLoadMoreListener(::loadMore, rvCommentList)
            srl.autoRefresh()
            srl.setOnRefreshListener(::onRefresh)
            // The observer is registered after the adapter and list exist, because
            // onCommentsLoaded writes into both.
            observeViewModel()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun observeViewModel() {
        with(viewModel) {
            mCommentListViewModel.observe(this@MyCommentListActivity) { result -> onCommentsLoaded(result) }
        }
    }

    private fun onCommentsLoaded(result: ApiResult<CommentList>?) {
        // end the pull-to-refresh state once a result arrives
        if (binding.srl.isRefreshing) {
            binding.srl.finishRefresh()
        }
        // A null result still ends the refresh above but leaves the list and paging state
        // untouched.
        if (result == null) {
            return
        }
        // Only SUCCESS is handled; any other status leaves the list, page numbers and load-more
        // state as they were.
        when (result.status) {
            ApiRequestStatus.SUCCESS -> {
                val data = result.data
                if (data != null) {
                    // The requested page number is committed only here, so pageIndex tracks what
                    // was really shown.
                    pageIndex = loadingPageIndex
                    // Page 1 replaces the list and later pages append. For example, with 20 items
                    // shown, a refresh that returns 20 items gives 20 after clear and addAll, not
                    // 40.
                    if (pageIndex == 1) {
                        commentList.clear()
                    }
                    // A null or empty page adds nothing, so the empty view then depends on what
                    // earlier pages left.
                    data.list?.let {
                        if (it.isNotEmpty()) {
                            commentList.addAll(it)
                        }
                    }
                    if (commentList.isEmpty()) {
                        binding.rvCommentList.visibility = View.GONE
                        binding.ilEmpty.scrollView.visibility = View.VISIBLE
                    } else {
                        binding.rvCommentList.visibility = View.VISIBLE
                        binding.ilEmpty.scrollView.visibility = View.GONE
                        commentListAdapter.setNewData(commentList)
                    }
                    // Example with pageSize 20 and total 45: after page 2 the list holds 40, which
                    // is less than 45, so loading continues; page 3 adds 5, and 45 >= 45 ends it.
                    if (commentList.size >= data.total.toInt()) {
                        // every comment has been loaded
                        commentListAdapter.loadMoreEnd()
                    } else {
                        // more pages remain
                        commentListAdapter.loadMoreComplete()
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * pageIndex is raised only when the requested page arrives, so a failed page is requested
     * again on the next load.
     */
    private fun loadMore() {
        loadingPageIndex = pageIndex + 1
        viewModel.getCommentList(loadingPageIndex, pageSize)
    }

    private fun onRefresh(refreshEvent: RefreshLayout) {
        // Both counters are reset so that the result is treated as page 1 and clears the old list.
        pageIndex = 1
        loadingPageIndex = 1
        viewModel.getCommentList(pageIndex, pageSize)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, MyCommentListActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getViewBinding() = ActivityMyCommentListBinding.inflate(LayoutInflater.from(this))

    override fun setStatusBarBlackFont() = true

    override fun turnOnImmersiveStatusBar() = true
}
