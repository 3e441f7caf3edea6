/*
 * Tracks progress toward membership unlocked by reward ads and grants it once the ad count kept in
 * UserVip reaches five, over a muted, looping background video. Each button click requests a
 * reward ad. A completed ad raises the count and calls update, which refreshes the title and, at
 * five, calls UserVip.openVip and closes the page. A failed request also closes the page. Back
 * must be pressed twice within 2 seconds, and the second press posts "finish" on both buses.
 */
package com.dalvorix.starcomic.view.activity.mall

import android.net.Uri
import android.os.SystemClock
import android.view.KeyEvent

import com.dalvorix.module_component.dialog.LoadingDialog
import com.dalvorix.module_utils.ImmersionBarUtil
import com.dalvorix.sdk.helper.KsAdHelper
import com.dalvorix.starcomic.R
import com.dalvorix.starcomic.databinding.ActivityMallAdBinding
import com.dalvorix.starcomic.model.database.UserVip
import com.dalvorix.starcomic.view.base.BaseActivity

import es.dmoral.toasty.Toasty

import org.greenrobot.eventbus.EventBus

class MallAdActivity : BaseActivity<ActivityMallAdBinding>(R.layout.activity_mall_ad) {

    override fun initViews() {
        ImmersionBarUtil.fitsSystemWindowsTopMargin(binding.titleBar)

        binding.video.setVideoURI(Uri.parse("android.resource://${packageName}/${R.raw.dialog}"))
        binding.video.start()

        binding.video.setOnPreparedListener { mp ->
            mp.setVolume(0f, 0f)
            mp.isLooping = true
            mp.start()
        }

        // Runs once at creation so the title shows the current count before any ad; a count
        // already at five or more grants membership and closes the page at once.
        update()
    }

    override fun initListener() {
        binding.probationMember.setOnClickListener {
            showAd()
        }
    }

    private fun showAd() {
        // When a failed request closes this page, MallActivity's onResume reopens it for any count
        // from 1 to 4.
        LoadingDialog.show(this, "广告请求中...")
        KsAdHelper.showRewardAd(
            activity = this,
            onFail = { code, message ->
                LoadingDialog.cancel()
                Toasty.error(this, "广告请求失败").show()
                finish()
            },
            onDismiss = { LoadingDialog.cancel() },
            onSuccess = {
                UserVip.addAdShowCount()
                update()
            }
        )
    }

    fun update() {
        // Shows progress out of the same five-ad threshold used by MallActivity.
        binding.adShowCountTitle.text = "免费领取会员(${UserVip.adShowCount}/5)"
        if (UserVip.adShowCount >= 5) {
            // Granting membership happens here, so MallActivity only announces success on its next
            // resume.
            UserVip.openVip()
            finish()
        }
    }

    private var lastBackTime: Long = 0

    // Back has to be pressed twice within 2 seconds to leave
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // With lastBackTime at 0, a Back at 10000 ms returns false and stores 10000. A second Back
        // at 11500 ms is only 1500 ms later, so it reaches the else branch and leaves.
        if (keyCode == KeyEvent.KEYCODE_BACK && SystemClock.uptimeMillis() - lastBackTime > 2000) {
            lastBackTime = SystemClock.uptimeMillis()
            return false
        } else {
            EventBus.getDefault().post("finish")
            // Posted on both buses so MallActivity, registered only on MallEventBus, closes as
            // well.
            MallEventBus.instance.post("finish")
            return super.onKeyDown(keyCode, event)
        }
    }
}
