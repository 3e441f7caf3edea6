/*
 * Screen for choosing a planet that hands the choice back to the caller through setResult and then
 * closes. The left list shows categories from the community data, and the right list shows
 * planets. When community data arrives, the categories are filled in and the first one is marked
 * selected. That first category's planets are then requested from voiceViewModel. Planet results
 * from voiceViewModel and from planetViewModel both end in showPlanetList. There, the isRefreshing
 * flag set just before each request decides whether the right list is replaced or extended.
 */
package com.welreno.dynamic.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.welreno.common.tools.ToastUtils2
import com.obtenia.ydlcommon.base.BaseActivityWithViewBinding
import com.obtenia.ydlcommon.mvvm.ApiRequestStatus
import com.obtenia.ydlcommon.mvvm.BaseViewModel
import com.obtenia.ydlcommon.utils.LinearToStartSmoothScroller
import com.welreno.dynamic.adapter.SelectPlanetListAdapter
import com.welreno.dynamic.adapter.SelectPlanetListRightDetailAdapter
import com.welreno.dynamic.databinding.ActivitySelectPlanetBinding
import com.welreno.dynamic.publishTrend.PublishTrendActivity
import com.welreno.dynamic.viewmodel.CommunityViewModel
import com.welreno.dynamic.viewmodel.PlanetListViewModel
import com.welreno.dynamic.viewmodel.VoiceFragViewModel
import bean.PlanetCategory
import community.PlanetInfo
import api.ApiResult

class SelectPlanetActivity : BaseActivityWithViewBinding<ActivitySelectPlanetBinding>(), BaseQuickAdapter.OnItemClickListener {

    private val planetViewModel by viewModels<PlanetListViewModel> { BaseViewModel.provideViewModel(PlanetListViewModel(this)) }
    private val communityViewModel by viewModels<CommunityViewModel> { BaseViewModel.provideViewModel(CommunityViewModel(this)) }
    private val voiceViewModel by viewModels<VoiceFragViewModel> { BaseViewModel.provideViewModel(VoiceFragViewModel(this)) }
    /**
     * The same list objects are given to the adapters once and then changed in place, so every
     * change below is followed by a notify call on the matching adapter.
     */
    private lateinit var leftPlanetList: MutableList<PlanetCategory>
    private lateinit var rightPlanetInfo: MutableList<PlanetInfo>
    private lateinit var selectPlanetAdapter: SelectPlanetListAdapter
    private lateinit var rightPlanetAdapter: SelectPlanetListRightDetailAdapter
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Stays 0 until community data supplies a first category; after that it is updated on each
     * category tap and sent to getPlanetByCateId.
     */
    private var selectedCateId: Int = 0
    /**
     * True makes the next showPlanetList clear and refill the right list; false makes it append.
     * It starts true so the first load replaces the list.
     */
    private var isRefreshing = true
    /**
     * Index 0 is served by voiceViewModel; any other index is served by planetViewModel with
     * selectedCateId.
     */
    private var selectedCategoryIndex = 0

    override fun setStatusBarBlackFont(): Boolean = true

    override fun turnOnImmersiveStatusBar(): Boolean = true

    override fun getViewBinding(): ActivitySelectPlanetBinding {
        return ActivitySelectPlanetBinding.inflate(LayoutInflater.from(this))
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initViewAndData(mSavedInstanceState: Bundle?) {
        leftPlanetList = mutableListOf()
        rightPlanetInfo = mutableListOf()
        binding.mBackIv.setOnClickListener {
            this.finish()
        }
        selectPlanetAdapter = SelectPlanetListAdapter(leftPlanetList)
        selectPlanetAdapter.setOnItemClickListener(this)
        layoutManager = LinearLayoutManager(this)
        binding.rvTab.layoutManager = layoutManager
        binding.rvTab.adapter = selectPlanetAdapter

        rightPlanetAdapter = SelectPlanetListRightDetailAdapter(rightPlanetInfo)
        binding.rvDetail.layoutManager = LinearLayoutManager(this)
        binding.rvDetail.adapter = rightPlanetAdapter
        // position indexes rightPlanetInfo directly. The caller gets "type" as a top-level extra
        // and the planet id, title and cover inside the nested "bundle" extra.
        rightPlanetAdapter.setOnItemClickListener { adapter, view, position ->
            val mIntent = Intent()
            mIntent.setClass(this, PublishTrendActivity::class.java)
            mIntent.putExtra("type", "type_planet_select")
            val bundle = Bundle()
            bundle.putString("type_planetid", "${rightPlanetInfo[position].id}")
            bundle.putString("type_planettitle", "${rightPlanetInfo[position].name}")
            bundle.putString("type_planetdrawable", "${rightPlanetInfo[position].coverUrl}")
            mIntent.putExtra("bundle", bundle)
            setResult(Activity.RESULT_OK, mIntent)
            finish()
        }
        binding.smartRefreshlayout.setEnableRefresh(false) // 禁用下拉刷新
        binding.smartRefreshlayout.setEnableLoadMore(true) //  启用上拉加载
        binding.smartRefreshlayout.setEnableAutoLoadMore(false) // 禁用尾页自动加载
        binding.smartRefreshlayout.setOnRefreshListener {
            isRefreshing = true
            if (selectedCategoryIndex == 0) {
                voiceViewModel.getPlanetCategoryList()
            } else {
                planetViewModel.getPlanetByCateId(isRefreshing, selectedCateId)
            }
        }
        // Sets isRefreshing to false so the result is appended. This path always asks
        // planetViewModel, whatever category index is selected.
        binding.smartRefreshlayout.setOnLoadMoreListener {
            isRefreshing = false
            planetViewModel.getPlanetByCateId(isRefreshing, selectedCateId)
        }
        // The observer is registered right after the request. LiveData gives an active observer
        // its latest value, so a result posted in between still arrives.
        communityViewModel.getCommunityData()
        communityViewModel.mCommunityLiveData.observe(this) {
            when (it?.status) {
                ApiRequestStatus.LOADING -> {
                    showProgressDialog()
                }
                ApiRequestStatus.SUCCESS -> {
                    dismissProgressDialog()
                    if (binding.smartRefreshlayout.isRefreshing) {
                        binding.smartRefreshlayout.finishRefresh()
                    }
                    // Only the first category starts selected. For example, categories A, B, C
                    // become A(true), B(false), C(false), and they are appended to what
                    // leftPlanetList already holds.
                    it?.data?.cates?.forEachIndexed { index, cates ->
                        if (index == 0) {
                            leftPlanetList.add(PlanetCategory(cates.cateId, cates.cateName, true))
                        } else {
                            leftPlanetList.add(PlanetCategory(cates.cateId, cates.cateName, false))
                        }
                    }
                    // A null cateId leaves selectedCateId unchanged. The inner it here is the id,
                    // not the result.
                    it.data?.cates?.getOrNull(0)?.cateId?.let {
                        selectedCateId = it
                    }
                    // The first category's planets come from voiceViewModel, matching what
                    // onItemClick does for position 0. Because isRefreshing starts true, they
                    // replace the right list.
                    voiceViewModel.getPlanetCategoryList()
                    selectPlanetAdapter.notifyDataSetChanged()
                }
                ApiRequestStatus.ERROR -> {
                    ToastUtils2.showToast(it.errorMsg)
                    dismissProgressDialog()
                    if (binding.smartRefreshlayout.isRefreshing) {
                        binding.smartRefreshlayout.finishRefresh()
                    }
                }
                else -> Unit
            }
        }
        voiceViewModel.mCategoryLiveData.observe(this) {
            // Only SUCCESS is acted on, so loading or error states from this source show no dialog
            // or toast.
            if (it == null) return@observe
            when (it.status) {
                ApiRequestStatus.SUCCESS -> showPlanetList(it)
                else -> Unit
            }

        }
        planetViewModel.mPlanetLiveData.observe(this) {
            when (it?.status) {
                ApiRequestStatus.LOADING -> {
                    showProgressDialog()
                }
                ApiRequestStatus.SUCCESS -> {
                    dismissProgressDialog()
                    showPlanetList(it)
                }
                ApiRequestStatus.ERROR -> {
                    if (binding.smartRefreshlayout.isRefreshing) {
                        binding.smartRefreshlayout.finishRefresh()
                    }
                    // Called whether or not a load-more was running, so the footer is released
                    // after any failed page.
                    binding.smartRefreshlayout.finishLoadMore()
                    ToastUtils2.showToast(it.errorMsg)
                    dismissProgressDialog()
                }
                else -> Unit
            }
        }
    }

    /**
     * Shared by both planet sources, so it relies on isRefreshing having been set by whichever
     * path made the request. When appending to 10 existing rows with 5 new ones, start is 9, and
     * rows 10 through 14 are announced as inserted.
     */
    private fun showPlanetList(it: ApiResult<List<PlanetInfo>>) {
        if (binding.smartRefreshlayout.isRefreshing) {
            binding.smartRefreshlayout.finishRefresh()
        }
        // The replace path does not call finishLoadMore; only the append path does.
        if (isRefreshing) {
            rightPlanetInfo.clear()
            it.data?.let {
                rightPlanetInfo.addAll(it)
            }
            rightPlanetAdapter.notifyDataSetChanged()
        } else {
            // start is the index of the last row present before the append, or -1 when the list
            // was empty; the appended rows are announced as inserted from start + 1 onward.
            val start = rightPlanetInfo.size - 1
            it.data?.let {
                rightPlanetInfo.addAll(it)
            }
            binding.smartRefreshlayout.finishLoadMore()
            rightPlanetAdapter.notifyItemRangeInserted(start + 1, rightPlanetInfo.size - start - 1)
        }
    }

    /**
     * Handles taps on the left category list. It rewrites every selection flag so that only the
     * tapped row is selected, then scrolls that row using the smooth scroller.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        selectedCategoryIndex = position
        leftPlanetList.forEachIndexed { index, planetCategory ->
            planetCategory.setSelected(index == position)
        }
        selectPlanetAdapter.notifyDataSetChanged()
        val smoothScroller = LinearToStartSmoothScroller(this)
        smoothScroller.setTargetPosition(position)
        layoutManager.startSmoothScroll(smoothScroller)
        // A null cateId keeps the previous selectedCateId, so the request goes to the last known
        // category.
        leftPlanetList[position].cateId?.let { selectedCateId = it }
        // Reset to true so the new category's planets replace the right list instead of being
        // added to the old category's rows.
        isRefreshing = true
        if (position == 0) {
            voiceViewModel.getPlanetCategoryList()
        } else {
            planetViewModel.getPlanetByCateId(isRefreshing, selectedCateId)
        }
    }
}
