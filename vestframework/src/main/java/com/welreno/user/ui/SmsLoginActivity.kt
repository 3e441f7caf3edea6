/*
 * Runs a login screen driven by an SMS verification code. On start it reads the phone number and
 * the code value from the launching intent, requests an SMS code and starts a 60-second resend
 * countdown. Submitting sends the typed code with those values to the login API and saves the
 * returned user. On success it closes lock-check screens, records analytics and hands off to
 * LoginUtils.finishLogin. The three Rx subscriptions are kept in fields so onDestroy can dispose
 * whichever are still active, which stops callbacks after the screen is gone.
 */
package com.welreno.user.ui

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.data.http.ErrorConsumer
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.obtenia.ydlcommon.router.AppProvider
import com.obtenia.ydlcommon.utils.ActivityStack
import com.obtenia.ydlcommon.utils.UserManager
import com.obtenia.ydlcommon.utils.log.AgoraLogger
import com.obtenia.ydlcommon.utils.remind.RemindToast
import com.obtenia.ydlcommon.view.RoundCornerButton
import com.obtenia.ydlcommon.view.TitleBar
import com.welreno.user.UserFlags as LoginState
import com.welreno.user.LoginUtils
import com.welreno.user.R
import com.welreno.user.api.bean.UserResponse
import com.welreno.user.http.UserApi2
import com.welreno.user.http.request.CodeParam
import com.welreno.user.http.request.LoginParam
import com.welreno.user.safePrivate.FingerPrintCheckActivity
import com.welreno.user.safePrivate.FingerPrintUtil
import com.welreno.user.safePrivate.HandUnlockCheckActivity
import hd.ImDataManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import com.obtenia.ydlcommon.bean.StatusViewOptions
import analytics.Analytics
import imcore.ImCredentials
import imcore.ImLoginCallback
import java.util.concurrent.TimeUnit

class SmsLoginActivity : BaseActivity() {
    private lateinit var phoneNum: String
    private lateinit var code: String
    private var fromSplash = false
    /**
     * Holds the countdown, code-request and login subscriptions. Each is overwritten by a new call
     * and disposed in onDestroy if still active.
     */
    private var countdownDisposable: Disposable? = null
    private var requestDisposable: Disposable? = null
    private var loginDisposable: Disposable? = null
    private val apiService = UserApi2.getInstance()
    private fun submitLogin() {
        val etCode = findViewById<EditText>(R.id.et_code)
        // An empty code field stops here with a toast, so no request and no analytics event is
        // sent.
        if (TextUtils.isEmpty(etCode.text)) {
            RemindToast.show("请输入验证码")
            return
        }
        Analytics.tracker.trackEvent("login_main|login_click", "code_login")
        Log.e("短信验证码：", "$code - $phoneNum")
        // The user is saved in doOnNext before results switch to the main thread. The progress
        // dialog opens on subscribe and closes after either success or error. The error consumer
        // also closes it, then shows the message and reports the failure.
        loginDisposable = apiService.login(LoginParam(code, phoneNum, null, 2, etCode.text.toString()))
                .compose(RxTransformers.resultData())
                .doOnNext { result: UserResponse -> LoginUtils.saveUser(result) }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { disposable: Disposable -> showProgressDialog("") }
                .doAfterTerminate { dismissProgressDialog() }
                .subscribe({ handleLoginSuccess(it) }, object : ErrorConsumer() {
                    override fun accept(msg: String) {
                        dismissProgressDialog()
                        AppProvider.showToast(msg)
                        AgoraLogger.LogReporter.getInstance().report("Login", "短信验证码 失败 msg：$msg ")
                    }
                })
    }

    private fun handleLoginSuccess(response: UserResponse) {
        LoginUtils.saveUser(response)
        resetLockState()
        // A firstLogin of 1 marks a new account: the shared first-login flag is set and the
        // register event is tracked instead of the login event. The login branch uses uid!!, which
        // throws if uid is null.
        if (response.firstLogin == 1) {
            LoginState.isFirstLogin = true
            trackRegisterClick()
        } else {
            Analytics.tracker.trackLogin("login_main|login_success_click", response.uid!!, "code_login")
        }
        LoginUtils.finishLogin(this@SmsLoginActivity)
        AgoraLogger.LogReporter.getInstance().report("Login", "短信验证码 成功")
    }

    private fun loginIm(response: UserResponse) {
        val credentials = ImCredentials(response.uid.toString(), response.hxpwd!!)
        val callback: ImLoginCallback<*> = object : ImLoginCallback<ImCredentials?>() {
            override fun onSuccess(result: ImCredentials?) {
                saveUserInfo(response.userInfo)
            }

            override fun onFailed(i: Int) {
                RemindToast.show("未知错误01")
            }

            override fun onException(e: Throwable?) {
                RemindToast.show("未知错误02")
            }
        }
        ImDataManager.imSetAccount(credentials.account)
        ImDataManager.imLogin(credentials, callback)
    }

    /**
     * 保存用户信息
     */
    fun saveUserInfo(userInfo: UserResponse.UserInfo2?) {
        // Null info is ignored. Any exception from the IM account setup or the local user save is
        // printed and swallowed, so it never reaches the caller.
        if (userInfo != null) {
            try {
                ImDataManager.imSetAccount(userInfo.uid.toString())
                UserManager.getInstance().saveYDLUser(userInfo.uid.toString(), userInfo.nick_name, userInfo.head)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun initDataAndEvent() {
        // Because toString is called on a nullable String, a missing extra becomes the text "null"
        // rather than leaving the lateinit field unset.
        phoneNum = intent.getStringExtra(phoneKey).toString()
        code = intent.getStringExtra(codeKey).toString()
        fromSplash = intent.getBooleanExtra(splashKey, false)
        initView()
        // The first code is requested as soon as the screen opens, with no tap needed.
        sendCode()
    }

    private fun initView() {
        // The layout also holds a password row and tip; both are hidden so only code entry is
        // shown.
        findViewById<LinearLayout>(R.id.lin_login_pass).visibility = View.GONE
        findViewById<TextView>(R.id.text_pass_tip).visibility = View.GONE
        findViewById<TitleBar>(R.id.tb_title).setTitle(title.toString())
        findViewById<RoundCornerButton>(R.id.rcb_submit).text = "登录"
        val tvPhone = findViewById<TextView>(R.id.tv_phone)
        tvPhone.text = phoneNum
        val tvGetCode = findViewById<TextView>(R.id.tv_get_code)
        tvGetCode.setOnClickListener { onGetCodeClick(it) }
        val submitBtn = findViewById<RoundCornerButton>(R.id.rcb_submit)
        submitBtn.setOnClickListener { onSubmitClick(it) }
    }

    /**
     * 重置锁屏相关状态
     */
    private fun resetLockState() {
        // Closes any open fingerprint or hand-unlock check screens and stamps the current time as
        // the last successful unlock check.
        ActivityStack.stack().finishActivity(FingerPrintCheckActivity::class.java)
        ActivityStack.stack().finishActivity(HandUnlockCheckActivity::class.java)
        FingerPrintUtil.instance.setUnlockCheckSuccessTime(System.currentTimeMillis())
    }

    /**
     * Shows code-request failures as a toast. Unlike login errors, they are not sent to the log
     * reporter.
     */
    private class CodeErrorHandler : ErrorConsumer() {
        override fun accept(msg: String) {
            RemindToast.show(msg)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here keeps pending countdown ticks and network results from touching views
        // after the activity is destroyed.
        disposeQuietly(countdownDisposable)
        disposeQuietly(requestDisposable)
        disposeQuietly(loginDisposable)
    }

    /**
     * 发送验证码
     */
    private fun sendCode() {
        // The countdown starts before the request and runs whatever the request's outcome. The
        // button stays disabled until the countdown completes, so a repeat send can only begin
        // after the previous countdown has finished.
        startCountdown()
        requestDisposable = apiService.getCode(CodeParam(code, phoneNum, "signin"))
                .compose(RxTransformers.resultData())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { result: Any? -> }, CodeErrorHandler())
    }

    private fun disposeQuietly(disposable: Disposable?) {
        // Null or already disposed subscriptions are skipped, so this also works for requests that
        // were never started.
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
    }

    private fun startCountdown() {
        // interval(0, 1s) emits 0 at once and then one value per second. take(60) keeps 0 to 59,
        // so the label runs from 59 down to 0 over about 59 seconds; for example, tick 10 shows
        // 49. Completion calls resetCodeButton.
        countdownDisposable = Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .take(60)
                .map { aLong: Long -> String.format("重发(%d)", 59 - aLong) }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { disposable: Disposable -> disableCodeButton(disposable) }
                .subscribe(Consumer { currentSeconds: String -> showCountdown(currentSeconds) },
                        Consumer { throwable: Throwable -> }, Action { resetCodeButton() })
    }

    /**
     * Runs when the countdown completes and re-enables the button so another code can be
     * requested.
     */
    private fun resetCodeButton() {
        val tvGetCode = findViewById<TextView>(R.id.tv_get_code)
        tvGetCode.text = "重新发送"
        tvGetCode.setEnabled(true)
        tvGetCode.setTextColor(-0xb62d7f)
    }

    override fun getStatusViewOptions(): StatusViewOptions {
        return StatusViewOptions(true, true)
    }

    override fun layoutResId(): Int {
        return R.layout.user_activity_get_identifying_code
    }

    /**
     * Called on subscription, before the first tick, so the button cannot be tapped while the
     * countdown runs. The disposable argument is not used.
     */
    private fun disableCodeButton(disposable: Disposable) {
        val tvGetCode = findViewById<TextView>(R.id.tv_get_code)
        tvGetCode.isEnabled = false
        tvGetCode.setTextColor(-0x525253)
    }

    private fun showCountdown(currentSeconds: String) {
        val tvGetCode = findViewById<TextView>(R.id.tv_get_code)
        tvGetCode.text = currentSeconds
    }

    private fun onGetCodeClick(v: View?) {
        sendCode()
    }

    private fun onSubmitClick(v: View?) {
        submitLogin()
    }

    companion object {
        private val phoneKey = "phone_num"
        private val codeKey = "code"
        private val splashKey = "from_splash"
        @JvmStatic
        fun start(context: Context, code: String, phoneNum: String, FromSplash: Boolean) {
            val intent = Intent(context, SmsLoginActivity::class.java)
            intent.putExtra(phoneKey, phoneNum)
            intent.putExtra(codeKey, code)
            intent.putExtra(splashKey, FromSplash)
            context.startActivity(intent)
        }
    }

    /**
     * Called from handleLoginSuccess when the response marks a first login.
     */
    fun trackRegisterClick() {
        Analytics.tracker.trackPage("app_register_page", "code_register_click", 25)
    }
}
