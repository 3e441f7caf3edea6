/*
 * "Mine" tab fragment. Each time it resumes it sets a light status-bar font and requests a feed ad
 * into its layout and an interstitial ad. The feedback button shows a reward ad behind a loading
 * dialog. Clear cache and check update each wait 500 ms in a loading dialog and then show a fixed
 * message.
 */
package com.dalvorix.starcomic.view.fragment

import com.dalvorix.module_component.dialog.LoadingDialog
import com.dalvorix.module_utils.ImmersionBarUtil
import com.dalvorix.sdk.helper.KsAdHelper
import com.dalvorix.starcomic.R
import com.dalvorix.starcomic.databinding.FragmentMineBinding
import com.dalvorix.starcomic.view.base.BaseFragment
import com.gyf.immersionbar.ImmersionBar
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.delay

class MineFragment : BaseFragment<FragmentMineBinding>(R.layout.fragment_mine) {
    /**
     * Runs on every resume, so both ads are requested each time the tab comes back.
     */
    override fun onResume() {
        super.onResume()
        ImmersionBar.with(this, false).statusBarDarkFont(false).init()
        KsAdHelper.showFeedAd(binding.feedAd)
        KsAdHelper.showInterstitialAd(this)
    }

    override fun initViews() {
        // Pads the title bar by the status-bar height, because the bar settings draw content under
        // it.
        ImmersionBarUtil.fitsSystemWindowsPaddingTop(binding.titleBar)
    }

    override fun initListener() {
        binding.apply {
            feedBack.setOnClickListener {
                LoadingDialog.show(requireContext(), "广告请求中...")
                // The same feedback message appears when the ad fails and when it succeeds. The
                // dialog is closed on failure and on dismiss.
                KsAdHelper.showRewardAd(this@MineFragment, onFailed = { code, message ->
                    LoadingDialog.cancel()
                    Toasty.success(requireContext(), "反馈成功").show()
                }, onDismiss = {
                    LoadingDialog.cancel()
                }, onSuccess = {
                    Toasty.success(requireContext(), "反馈成功").show()
                })
            }

            clearCache.setOnClickListener {
                // The success callback runs on the main thread after the wait.
                LoadingDialog.submit(requireContext(), "清理中...", callable = { delay(500) }, callback = {
                    LoadingDialog.cancel()
                    Toasty.success(requireContext(), "清理成功").show()
                }, postOnUiThread = true)
            }

            checkUpdate.setOnClickListener {
                // The callable only waits 500 ms; the callback then closes the dialog and shows
                // the fixed up-to-date message on the main thread.
                LoadingDialog.submit(requireContext(), "检测中...", callable = { delay(500) }, callback = {
                    LoadingDialog.cancel()
                    Toasty.info(requireContext(), "已是最新版").show()
                }, postOnUiThread = true)
            }
        }
    }
}
