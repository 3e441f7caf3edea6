/*
 * Pages the user's own or collected questions into a VoiceQuestionAdapter, 20 at a time, starting
 * again at page 1 whenever the view is made. The page counter is raised before a load-more request
 * and lowered again if it fails, so a retry asks for the same page. A refresh sets a flag, so the
 * next finished load, success or error, calls the host's callback once.
 */
package com.welreno.dynamic.fragment.voice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.obtenia.ydlcommon.base.BaseFragmentWithViewBinding
import com.obtenia.ydlcommon.mvvm.ApiRequestStatus
import com.obtenia.ydlcommon.mvvm.BaseViewModel
import com.welreno.common.tools.ToastUtils2
import com.welreno.dynamic.R
import com.welreno.dynamic.adapter.VoiceQuestionAdapter
import com.welreno.dynamic.databinding.FragmentMyQaListBinding
import com.welreno.dynamic.viewmodel.MyQAListViewModel
import community.QuestionItem
import ext.orDefault

/**
 * The user's questions, or (setCollect(true), before the view is made) the questions they collected,
 * page by page as MyVoiceListFragment lists voices; each load's end is reported to the host's refresh.
 */
class MyQAListFragment : BaseFragmentWithViewBinding<FragmentMyQaListBinding>() {
    private lateinit var mAdapter: VoiceQuestionAdapter
    /**
     * The one list object the adapter was given; each page fills it.
     */
    private val mQAList: MutableList<QuestionItem> = mutableListOf()
    /**
     * Read when the view is made, for the empty text and the adapter type, and on every load to
     * choose which list is fetched.
     */
    private var isCollect = false
    private var onLoadedCallback: (() -> Unit)? = null
    /**
     * Set by refresh and cleared by endLoad, so the callback fires once per refresh and never for
     * load-more pages.
     */
    private var needsCallback = false
    private val viewModel: MyQAListViewModel by viewModels {
        BaseViewModel.provideViewModel(MyQAListViewModel(this))
    }
    private var page = 1
    private val pageSize = 20

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMyQaListBinding {
        return FragmentMyQaListBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        page = 1
        mQAList.clear()
        binding.ilEmpty.ivEmpty.setImageResource(R.drawable.icon_empty)
        binding.ilEmpty.tvEmpty.text = if (isCollect) "暂无收藏记录" else "暂无问答"
        mAdapter = VoiceQuestionAdapter(mQAList, requireActivity(), this, if (isCollect) 11 else 8)
        binding.rvQaList.adapter = mAdapter
        // The page is raised before the request, and the error branch lowers it back.
        mAdapter.setOnLoadMoreListener({ page += 1; load() }, binding.rvQaList)
        viewModel.mQAListViewModel.observe(viewLifecycleOwner) { result ->
            when (result?.status) {
                ApiRequestStatus.SUCCESS -> {
                    endLoad()
                    val data = result.data ?: return@observe
                    // Page 1 replaces the list, and later pages are added to it.
                    if (page == 1) mQAList.clear()
                    data.list?.let { mQAList.addAll(it) }
                    // An empty list shows the empty view in place of the list.
                    binding.ilEmpty.scrollView.visibility = if (mQAList.isEmpty()) View.VISIBLE else View.GONE
                    binding.rvQaList.visibility = if (mQAList.isEmpty()) View.GONE else View.VISIBLE
                    mAdapter.setNewData(mQAList)
                    // For example, 20 held of a total of 35 allows another page; 35 held ends
                    // loading.
                    if (mQAList.size >= data.total.orDefault()) mAdapter.loadMoreEnd() else mAdapter.loadMoreComplete()
                }
                ApiRequestStatus.ERROR -> {
                    endLoad()
                    ToastUtils2.showToast(result.errorMsg)
                    // Page 1 is never lowered, so a failed first page is requested again as page
                    // 1.
                    if (page > 1) page -= 1
                    mAdapter.loadMoreComplete()
                }
                else -> {}
            }
        }
        load()
    }

    private fun endLoad() {
        if (needsCallback) {
            needsCallback = false
            onLoadedCallback?.invoke()
        }
    }

    private fun load() {
        if (isCollect) viewModel.getMyCollectQuestionList(page, pageSize) else viewModel.getMyQAList(page, pageSize)
    }

    /** Loads the first page again; the host hears when it is in. */
    fun refresh() {
        needsCallback = true
        page = 1
        load()
    }

    fun onRefreshReal() = refresh()

    fun setCollect(isCollect: Boolean) {
        this.isCollect = isCollect
    }

    fun setOnLoadedCallback(callback: (() -> Unit)?) {
        onLoadedCallback = callback
    }

    fun setFinishLoadListener(callback: (() -> Unit)?) = setOnLoadedCallback(callback)
}
