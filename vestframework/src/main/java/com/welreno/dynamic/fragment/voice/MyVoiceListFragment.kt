/*
 * Shows a paged list of the user's own voice posts or, in collect mode, the ones they collected,
 * with an empty-state view and a publish button. initViews builds the adapter around one shared
 * mutable list, and fetchVoiceList attaches a single LiveData observer before it requests page 1.
 * loadMore and refresh only set page and send a request. The observer alone writes results into
 * the list, switches between the empty view and the list, and tells the adapter whether more pages
 * remain. setCollect must run before the view is created, because initViews reads isCollect only
 * once for the empty text and the adapter's page type.
 */
package com.welreno.dynamic.fragment.voice

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels

import com.alibaba.android.arouter.launcher.ARouter
import com.obtenia.ydlcommon.base.BaseFragmentWithViewBinding
import com.obtenia.ydlcommon.data.http.api.EventTracker
import com.obtenia.ydlcommon.mvvm.ApiRequestStatus
import com.obtenia.ydlcommon.mvvm.BaseViewModel
import com.welreno.common.tools.ToastUtils2
import com.welreno.dynamic.R
import com.welreno.dynamic.adapter.MyVoiceListAdapter
import com.welreno.dynamic.common.view.CommunityItemProvider
import com.welreno.dynamic.databinding.FragmentMyVoiceListBinding
import com.welreno.dynamic.viewmodel.MyVoiceListViewModel
import com.welreno.user.api.service.IUserService

import community.QuestionItem
import service.ServiceLocator
import utils.NumberUtils

class MyVoiceListFragment: BaseFragmentWithViewBinding<FragmentMyVoiceListBinding>() {
    private lateinit var mAdapter: MyVoiceListAdapter
    /**
     * The same list instance is handed to the adapter and then cleared or extended by the
     * observer, so it is the single source of what the list shows.
     */
    private lateinit var mVoiceList: MutableList<QuestionItem>
    /**
     * Set only by refresh and cleared on the next observer emission, so onLoadedCallback runs once
     * per refresh, whatever the status of that emission is.
     */
    private var needsCallback = false
    private var onLoadedCallback: (() -> Unit)? = null

    //我收藏的表心    true    我发的表心  false
    private var isCollect: Boolean = false
    private val viewModel: MyVoiceListViewModel by viewModels {
        BaseViewModel.provideViewModel(MyVoiceListViewModel(this))
    }
    /**
     * The 1-based page of the last request; the observer treats page 1 as "replace the content"
     * and any higher page as "append".
     */
    private var page: Int = 1
    private var pageSize: Int = 20

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMyVoiceListBinding {
        return FragmentMyVoiceListBinding.inflate(LayoutInflater.from(requireActivity()))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventTracker.onEvent(("page_visit"), hashMapOf(
            Pair("element", ""),
            Pair("position", ""),
            Pair("part", "my_aspiration_page")
        ))

        initViews()
    }

    private fun initViews() {
        binding.ilEmpty.ivEmpty.setImageResource(R.drawable.icon_empty)
        if (isCollect == true) {
            binding.ilEmpty.tvEmpty.text = "暂无收藏记录"
        } else {
            binding.ilEmpty.tvEmpty.text = "此刻心情，随时记录"
        }
        // A new list is created on every view creation, and the adapter below wraps this instance
        // rather than an older one.
        mVoiceList = mutableListOf()
        page = 1

        mAdapter =
            MyVoiceListAdapter(
                mVoiceList,
                requireActivity(),
                this,
                // 页面类型：收藏列表 11，我的列表 8
                if (isCollect == true) 11 else 8
            )
        binding.rvVoiceList.adapter = mAdapter

        mAdapter.setMultiTypeDelegate(CommunityItemProvider())

        // The adapter calls loadMore when the user scrolls to the end of rvVoiceList.
        mAdapter.setOnLoadMoreListener({ loadMore() }, binding.rvVoiceList)

        binding.ivPublish.setOnClickListener {
            // If the login check fails, the click stops here, with no navigation and no tracking
            // event.
            if (!ServiceLocator.getService(IUserService::class.java).checkLogin(requireContext(), true)) {
                return@setOnClickListener
            }

            // Every planet and topic field is explicitly null, so the publish screen opens as a
            // plain topic post under the "bundle" key.
            val bundle = Bundle()
                .apply {
                    putString("publish_type", "topic_publish")
                    putString("planet_id", null)
                    putString("planet_title", null)
                    putString("topic_id", null)
                    putString("topic_title", null)
                }
            ARouter.getInstance().build("/trend/publish").withBundle("bundle", bundle).navigation()

            EventTracker.onEvent(("common_click"), hashMapOf(
                Pair("element", "publish"),
                Pair("position", "foot_floatingr"),
                Pair("part", "my_aspiration_page")
            ))

        }

        fetchVoiceList()
    }

    /**
     * The page is advanced before the request is sent, and a failed request rolls it back.
     */
    private fun loadMore() {
        page += 1
        if (isCollect == true) {
            viewModel.getCollectMyVoiceList(page, pageSize)
        } else {
            viewModel.getMyVoiceList(page, pageSize)
        }

    }

    /**
     * Resetting page to 1 makes the observer clear the list before adding the reply, so a refresh
     * replaces the content instead of appending to it.
     */
    fun refresh() {
        needsCallback = true
        page = 1
        if (isCollect == true) {
            viewModel.getCollectMyVoiceList(page, pageSize)
        } else {
            viewModel.getMyVoiceList(page, pageSize)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun fetchVoiceList() {
        // Bound to viewLifecycleOwner and registered before the first request below, so that
        // request's reply reaches this observer.
        viewModel.mVoiceListViewModel.observe(viewLifecycleOwner) { result ->
            if (needsCallback) {
                // This runs before the status check, so the refresh callback also fires for
                // emissions that are neither success nor error.
                onLoadedCallback?.invoke()
                needsCallback = false
            }
            when (result?.status) {
                ApiRequestStatus.SUCCESS -> {
                    result.data?.let { data ->
                        if (page == 1) {
                            mVoiceList.clear()
                        }

                        if (!data.list.isNullOrEmpty()) {
                            mVoiceList.addAll(data.list)
                        }

                        if (mVoiceList.isEmpty()) {
                            binding.rvVoiceList.visibility = View.GONE
                            binding.ilEmpty.scrollView.visibility = View.VISIBLE
                        } else {
                            binding.ilEmpty.scrollView.visibility = View.GONE
                            binding.rvVoiceList.visibility = View.VISIBLE
                            mAdapter.setNewData(mVoiceList)
                        }

                        // For example, with a total of 45 and pageSize 20, pages 1 and 2 give 20
                        // and 40 items and keep loading enabled, while page 3 brings the count to
                        // 45 and ends loading.
                        if (mVoiceList.size >= NumberUtils.toIntSafe(data.total)) {
                            mAdapter.loadMoreEnd()
                        } else {
                            mAdapter.loadMoreComplete()
                        }
                    }
                }

                ApiRequestStatus.ERROR -> {
                    ToastUtils2.showToast(result.errorMsg)
                    // A failed first page leaves page at 1, so the next request asks for page 1
                    // again.
                    if (page > 1) {
                        page -= 1
                    }
                    // This clears the loading footer so that another scroll to the end can retry
                    // the request.
                    mAdapter.loadMoreComplete()
                }

                else -> {}
            }
        }

        // The initial request uses page 1, which initViews set just before this call.
        if (isCollect == true) {
            viewModel.getCollectMyVoiceList(page, pageSize)
        } else {
            viewModel.getMyVoiceList(page, pageSize)
        }
    }

    fun setOnLoadedCallback(callback: (() -> Unit)?) {
        onLoadedCallback = callback
    }

    fun setCollect(isCollect: Boolean) {
        this.isCollect = isCollect
    }

    fun getOnLoadedCallback() = onLoadedCallback
}
