/*
 * Gates content behind reward ads. Tapping any membership card shows a loading dialog and a reward
 * ad, and each completed ad raises UserVip.adShowCount. update() then turns that count into
 * opening MallAdActivity or finishing. A muted looping video plays in the background, and a hand
 * animation points at the trial button.
 */
package com.dalvorix.starcomic.view.activity.mall

import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

import com.dalvorix.module_component.dialog.LoadingDialog
import com.dalvorix.module_utils.AppUtil
import com.dalvorix.sdk.helper.KsAdHelper
import com.dalvorix.starcomic.R
import com.dalvorix.starcomic.databinding.ActivityMallBinding
import com.dalvorix.starcomic.model.database.UserVip
import com.dalvorix.starcomic.view.base.BaseActivity

import es.dmoral.toasty.Toasty

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MallActivity : BaseActivity<ActivityMallBinding>(R.layout.activity_mall) {

    override fun initViews() {
        Toasty.info(this, "解锁会员即可观看内容").show()
        guideGesture(binding.probationMemberBtn)

        // The prepared listener mutes the bundled video and loops it.
        binding.video.setVideoURI(Uri.parse("android.resource://${packageName}/${R.raw.dialog}"))
        binding.video.start()
        binding.video.setOnPreparedListener { mp ->
            mp.setVolume(0f, 0f)
            mp.isLooping = true
            mp.start()
        }
    }

    override fun onPause() {
        super.onPause()
        binding.video.pause()
    }

    override fun onResume() {
        super.onResume()
        binding.video.resume()
        // Runs on every resume, so returning from MallAdActivity re-checks the count.
        update()
    }

    override fun initListener() {
        binding.probationMemberCard.setOnClickListener {
            showAd()
        }

        binding.yearMemberCard.setOnClickListener {
            showAd()
        }

        binding.halfYearMemberCard.setOnClickListener {
            showAd()
        }
    }

    private fun showAd() {
        LoadingDialog.show(this, "广告请求中...")
        // On failure the dialog and the activity close, and only onSuccess adds to the count.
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
        // A count of 5 or more finishes the activity, a count from 1 to 4 (say 3 ads) opens
        // MallAdActivity, and 0 does nothing.
        if (UserVip.adShowCount >= 5) {
            Toasty.info(this, "恭喜你已成功解锁会员").show()
            finish()
        } else if (UserVip.adShowCount > 0) {
            AppUtil.startActivity(this, MallAdActivity::class.java)
        }
    }

    private fun guideGesture(view: View?, isStrip: Boolean = false) {
        // Posting waits for layout, so the button's position and the hand's size are measured.
        view?.post {
            val location = IntArray(2)
            view.getLocationInWindow(location)
            val ivHandGif = binding.guideHand
            ivHandGif.visibility = View.INVISIBLE
            view.post {
                ivHandGif.animation?.cancel()
                // Centres the hand on the button's bottom-right corner, or with isStrip aligns the
                // hand's right edge there: button x=100, width 200 and hand width 60 give 270, or
                // 240 with isStrip.
                ivHandGif.x =
                    (location[0] + view.width - (if (isStrip) ivHandGif.width else (ivHandGif.width / 2))).toFloat()
                ivHandGif.y = (location[1] + view.height - (ivHandGif.height / 2)).toFloat()
                // Swings 120 px right and down, reversing every 250 ms forever.
                val animation = TranslateAnimation(0f, 120f, 0f, 120f)
                animation.run {
                    duration = 250
                    repeatCount = Animation.INFINITE
                    repeatMode = Animation.REVERSE
                }
                ivHandGif.visibility = View.VISIBLE
                ivHandGif.startAnimation(animation)
            }
        }
    }

    private var lastBackTime: Long = 0

    // Back has to be pressed twice within 2 seconds to leave
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // A back press more than 2000 ms after the last one only records the time and returns
        // false; a second back within 2 s, or any other key, posts "finish" and calls super.
        if (keyCode == KeyEvent.KEYCODE_BACK && SystemClock.uptimeMillis() - lastBackTime > 2000) {
            lastBackTime = SystemClock.uptimeMillis()
            return false
        } else {
            EventBus.getDefault().post("finish")
            return super.onKeyDown(keyCode, event)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any String posted to MallEventBus finishes this activity until onDestroy unregisters it.
        MallEventBus.instance.register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishEvent(msg: String) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        MallEventBus.instance.unregister(this)
    }
}
