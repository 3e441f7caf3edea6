/*
 * Drives the home screen: a view model's index list fills a banner and a multi-section book list,
 * and pull-to-refresh reloads it. The view model is stored in the fragment's viewModelStore under
 * its class name so the refresh callback can fetch it again, so initViews must run before any
 * refresh. Tapping the privacy zone bar plays a reward ad before opening PrivateZoneActivity.
 * Every resume sets dark status bar text and requests an interstitial ad.
 */
package com.dalvorix.starcomic.view.fragment

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.dalvorix.module_component.dialog.LoadingDialog
import com.dalvorix.module_utils.AppUtil
import com.dalvorix.sdk.helper.KsAdHelper
import com.dalvorix.starcomic.R
import com.dalvorix.starcomic.databinding.FragmentHomeBinding
import com.dalvorix.starcomic.view.activity.book.BookDetailActivity
import com.dalvorix.starcomic.view.activity.book.PrivateZoneActivity
import com.dalvorix.starcomic.view.activity.main.MainActivity
import com.dalvorix.starcomic.view.adapter.banner.BannerAdapter
import com.dalvorix.starcomic.view.adapter.book.MultiBookListAdapter
import com.dalvorix.starcomic.view.base.BaseFragment
import com.dalvorix.starcomic.viewmodel.common.NewIndexListViewModel
import com.gyf.immersionbar.ImmersionBar
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomeFragment : BaseFragment<FragmentHomeBinding>(R.layout.fragment_home) {

    override fun initViews() {
        val viewModel = ViewModelProvider(this).get(NewIndexListViewModel::class.java)
        // Registered under the class name; onRefresh looks it up with the same key and casts it,
        // so the two keys must stay equal.
        viewModelStore.put(viewModel::class.java.name, viewModel)
        // Runs on every emission and rebuilds both adapters from scratch; an exception while
        // binding is swallowed, and the loading dialog is then not cancelled.
        viewModel.indexList.observe(this) {
            try {
                binding.mainBanner.setAdapter(BannerAdapter(it.banners.banners).apply {
                    setOnBannerListener { data, _ ->
                        AppUtil.startActivity(requireContext(), BookDetailActivity::class.java) { putExtra("id", data.id) }
                    }
                })
                binding.multiBookList.layoutManager = LinearLayoutManager(context)
                binding.multiBookList.adapter = MultiBookListAdapter(it.bookList, MainActivity.viewPager2)
                LoadingDialog.cancel()
            } catch (ignored: Exception) {
            }
        }
        viewModel.update()

        binding.pullRefresh.setOnPullListener(object : QMUIPullRefreshLayout.OnPullListener {
            override fun onMoveTarget(offset: Int) {
            }

            override fun onMoveRefreshView(offset: Int) {
            }

            override fun onRefresh() {
                // Waits one second off the main thread, then switches to Main because update, the
                // toast and finishRefresh touch views; the toast is shown as soon as update()
                // returns, whatever data later arrives.
                lifecycleScope.launch(Dispatchers.IO) {
                    delay(1000)
                    lifecycleScope.launch(Dispatchers.Main) {
                        (viewModelStore[NewIndexListViewModel::class.java.name] as NewIndexListViewModel).update()
                        Toasty.success(requireContext(), "刷新成功").show()
                        binding.pullRefresh.finishRefresh()
                    }
                }
            }

        })
    }

    override fun initListener() {
        binding.privacyZoneBar.setOnClickListener {
            LoadingDialog.show(requireContext(), "广告请求中...")
            // The three callbacks differ: the first closes the dialog and opens the zone, the
            // second only closes the dialog, and the third opens the zone without closing it.
            KsAdHelper.showRewardAd(this@HomeFragment, { _, _ ->
                LoadingDialog.cancel()
                ActivityUtils.startActivity(PrivateZoneActivity::class.java)
            }, {
                LoadingDialog.cancel()
            }, {
                ActivityUtils.startActivity(PrivateZoneActivity::class.java)
            })
        }
    }

    override fun onStart() {
        super.onStart()
        // Banner autoplay follows visibility: it starts here, pauses in onStop and is released in
        // onDestroy.
        binding.mainBanner.start()
    }

    override fun onStop() {
        super.onStop()
        binding.mainBanner.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.mainBanner.destroy()
    }

    override fun onResume() {
        super.onResume()
        ImmersionBar.with(this, false)
            .statusBarDarkFont(true)
            .init()
        KsAdHelper.showInterstitialAd(this)
    }
}
