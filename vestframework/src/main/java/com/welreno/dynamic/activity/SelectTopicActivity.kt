/*
 * Shows the current user's topics in a pull-to-refresh list and hands the tapped topic back to the
 * calling screen as an activity result. The refresh listener and the adapter's load-more listener
 * both set isRefresh and then ask TopicViewModel for topics. Results come back through the
 * topicListInfo LiveData to handleTopicState, which either replaces or extends topicList,
 * depending on isRefresh at that moment. topicList is the adapter's own backing list, so
 * onItemClick can read a topic straight from the tapped position, put its id and name in the
 * result intent, and close the screen.
 */
package com.welreno.dynamic.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.ViewModelProvider

import api.ApiResult

import com.chad.library.adapter.base.BaseQuickAdapter
import com.obtenia.ydlcommon.base.BaseActivityWithViewBinding
import com.obtenia.ydlcommon.mvvm.ApiRequestStatus
import com.obtenia.ydlcommon.mvvm.BaseViewModel
import com.welreno.common.tools.ToastUtils2
import com.welreno.dynamic.adapter.SelectTopicListAdapter
import com.welreno.dynamic.common.view.CommunityItemProvider
import com.welreno.dynamic.databinding.ActivitySelectTopicBinding
import com.welreno.dynamic.publishTrend.PublishTrendActivity
import com.welreno.dynamic.viewmodel.TopicViewModel

import community.TopicInfo

import ext.orZero

import community.TopicSearchResult

import com.welreno.user.UserManager

class SelectTopicActivity : BaseActivityWithViewBinding<ActivitySelectTopicBinding>(), BaseQuickAdapter.OnItemClickListener {
    private lateinit var topicViewModel: TopicViewModel
    private lateinit var selectTopicAdapter: SelectTopicListAdapter
    private lateinit var topicList: MutableList<TopicInfo>
    /**
     * Each listener sets this before it sends a request, and handleTopicState reads it when the
     * reply arrives: true means the next success replaces the list, and false means it is
     * appended.
     */
    private var isRefresh = true

    override fun turnOnImmersiveStatusBar() = true
    override fun setStatusBarBlackFont() = true

    override fun initViewAndData(bundle: Bundle?) {
        topicViewModel = ViewModelProvider(
            this,
            BaseViewModel.provideViewModel(TopicViewModel(this))
        ).get(TopicViewModel::class.java)
        // This is the same list instance the adapter receives. onItemClick indexes it by row
        // position, so the two must stay in step.
        topicList = mutableListOf()
        selectTopicAdapter = SelectTopicListAdapter(topicList)
        selectTopicAdapter.setOnItemClickListener(this)

        with(binding) {
            smartRefreshlayout.autoRefresh()
            smartRefreshlayout.setOnRefreshListener {
                isRefresh = true
                // If there is no logged-in user or uid, no request is sent.
                UserManager.getUserResponse()?.userInfo?.uid?.let {
                    topicViewModel.getTopicList(it, isRefresh, null, null)
                }
            }
            // The refresh layout's own pull-up loading is turned off, because the adapter's
            // load-more listener below does paging instead.
            smartRefreshlayout.setEnableLoadMore(false)

            selectTopicAdapter.setMultiTypeDelegate(CommunityItemProvider())
            // Fires when the recycler view scrolls to the end, and asks for more with isRefresh
            // false so the reply is appended to the rows already shown.
            selectTopicAdapter.setOnLoadMoreListener({
                isRefresh = false
                UserManager.getUserResponse()?.userInfo?.uid?.let {
                    topicViewModel.getTopicList(it, isRefresh, null, null)
                }
            }, recyclerView)

            with(recyclerView) {
                adapter = selectTopicAdapter
            }

            // 返回
            mBackIv.setOnClickListener {
                finish()
            }
        }

        // Every status the view model posts, including LOADING and ERROR, is handled in
        // handleTopicState.
        topicViewModel.topicListInfo.observe(this) { apiResult ->
            handleTopicState(apiResult)
        }
    }

    /**
     * A null result is ignored, and statuses other than LOADING, SUCCESS and ERROR do nothing.
     */
    private fun handleTopicState(apiResult: ApiResult<TopicSearchResult>?) {
        apiResult?.let {
            when (it.status) {
                ApiRequestStatus.LOADING -> {
                    showProgressDialog()
                }
                ApiRequestStatus.SUCCESS -> {
                    dismissProgressDialog()
                    if (isRefresh) {
                        // Clearing first makes a refresh replace the rows instead of stacking a
                        // second copy. The header is finished only while it is spinning, so a
                        // load-more reply leaves it alone.
                        topicList.clear()
                        if (binding.smartRefreshlayout.isRefreshing) {
                            binding.smartRefreshlayout.finishRefresh()
                        }
                    }

                    // A missing or empty list adds nothing.
                    if (!it.data?.list.isNullOrEmpty()) {
                        topicList.addAll(it.data?.list!!)
                    }
                    // A refresh always pushes the list, so an empty refresh clears the screen. A
                    // load-more skips the push only when the list is still empty.
                    if (isRefresh || topicList.isNotEmpty()) {
                        selectTopicAdapter.setNewData(topicList)
                    }

                    // If 20 topics are loaded and total is 45, loading continues; if 45 of 45 are
                    // loaded, it ends. A missing total counts as 0, so any reply ends paging.
                    if (topicList.size >= it.data?.total.orZero()) {
                        // every topic has been loaded
                        selectTopicAdapter.loadMoreEnd()
                    } else {
                        // more topics may follow
                        selectTopicAdapter.loadMoreComplete()
                    }
                }
                ApiRequestStatus.ERROR -> {
                    ToastUtils2.showToast(it.errorMsg)
                    dismissProgressDialog()
                    if (binding.smartRefreshlayout.isRefreshing) {
                        binding.smartRefreshlayout.finishRefresh()
                    }
                }
                else -> {
                }
            }
        }
    }

    override fun getViewBinding(): ActivitySelectTopicBinding {
        return ActivitySelectTopicBinding.inflate(
            LayoutInflater.from(this)
        )
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        val intent = Intent()
        intent.setClass(this, PublishTrendActivity::class.java)
        intent.putExtra("type", "topic_select")
        val bundle = Bundle()
        // The position indexes topicList directly, which works because it is the same list the
        // adapter shows.
        bundle.putString("topic_id", topicList[position].id.toString())
        bundle.putString("topic_title", topicList[position].name.toString())
        intent.putExtra("bundle", bundle)
        // The result is set before finish() so the caller receives it when this screen closes.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
