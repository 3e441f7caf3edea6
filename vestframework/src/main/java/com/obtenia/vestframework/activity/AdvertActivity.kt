/*
 * Shows the launch advert screen. initDataAndEvent binds the views and switches to full screen.
 * With a GlobalInfo under the "info" extra it shows the advert; otherwise it goes straight to
 * MainActivity. showAdvert loads the advert image and runs a two-tick countdown whose completion
 * logs an event and opens the main screen. Tapping the image or the container disposes that
 * countdown first, so the main screen is not opened twice. onStop also disposes it, and onRestart
 * sends a returning user to the main screen rather than back to the advert.
 */
package com.obtenia.vestframework.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.obtenia.burypointlib.BuryPointTracker
import com.obtenia.vestframework.R
import com.obtenia.ydl_image.module.ImageLoader2
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.bean.GlobalInfo
import com.obtenia.ydlcommon.bean.ShareData
import com.obtenia.ydlcommon.router.AppProvider
import com.obtenia.ydlcommon.utils.ActionTracker
import com.welreno.user.UserManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class AdvertActivity : BaseActivity() {
    //广告页面
    private var splashImage: ImageView? = null
    private var advContainer: LinearLayout? = null
    private var countdownView: TextView? = null
    private var countdownDisposable: Disposable? = null

    override fun initDataAndEvent() {
        splashImage = findViewById(R.id.iv_splash)
        advContainer = findViewById(R.id.ll_adv)
        countdownView = findViewById(R.id.tv_adver_num)
        initWindow();
        handleIntentInfo()
        val intent = intent
        // 从后台带到前台时直接关闭
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            return
        }

    }

    override fun layoutResId(): Int {
        return R.layout.activity_ad
    }


    /**
     * 全屏
     */
    private fun initWindow() {
        val window = window
        val fullScreen = WindowManager.LayoutParams.FLAG_FULLSCREEN
        window.setFlags(fullScreen, fullScreen)
        AppProvider.channelName
    }


    private fun handleIntentInfo() {
        if (intent != null && intent.hasExtra("info")) {
            val info = intent.getSerializableExtra("info") as GlobalInfo
            showAdvert(info)
        } else {
            skipToMain()
        }
    }

    /**
     * 启动页跳转主界面
     */
    private fun skipToMain() {
        MainActivity.start(this)
        overridePendingTransition(R.anim.activity_enter_alpha_anim, R.anim.activity_exit_alpha_anim)
        finish()
    }

    fun showAdvert(info: GlobalInfo?) {
        // The container becomes visible even when no image URL is available to load.
        advContainer!!.visibility = View.VISIBLE
        // The image loads only when the activity is not finishing and every link from info down to
        // image_url is present and non-empty.
        if (!isFinishing && info != null && info.info != null && info.info.startingPage != null && !TextUtils.isEmpty(info.info.startingPage.image_url)) {
            ImageLoader2.load(this@AdvertActivity, info.info.startingPage.image_url, splashImage!!)
        }
        // interval(0, 1s) emits 0 at once and 1 a second later; take(2) completes after the second
        // tick, so the view shows "2" then "1", and the completion Action runs at about one
        // second.
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .take(2)
                .map(CountdownMapper)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer<String> { countdownView!!.text = it },
                        ErrorConsumer,
                        Action {
                            // A signed-out user is tracked with an empty uid.
                            val user = UserManager.getUserResponse()
                            val uid = (if (user != null) user.uid else "")
                            ActionTracker.getInstance().tracker()
                                    .put("startup_page_silent", uid).send("startup_page_silent")
                                                MainActivity.start(this@AdvertActivity)

                            overridePendingTransition(R.anim.activity_enter_alpha_anim, R.anim.activity_exit_alpha_anim)
                            finish()
                        }
                )

        splashImage!!.setOnClickListener{
            BuryPointTracker.onClick(it)
            // Disposing stops the countdown, so its completion Action will not also start
            // MainActivity.
            countdownDisposable!!.dispose()
            val user = UserManager.getUserResponse()
            val uid = (if (user != null) user.uid else "")
            ActionTracker.getInstance().tracker()
                    .put("startup_page_click", uid).send("startup_page_click")
            // Without a starting page the tap falls back to the main screen.
            val page = info?.info?.startingPage
            if (page == null) skipToMain() else openStartingPage(page.link_type, page)
        }

        // The container acts as a skip button, leaving for the main screen without opening the
        // starting page.
        advContainer!!.setOnClickListener {
            BuryPointTracker.onClick(it)
            countdownDisposable!!.dispose()
            val user = UserManager.getUserResponse()
            val uid = (if (user != null) user.uid else "")
            ActionTracker.getInstance().tracker()
                    .put("startup_page_skip", uid).send("startup_page_skip")
                MainActivity.start(this@AdvertActivity)
            overridePendingTransition(R.anim.activity_enter_alpha_anim, R.anim.activity_exit_alpha_anim)
            finish()
        }

    }

    /**
     * An empty link_type sends the user to the main screen with the same fade transition.
     */
    private fun openStartingPage(link_type: String, page: GlobalInfo.GlobalData.StartingPage) {
        if (TextUtils.isEmpty(link_type)) {
            MainActivity.start(this)
            overridePendingTransition(R.anim.activity_enter_alpha_anim, R.anim.activity_exit_alpha_anim)
            finish()
        } else {
            val shareData = ShareData(page.share_url, page.title, page.image_url, page.desc)
        }
    }



    /**
     * Coming back after onStop disposed the countdown, nothing would advance the screen, so it
     * goes straight to the main screen.
     */
    override fun onRestart() {
        super.onRestart()
        MainActivity.start(this)
        overridePendingTransition(R.anim.activity_enter_alpha_anim, R.anim.activity_exit_alpha_anim)
        finish()
    }

    override fun onStop() {
        super.onStop()
        // Only an existing countdown that has not yet been disposed is disposed, so it stops
        // updating views after the screen is hidden.
        if (countdownDisposable != null && !countdownDisposable!!.isDisposed) countdownDisposable!!.dispose()
    }

    override fun onDestroy() {
        super.onDestroy()
    }


}
