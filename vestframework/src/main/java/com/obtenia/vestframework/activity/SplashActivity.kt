/*
 * Decides where the app goes after the splash screen. initDataAndEvent records whether this is the
 * first launch, then either shows the privacy agreement through SecretActivity or goes straight to
 * continueLaunch. When the agreement page returns, onActivityResult either resumes with
 * continueLaunch or ends the process. continueLaunch sends ydl-user deep links from a VIEW intent
 * to the main screen with their Uri, and otherwise picks the main screen or the user guide from
 * login state. On a first launch with guide images, GuideActivity is opened instead.
 */
package com.obtenia.vestframework.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Process
import android.view.WindowManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.obtenia.vestframework.R
import com.obtenia.vestframework.base.AppDataHolder
import com.obtenia.vestframework.base.SecretPolicy
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.utils.ActivityStack
import com.obtenia.ydlcommon.utils.SpUtils
import com.welreno.user.api.service.IUserService
import com.welreno.user.ui.login.SecretActivity
import service.ServiceLocator
import session.SessionManager
import tracking.Analytics

@Route(path = "/main/splash")
class SplashActivity : BaseActivity() {
    override fun layoutResId(): Int = R.layout.activity_splash

    /**
     * When false, the agreement step is skipped and launch continues at once.
     */
    var showSecretPage: Boolean = true  // 是否展示隐私协议
    /**
     * When false, logged-in users always go to the main screen instead of the user guide.
     */
    var guideAllowed: Boolean = true
    /**
     * True only on the run that first finds no "hasShow" marker, so guide screens appear on that
     * launch alone.
     */
    private var firstLaunch: Boolean = false
    private val guideKey: String = "showGuidePage"
    /**
     * Set in onDestroy so startGuide does nothing once this activity is gone.
     */
    private var destroyed: Boolean = false

    override fun initDataAndEvent() {
        // Read before writing: on first run the stored value differs, firstLaunch becomes true and
        // the marker is saved for later runs.
        firstLaunch = "hasShow" != SpUtils.getString(guideKey)
        if (firstLaunch) {
            SpUtils.putString(guideKey, "hasShow")
        }

        MainActivity.fingerPageShow = true
        initView()

        if (showSecretPage) {
            showSecretAgreement()
        } else {
            continueLaunch()
        }
    }

    private fun showSecretAgreement() {
        // An empty stored agreement value sends the user to SecretActivity with this HTML notice,
        // whose result comes back through onActivityResult; any other value lets launch proceed
        // directly.
        if ("" == SpUtils.getString("hasAgreeSecret")) {
            val url = "<p style=line-height:20px;font-size:14px;>尊敬的用户，应最新的法律法规及监管政策要求，向您推送以下说明</p>" +
                    "<p style=line-height:20px;font-size:14px;><strong>1.</strong>您可通过《隐私保护政策》了解我们会收集哪些个人信息，如何使用，储存信息等事项;</p>" +
                    "<p style=line-height:20px;font-size:14px;><strong>2.</strong>我们会采取严格的数据安全保障措施保护您的信息安全;</p>" +
                    "<p style=line-height:20px;font-size:14px;><strong>3.</strong>点击“同意”，我们将严格按照《隐私保护政策》为您提供服务;</p>"
            SecretActivity.launch(this, url)
        } else {
            continueLaunch()
        }
    }

    private fun navigateToMain() {
        // Guide images plus first launch open GuideActivity with TYPE_FIRST; otherwise
        // MainActivity starts with a fade transition. Either way the splash finishes.
        if (hasGuideImages() && firstLaunch) {
            GuideActivity().startGuide(this, GuideActivity.TYPE_FIRST)
            finish()
        } else {
            MainActivity.fingerPageShow = true
            MainActivity.start(this@SplashActivity)
            overridePendingTransition(R.anim.activity_enter_alpha_anim, R.anim.activity_exit_alpha_anim)
            finish()
        }
    }

    /**
     * Same choice as navigateToMain, but the deep-link Uri is passed to whichever screen opens,
     * with TYPE_SECOND for the guide.
     */
    private fun navigateToMainWithUri(uri: Uri) {
        if (hasGuideImages() && firstLaunch) {
            GuideActivity().startGuideWithUri(this, uri, GuideActivity.TYPE_SECOND)
            finish()
        } else {
            MainActivity.fingerPageShow = true
            MainActivity.startWithUri(this@SplashActivity, uri)
            overridePendingTransition(R.anim.activity_enter_alpha_anim, R.anim.activity_exit_alpha_anim)
            finish()
        }
    }

    /**
     * The guide branch passes the same false/true flags that startFromGuide receives in the other
     * branch.
     */
    private fun startUserGuide() {
        if (hasGuideImages() && firstLaunch) {
            GuideActivity().startGuideWithBindInfo(this, false, true, GuideActivity.TYPE_FIRST)
            finish()
        } else {
            try {
                ServiceLocator.getService(IUserService::class.java).startFromGuide(this@SplashActivity, false, true)
            } catch (e: Exception) {
            }
            overridePendingTransition(R.anim.activity_enter_alpha_anim, R.anim.activity_exit_alpha_anim)
            finish()
        }
    }

    private fun initView() {
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * A result code equal to the user service's OK code saves the agreement and resumes launch.
     * Any other code closes every activity in ActivityStack and ends the process. If the service
     * lookup throws, the trace is printed and nothing else happens.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            if (resultCode == ServiceLocator.getService(IUserService::class.java).getSecretPageRequestOkCode()) {
                SecretPolicy.saveAgreement()
                continueLaunch()
            } else {
                ActivityStack.finishAll()
                Process.killProcess(Process.myPid())
                System.exit(0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyed = true
    }

    /**
     * Null splash data, a null guideImage or an empty one all count as no images.
     */
    fun hasGuideImages(): Boolean {
        val splashModel = AppDataHolder.splash
        return splashModel?.guideImage?.isNotEmpty() ?: false
    }

    fun handleLaunchIntent() {
        val intent = intent
        if (Intent.ACTION_VIEW == intent.action) {
            intent.data?.let { data ->
                val dataStr = data.toString()
                if (dataStr.contains("ydl-user://")) {
                    if (dataStr.contains("ydl-user://confide/home")) {
                        navigateToMainWithUri(Uri.parse("ydl-user://confide/home"))
                    } else {
                        navigateToMainWithUri(data)
                    }
                    return
                }
            }
        }

        // Any exception here, including a null userInfo hitting !!, falls back to navigateToMain.
        try {
            val sessionManager = SessionManager
            if (sessionManager.isLoggedIn) {
                Analytics.trackEvent(
                    ServiceLocator.getService(IUserService::class.java).userInfo!!.uid,
                    "welcome_page", "app_start_up_click", "应用启动无url", "应用启动无api", 4
                )
                if (guideAllowed) {
                    // New users go to the main screen; other logged-in users go through
                    // startGuide.
                    if (sessionManager.isNewUser) {
                        navigateToMain()
                    } else {
                        startGuide()
                    }
                } else {
                    navigateToMain()
                }
            } else {
                navigateToMain()
            }
        } catch (e: Exception) {
            navigateToMain()
        }
    }

    fun startGuide() {
        if (destroyed) return
        startUserGuide()
    }

    fun continueLaunch() {
        handleLaunchIntent()
        // After routing, an intent carrying BROUGHT_TO_FRONT also finishes the splash here.
        if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish()
        }
    }

    /**
     * Builds an explicit Intent for opening the splash from another activity.
     */
    companion object Launcher {
        fun createIntent(activity: Activity): Intent =
            Intent(activity, SplashActivity::class.java)
    }
}
