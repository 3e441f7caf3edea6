/*
 * Lets a signed-in user bind a phone number by fetching an SMS code and then submitting it with
 * the chosen country code. A tap on the get-code button runs a local format check, then a server
 * status check on the number, then the SMS request, and on success a 60-second countdown that
 * keeps that button disabled. Two text watchers enable or disable the get-code and bind buttons as
 * the user types. The bind response decides whether the screen closes, ends the guided flow or
 * hands over to the login screen. The two launch flags choose what leaving the screen does.
 */
package com.welreno.user.ui.login

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.core.content.ContextCompat

import com.tamsiree.rxkit.RxKeyboardTool
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.router.AppProvider
import com.obtenia.ydlcommon.utils.StatusBarUtils
import com.obtenia.ydlcommon.view.PhoneEditText
import com.welreno.common.tools.Logger
import com.welreno.common.tools.ToastUtils2
import com.welreno.user.R
import com.welreno.user.http.request.BindPhoneJavaParam
import com.welreno.user.LoginUtils
import com.welreno.user.UserManager
import com.welreno.user.http.UserApi2
import com.welreno.user.ui.CountryListActivity
import com.welreno.user.widget.KefuDialog

import de.greenrobot.event.EventBus

import events.LoginEvent

import hd.ImDataManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlin.text.Regex

import kotlinx.android.synthetic.main.activity_bind_phone.*

class BindPhoneActivity : BaseActivity() {

    override fun layoutResId(): Int = R.layout.activity_bind_phone

    // Request code for the country picker; onActivityResult only handles results tagged with it.
    private val countryRequestCode = 1001
    // Kept in step with countryName: validation and requests read this code, while the button
    // logic reads the name shown in tv_country_code.
    private var countryCode = "0086" // 国家码
    private var countryName = "中国"
    // When true, leaving the screen signs the user out instead of just ending the bind flow; see
    // onBackPressed.
    private var isForceBindPhone = false
    // When true, a finished bind ends the guided flow through LoginUtils instead of only closing
    // this screen.
    private var isFromGuide = false
    // Non-null and not disposed only while an SMS countdown runs; setGetCodeButtonState reads it
    // to keep the get-code button disabled.
    private var countdownDisposable: Disposable? = null
    // Holds the open support dialog so repeated taps don't stack copies; it is cleared when either
    // dialog button is pressed.
    private var kefuDialog: KefuDialog? = null

    override fun initDataAndEvent() {
        initStatusBar()

        // These keys must match the ones written in start().
        isForceBindPhone = intent.getBooleanExtra("is_force_bind_phone", false)
        isFromGuide = intent.getBooleanExtra("is_from_guide", false)
        iv_back.setOnClickListener { onBackPressed() }
        tv_country_code.setOnClickListener { openCountryList() }
        iv_del.setOnClickListener { et_phone_number.setText("") }
        // Order matters: the local format check runs first, then the server status check, and only
        // that check may trigger the SMS request.
        tv_get_code.setOnClickListener {
            if (checkPhoneValid()) {
                verifyPhoneStatus()
            }
        }
        tv_no_get_code.setOnClickListener { showKefuDialog() }
        tv_bind.setOnClickListener { submitBind() }
        // Every change to the phone field refreshes the delete icon and both buttons.
        et_phone_number.setListener { updateButtonStates(it) }
        et_code.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // The elvis applies before the comparison, so a null Editable counts as length 0.
                // This only needs both fields to be non-empty, without the 13-character rule that
                // updateButtonStates applies to China numbers.
                if (s?.length ?: 0 > 0 && et_phone_number.text!!.isNotEmpty()) {
                    setBindButtonState(true, R.drawable.bg_one_click_login)
                } else {
                    setBindButtonState(false, R.drawable.login_password_unable_bg_24dp)
                }
            }
        })
        // The get-code button starts disabled and dimmed until the phone field passes
        // updateButtonStates.
        setGetCodeButtonState(false, 0.6f)
    }

    private fun initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, R.color.white)
        StatusBarUtils.setLightMode(this, true)
    }

    /**
     * 打开国家列表
     */
    private fun openCountryList() {
        val intent = Intent(this, CountryListActivity::class.java)
        intent.putExtra("userCountryCode", countryCode)
        startActivityForResult(intent, countryRequestCode)
        overridePendingTransition(R.anim.platform_slide_in_from_bottom,R.anim.user_slide_null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 45 from the picker is accepted. Missing extras fall back to the China
        // defaults, and the label shows the name, not the code.
        if (resultCode == 45 && requestCode == countryRequestCode) {
            countryCode = data?.getStringExtra("code") ?: "0086"
            countryName = data?.getStringExtra("name") ?: "中国"
            tv_country_code.text = countryName
        }
    }

    private fun updateButtonStates(s: Editable?) {
        if (TextUtils.isEmpty(s)) {
            iv_del.visibility = View.INVISIBLE
            iv_del.isEnabled = false
        } else {
            iv_del.visibility = View.VISIBLE
            iv_del.isEnabled = true
        }
        // Branches on the visible country name rather than countryCode, so a picker name that is
        // not exactly "中国" takes the looser branch.
        if (tv_country_code.text == "中国") {
            if (!s.toString().isNullOrEmpty()) {
                // Counts the raw field text, spaces included, since the requests strip spaces only
                // later. Any other length disables both buttons.
                if (s.toString().length == 13) {
                    setGetCodeButtonState(true, 1.0f)
                    // Enables bind only when a code is already typed. Otherwise the bind button
                    // keeps its current state.
                    if (et_code.text.isNotEmpty()) {
                        setBindButtonState(true, R.drawable.bg_one_click_login)
                    }
                } else {
                    setGetCodeButtonState(false, 0.6f)
                    setBindButtonState(false, R.drawable.login_password_unable_bg_24dp)
                }
            } else {
                setGetCodeButtonState(false, 0.6f)
                setBindButtonState(false, R.drawable.login_password_unable_bg_24dp)
            }
        } else if (tv_country_code.text != "中国") {
            // Outside China, any non-empty number enables get-code. There is no length rule.
            if (!s.toString().isNullOrEmpty() && s.toString().isNotEmpty()) {
                setGetCodeButtonState(true, 1.0f)
                if (et_code.text.isNotEmpty()) {
                    setBindButtonState(true, R.drawable.bg_one_click_login)
                }
            } else {
                setGetCodeButtonState(false, 0.6f)
                setBindButtonState(false, R.drawable.login_password_unable_bg_24dp)
            }

        }
    }

    private fun isValidPhoneNumber(phone: String): Boolean {
        // Example: "13812345678" matches as 1, 3 and nine more digits. "11012345678" fails because
        // after the leading 1s the next digit must be 2 to 9.
        val pattern = Regex("^1+[23456789]+\\d{9}")
        return pattern.matches(phone)
    }

    /**
     * 检测手机号
     */
    private fun checkPhoneValid(): Boolean {
        val userPhoneNumber = et_phone_number.textContent
        val isEmpty = TextUtils.isEmpty(userPhoneNumber)
        if (isEmpty) {
            ToastUtils2.showToast("请输入手机号")
            return false
        }
        Logger.log("本地userPhoneNumber赋值操作2：$userPhoneNumber")
        // Only 0086 gets format checks: exactly 11 characters, a leading 1, then the regex. Other
        // countries pass here because emptiness was already rejected above.
        return if (TextUtils.equals("0086", countryCode)) {
            val ok = when {
                userPhoneNumber.length != 11 -> false
                !userPhoneNumber.startsWith("1") -> false
                !isValidPhoneNumber(userPhoneNumber.trim()) -> false
                else -> true
            }
            if (ok) {
                ok
            } else {
                ToastUtils2.showToast("不是正确的手机号")
                ok
            }
        } else {
            !TextUtils.isEmpty(userPhoneNumber)
        }
    }

    /**
     * 点击绑定按钮
     */
    @SuppressLint("CheckResult")
    private fun submitBind() {
        // Spaces are removed so the server gets bare digits. This same value is written into the
        // cached user info on success.
        val userPhoneNumber = et_phone_number.text.toString().replace(" ", "")
        val code = et_code.text.toString()
        val bindPhoneJavaParam = BindPhoneJavaParam(
                accessCode = "",
                countryCode = countryCode,
                phoneNumber = userPhoneNumber,
                verifyCode = code,
                uid = UserManager.getUserResponse()!!.uid!!
        )
        // The progress dialog shows on subscribe and is dismissed after either success or error.
        UserApi2.instance.bindPhone(bindPhoneJavaParam).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { this.showProgressDialog() }
                .doAfterTerminate { this.dismissProgressDialog() }
                .subscribe({ response ->
                    RxKeyboardTool.hideSoftInput(this)
                    when (response.code) {
                        200 -> {
                            ToastUtils2.showToast("绑定成功")
                            // The cached user object is changed in place so other screens reading
                            // UserManager see the phone as bound.
                            UserManager.getUserResponse()!!.userInfo!!.bind_phone = 1
                            UserManager.getUserResponse()!!.userInfo!!.phone = userPhoneNumber
                            //绑定成功后退出界面

                            if (isFromGuide) {
                                //如果为引导绑定手机号，绑定成功后退出
                                LoginUtils.finishBindFlow(this)
                            } else {
                                finish()
                            }
                        }
                        // Shows the server message, then leaves exactly like a success, but does
                        // not update the cached user info.
                        1300000004 -> {
                            ToastUtils2.showToast(response.msg)
                            if (isFromGuide) {
                                LoginUtils.finishBindFlow(this)
                            } else {
                                finish()
                            }
                        }
                        // Hands over to the register/login screen, passing isFromGuide through,
                        // and closes this one.
                        1800010011 -> {
                            RegisterAndLoginActivity.start(this, false, isFromGuide)
                            finish()
                        }
                        else -> {
                            //绑定失败
                            ToastUtils2.showToast(response.msg)
                        }
                    }
                }) { e ->
                    ToastUtils2.showToast(e.message)
                }
    }

    /**
     * 检测手机号状态
     */
    @SuppressLint("CheckResult")
    private fun verifyPhoneStatus() {
        // Spaces are stripped the same way as in submitBind, so the status check and the SMS
        // request use the number the bind will send.
        val phone = et_phone_number.text.toString().replace(" ", "")
        UserApi2.instance.checkPhoneStatus(phone, countryCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.data != null && response.code == 200) {
                        sendSmsCode(phone)
                    } else {
                        ToastUtils2.showToast(response.msg)
                    }
                }) { e ->
                    e?.let {
                        // Errors without a message are dropped silently.
                        if (!TextUtils.isEmpty(it.message)) {
                            AppProvider.showToast(it.message!!)
                        }
                    }
                }
    }

    /**
     * 获取短信验证码
     */
    @SuppressLint("CheckResult")
    private fun sendSmsCode(phone: String) {
        UserApi2.instance.sendLoginMsgCode(phone, countryCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { this.showProgressDialog() }
                .doAfterTerminate { this.dismissProgressDialog() }
                .subscribe({ response ->
                    when (response.code) {
                        200 -> {
                            // A 60-second countdown starts only after the server accepts the SMS
                            // request.
                            startCountdown(60)
                        }
                        else -> {
                            ToastUtils2.showToast(response.msg)
                        }
                    }

                }) { e ->
                    ToastUtils2.showToast(e.message)
                }
    }

    private fun setBindButtonState(clickable: Boolean, resId: Int) {
        tv_bind.isEnabled = clickable
        tv_bind.background = ContextCompat.getDrawable(this, resId)
    }

    private fun setGetCodeButtonState(clickable: Boolean, alpha: Float) {
        // A null subscription yields null != false, which counts as idle. A live, undisposed
        // countdown forces the button off even when clickable is true.
        tv_get_code.isEnabled = clickable && countdownDisposable?.isDisposed != false
        tv_get_code.alpha = alpha
    }

    private fun showKefuDialog() {
        // Built only when no dialog is held. Both button handlers null the field so the next tap
        // builds a fresh one.
        if (kefuDialog == null) {
            kefuDialog = KefuDialog.Builder(this)
                    .setContentView(R.layout.user_kefu_tipdialog)
                    .setOnClickListener(R.id.cancel_dialog) {
                        kefuDialog?.dismiss()
                        kefuDialog = null
                    }
                    .setAnimation(0)
                    .setOnClickListener(R.id.dial_right_now) {
                        kefuDialog?.dismiss()
                        kefuDialog = null
                        // ACTION_DIAL opens the dialer with the number filled in; it does not
                        // place the call itself.
                        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-555-0100"))
                        startActivity(intent)
                    }
                    .show()
        }
    }

    // Runs when the countdown completes and re-enables the button directly, whatever the phone
    // field holds.
    private fun resetGetCodeButton() {
        tv_get_code.isEnabled = true
        tv_get_code.text = "重新发送"
    }

    @SuppressLint("SetTextI18n")
    private fun startCountdown(count: Int) {
        //先延迟点时间，再弹出键盘
        et_code.postDelayed({ RxKeyboardTool.showSoftInput(this, et_code) }, 300)
        tv_get_code.isEnabled = false
        // interval emits 0, 1, 2, … and take(60) stops after 60 ticks, so count - it shows 60s
        // down to 1s, then onComplete resets the button.
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .take(count.toLong())
                .map { count - it }
                .map { second -> second.toString() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    tv_get_code.text = "${it}s"
                }, {}) { this.resetGetCodeButton() }
    }

    override fun onBackPressed() {
        // Forced mode clears the stored user and IM data, finishes the login flow and posts
        // LoginEvent before closing. The back icon also routes here.
        if (isForceBindPhone) {
            UserManager.setUserResponse(null)
            ImDataManager.clearImData()
            LoginUtils.finishLogin(this)
            EventBus.getDefault().post(LoginEvent())
            finish()
        } else {
            LoginUtils.finishBindFlow(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so no later tick updates tv_get_code after the screen is destroyed.
        countdownDisposable?.dispose()
    }

    companion object {
        /**
         * The extras written here are read back in initDataAndEvent.
         */
        fun start(context: Context, isForceBindPhone: Boolean, isFromGuide: Boolean) {
            val intent = Intent(context, BindPhoneActivity::class.java)
            intent.putExtra("is_force_bind_phone", isForceBindPhone)
            intent.putExtra("is_from_guide", isFromGuide)
            context.startActivity(intent)
        }
    }
}
