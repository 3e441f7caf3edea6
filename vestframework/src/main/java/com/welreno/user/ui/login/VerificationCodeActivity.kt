/*
 * Handles SMS verification codes for two flows: register/login, when the type is typeRegister, and
 * password reset for any other type. The launch helpers put the phone, country code, type and
 * flags into the intent; initDataAndEvent reads them back. It then either asks the presenter to
 * send a code or resumes the 60-second resend countdown from a stored send time. Filling the pin
 * field calls submitCode, which picks a presenter call. The presenter answers through the
 * VerificationCodeContract.View callbacks: onCheckCodeSuccess opens InputPassWordActivity,
 * onLoginSuccess and onBindPhoneSuccess finish login, and onFail clears and shakes the field. The
 * countdown is an Rx timer that is disposed in onDestroy.
 */
package com.welreno.user.ui.login

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.tamsiree.rxkit.RxKeyboardTool
import com.obtenia.ydlcommon.base.BaseMvpActivity
import com.obtenia.ydlcommon.utils.ActivityStack
import com.obtenia.ydlcommon.utils.EnvironmentUtils
import com.obtenia.ydlcommon.utils.StatusBarUtils
import com.welreno.common.tools.ToastUtils2
import com.welreno.user.R
import com.welreno.user.http.request.BindPhoneJavaParam
import com.welreno.user.LoginUtils
import com.welreno.user.UserManager
import com.welreno.user.ui.login.presenter.VerificationCodePresenterImpl
import com.welreno.user.widget.KefuDialog
import com.welreno.user.widget.PinField.HighlightType
import com.welreno.user.widget.PinField.PinField
import com.welreno.user.widget.PinField.SquarePinField

import id.VerificationCodeContract

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import analytics.Analytics

class VerificationCodeActivity :
        BaseMvpActivity<VerificationCodeContract.View, VerificationCodeContract.Presenter>(),
        VerificationCodeContract.View, View.OnClickListener {


    companion object {
        /**
         * Only typeRegister is ever compared; any other value, including the 0 that getIntExtra
         * returns when the extra is missing, takes the reset branch.
         */
        var typeReset = 1
        var typeRegister = 2
        /**
         * These extra keys are shared by the launch helpers and initDataAndEvent.
         */
        private var phoneKey = "intent_phone"
        private var countryCodeKey = "intent_country_code"
        private var typeKey = "intent_type"
        private var isBindPhoneKey = "intent_is_bind_phone"
        private var hasPasswordKey = "intent_is_has_pwd"

        /**
         * Never writes the hasPassword extra, so it reads back as false and login_password is
         * hidden in register mode.
         */
        fun launch(activity: Activity, phone: String, countryCode: String, type: Int) {
            launchWithPhone(activity, phone, countryCode, type, false)
        }

        /**
         * An empty phone shows a toast and starts nothing, so the activity always receives a
         * non-empty phone from here.
         */
        fun launchWithPhone(activity: Activity, phone: String, countryCode: String, type: Int, isBindPhone: Boolean) {
            if (TextUtils.isEmpty(phone)){
                ToastUtils2.showToast("手机号不能为空")
                return
            }
            val intent = Intent(activity, VerificationCodeActivity::class.java)
            intent.putExtra(phoneKey, phone)
            intent.putExtra(countryCodeKey, countryCode)
            intent.putExtra(typeKey, type)
            intent.putExtra(isBindPhoneKey, isBindPhone)
            activity.startActivity(intent)
        }

        /**
         * Same as launchWithPhone, but it also passes hasPassword, which decides whether
         * login_password is shown in register mode.
         */
        fun launchWithPasswordFlag(activity: Activity, phone: String, countryCode: String, type: Int, isBindPhone: Boolean, hasPassword: Boolean) {
            if (TextUtils.isEmpty(phone)){
                ToastUtils2.showToast("手机号不能为空")
                return
            }
            val intent = Intent(activity, VerificationCodeActivity::class.java)
            intent.putExtra(phoneKey, phone)
            intent.putExtra(countryCodeKey, countryCode)
            intent.putExtra(typeKey, type)
            intent.putExtra(isBindPhoneKey, isBindPhone)
            intent.putExtra(hasPasswordKey, hasPassword)
            activity.startActivity(intent)
        }
    }

    private var type = typeRegister

    private var phone: String? = null

    private var isBindPhone = false

    private var hasPassword = false

    private var countryCode: String? = null

    /**
     * Holds the running countdown so that onDestroy can stop it before it touches views of a
     * finished activity.
     */
    private var countdownDisposable: Disposable? = null

    private var kefuDialog: KefuDialog? = null


    /**
     * The presenter's entry point after a code has been sent.
     */
    @SuppressLint("SetTextI18n")
    override fun startCountdown(countdown: Int) = showCountdown(countdown)

    /**
     * Focuses the pin field and opens the keyboard after 300 ms, then disables and greys the
     * resend text. interval(0, 1s) emits 0, 1, 2… at once and then every second; take(countdown)
     * stops after countdown items, and map shows countdown − i. For 60 the text reads 60s down to
     * 1s, and completion re-enables the resend text. A countdown of 0 completes immediately.
     */
    private fun showCountdown(countdown: Int) {
        findViewById<SquarePinField>(R.id.verify_code).postDelayed({
            showKeyboard(findViewById<SquarePinField>(R.id.verify_code))
        }, 300)
        findViewById<TextView>(R.id.tv_countdown_time).isEnabled = false
        findViewById<TextView>(R.id.tv_countdown_time).setTextColor(ContextCompat.getColor(this, R.color.platform_color_999999))
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .take(countdown.toLong())/*设置循环次数*/
                .map { countdown - it }
                .map { it.toString() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // observeOn moves each tick to the main thread, so views can be updated here.
                    findViewById<TextView>(R.id.tv_countdown_time).text = "${it}s"
                }, {

                }, {
                    findViewById<TextView>(R.id.tv_countdown_time).isEnabled = true
                    findViewById<TextView>(R.id.tv_countdown_time).text = "重新发送"
                    findViewById<TextView>(R.id.tv_countdown_time).setTextColor(ContextCompat.getColor(this, R.color.platform_color_2EB0FF))
                })
    }

    override fun showLoading(show: Boolean) {
        if (show) showProgressDialog() else dismissProgressDialog()
    }

    override fun createPresenter(): VerificationCodeContract.Presenter = VerificationCodePresenterImpl(this)

    override fun layoutResId() = R.layout.user_activity_verification_code_new

    override fun initDataAndEvent() {
        initStatusBar()
        //接收传递过来的数据
        val intent = intent
        // A missing type falls back to 0, which means the reset flow. phone and countryCode must
        // be present, because the sends below force them non-null.
        type = intent.getIntExtra(VerificationCodeActivity.typeKey, 0)
        phone = intent.getStringExtra(VerificationCodeActivity.phoneKey)
        countryCode = intent.getStringExtra(VerificationCodeActivity.countryCodeKey)
        isBindPhone = intent.getBooleanExtra(isBindPhoneKey, false)
        hasPassword = intent.getBooleanExtra(hasPasswordKey, false)

        initView()
        initListeners()

        // Elapsed time is counted in whole seconds since the stored send time, in epoch
        // milliseconds. Above 60 a new code is requested; otherwise the remainder is shown. For
        // example, 45.8 s gives 45 and a countdown of 15, while exactly 60 gives 0, which
        // re-enables resend at once.
        if (type == typeRegister) {
            val sendTime = EnvironmentUtils.getSendTime(phone!!).toLong()
            if ((System.currentTimeMillis() - sendTime) / 1000 > 60) {
                presenter.sendLoginMsgCode(phone!!, countryCode!!)
            } else {
                showCountdown((60 - (System.currentTimeMillis() - sendTime) / 1000).toInt())
            }
        } else {
            // The reset flow keeps its own send time and sends through sendResetCode.
            val sendTime = EnvironmentUtils.getResetSendTime(phone!!).toLong()
            if ((System.currentTimeMillis() - sendTime) / 1000 > 60) {
                presenter.sendResetCode(phone!!, countryCode!!)
            } else {
                showCountdown((60 - (System.currentTimeMillis() - sendTime) / 1000).toInt())
            }
        }
    }

    /**
     * Only not_get_code registers this listener, so no other id reaches it.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.not_get_code -> {
                showKefuDialog()
            }
        }
    }

    private fun initStatusBar() {
        StatusBarUtils.setColor(this, getColor(R.color.white))
        StatusBarUtils.setDefaultStatusBar(this)
    }

    private fun initListeners() {
        //验证码输入部分
        findViewById<SquarePinField>(R.id.verify_code).setOnTextCompleteListener(object : PinField.OnTextCompleteListener {
            // Submits as soon as every cell is filled; there is no separate confirm button.
            override fun onTextComplete(enteredText: String): Boolean {
                submitCode()
                return true
            }

        })
        //没有收到验证码
        findViewById<TextView>(R.id.not_get_code).setOnClickListener(this)
        //返回
        findViewById<ImageView>(R.id.img_reg_back).setOnClickListener {
            // If ActivityStack reports InputPassWordActivity on top, the screen closes with no
            // exit animation; in every other case, including no top activity, it closes with the
            // default transition.
            if (ActivityStack.stack().topActivity() != null) {
                if (ActivityStack.stack().topActivity() is InputPassWordActivity) {
                    finishActivity(false)
                } else {
                    finishActivity(true)
                }
            } else {
                finishActivity(true)
            }
        }
        //重新获取短信验证码的逻辑
        findViewById<TextView>(R.id.tv_countdown_time).setOnClickListener {
            // Uses the same 60-second rule as the first send. The text is disabled while a
            // countdown runs, so taps only arrive after it completes.
            if (type == VerificationCodeActivity.typeRegister) {
                val sendTime = EnvironmentUtils.getSendTime(phone!!).toLong()
                if ((System.currentTimeMillis() - sendTime) / 1000 > 60) {
                    presenter.sendLoginMsgCode(phone!!, countryCode!!)
                } else {
                    showCountdown((60 - (System.currentTimeMillis() - sendTime) / 1000).toInt())
                }
            } else {
                val sendTime = EnvironmentUtils.getResetSendTime(phone!!).toLong()
                if ((System.currentTimeMillis() - sendTime) / 1000 > 60) {
                    presenter.sendResetCode(phone!!, countryCode!!)
                } else {
                    showCountdown((60 - (System.currentTimeMillis() - sendTime) / 1000).toInt())
                }
            }
        }
        // Closes this screen with the same rule as the back arrow.
        findViewById<TextView>(R.id.login_password).setOnClickListener { v->
            if (ActivityStack.stack().topActivity() != null) {
                if (ActivityStack.stack().topActivity() is InputPassWordActivity) {
                    finishActivity(false)
                } else {
                    finishActivity(true)
                }
            } else {
                finishActivity(true)
            }
        }
    }

    /**
     * A new dialog is built only when none is held. Both buttons dismiss it and clear the
     * reference so the next tap builds a fresh one. ACTION_DIAL opens the dialer with the number
     * filled in but does not place the call.
     */
    private fun showKefuDialog() {
        if (kefuDialog == null) {
            kefuDialog = KefuDialog.Builder(this)
                    //设置dialog布局
                    .setContentView(R.layout.user_kefu_tipdialog)
                    //设置dialog中的控件事件
                    .setOnClickListener(R.id.cancel_dialog, View.OnClickListener {
                        kefuDialog?.dismiss()
                        kefuDialog = null
                    })
                    .setAnimation(0)
                    .setOnClickListener(R.id.dial_right_now, View.OnClickListener {
                        kefuDialog?.dismiss()
                        kefuDialog = null
                        val uri = Uri.parse(String.format("tel:400-000-0000"))
                        val callContent = Intent(Intent.ACTION_DIAL, uri)
                        startActivity(callContent)
                    })
                    .show()
        }
    }

    private fun initView() {
        // login_password visibility is set only in register mode; in reset mode the layout's own
        // value is kept.
        if (type == typeRegister) {
            if (hasPassword) {
                findViewById<TextView>(R.id.login_password).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.login_password).visibility = View.GONE
            }
        }
        // Drops the first two characters, so "0086" shows as +86. The value needs at least two
        // characters, and a null code shows as "+null".
        val countryCodeString = countryCode?.substring(2)
        var showPhone: String? = null
        // An 11-digit phone gets spaces at index 3 and then 8, which counts the first space:
        // "12345678901" becomes "123 4567 8901". Other lengths are shown as given.
        if (!TextUtils.isEmpty(phone) && phone!!.length == 11) {
            val phoneBuffer = StringBuffer(phone!!)
            phoneBuffer.insert(7 - 4, " ")
            phoneBuffer.insert(12 - 4, " ")
            showPhone = phoneBuffer.toString()
            findViewById<TextView>(R.id.tv_phone).text = "已发送至 +" + countryCodeString + "  " + showPhone
        } else {
            findViewById<TextView>(R.id.tv_phone).text = "已发送至 +" + countryCodeString + "  " + phone
        }
    }

    /**
     * Both paths finish; the false path also turns off the exit transition.
     */
    private fun finishActivity(isReg: Boolean) {
        if (isReg) {
            finish()
        } else {
            finish()
            overridePendingTransition(0, 0)
        }
    }

    /**
     * In the reset flow the presenter has accepted the code, so it is passed to
     * InputPassWordActivity in modeReset to set the new password.
     */
    override fun onCheckCodeSuccess(code: String) {
        InputPassWordActivity.start(this, phone!!, countryCode!!, InputPassWordActivity.modeReset, code)
        overridePendingTransition(0, 0)
    }

    /**
     * Reads the pin field when called. In register mode it either binds the phone to the logged-in
     * user, which needs a cached user response with a uid, or logs in by code. Any other type
     * checks a reset code.
     */
    fun submitCode() {
        val code = findViewById<SquarePinField>(R.id.verify_code).text.toString()
        if (type == VerificationCodeActivity.typeRegister) {
            if (isBindPhone) {
                val param = BindPhoneJavaParam("", countryCode!!, phone!!, code, UserManager.getUserResponse()!!.uid!!)
                presenter.bindPhone(param)
            } else {
                presenter.loginByMsgCode(phone!!, countryCode!!, code)
            }
        } else {
            presenter.checkResetCode(phone!!,countryCode!!, code)
        }
    }

    fun showKeyboard(view: EditText?) {
        view?.let {
            it.requestFocus()
            val imm = getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(it, 0)
        }
    }

    /**
     * Marks every cell with the error colour, clears the entry, redraws it, hides the progress
     * dialog and plays the shake animation so the user can type again.
     */
    override fun onFail() {
        findViewById<SquarePinField>(R.id.verify_code).setHighlightSingleFieldType(HighlightType.ALL_FIELDS)
        findViewById<SquarePinField>(R.id.verify_code).setHighlightPaintColor(getColor(R.color.user_bgcolorred))
        findViewById<SquarePinField>(R.id.verify_code).setText("")
        findViewById<SquarePinField>(R.id.verify_code).invalidate()
        dismissProgressDialog()
        val animation = AnimationUtils.loadAnimation(this, R.anim.user_shake_input)
        findViewById<SquarePinField>(R.id.verify_code).startAnimation(animation)
    }

    /**
     * Hides the keyboard before LoginUtils takes over the rest of the login exit.
     */
    override fun onLoginSuccess() {
        //登录成功
        RxKeyboardTool.hideSoftInput(this)
        LoginUtils.finishLogin(this)

    }

    /**
     * Updates the cached user's bind flag and phone before reusing the login success path.
     */
    override fun onBindPhoneSuccess() {
        UserManager.getUserResponse()!!.userInfo!!.bind_phone = 1
        UserManager.getUserResponse()!!.userInfo!!.phone = phone
        onLoginSuccess()
    }

    override fun onError() {}

    /**
     * Records a registration event when the presenter reports a first login.
     */
    override fun onFirstLogin() {
        Analytics.StatisticsTracker.track("app_register_page", "code_register_click", 25)
    }

    /**
     * Stops the countdown timer so that a pending tick or completion does not update views after
     * destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        countdownDisposable?.dispose()
    }

}
