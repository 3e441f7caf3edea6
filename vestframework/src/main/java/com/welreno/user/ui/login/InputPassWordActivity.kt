/*
 * Password screen reached with a phone number: in its default mode it logs in with that number and
 * a password, and in reset mode it sets a new password using the SMS code passed in the intent.
 * The static start overloads pack phone, country code, mode and message code into intent extras,
 * which initDataAndEvent reads back before building the view and wiring listeners. The text
 * watcher gates the submit button, and the submit click routes to presenter.loginByPassword or
 * presenter.resetPassword. The presenter answers through onLoginSuccess, onLoginFailed,
 * onExpertLogin, showFirstLoginGuide and showLoading. The selected state of the visibility icon is
 * the flag that updatePasswordVisibility turns into icon, masking and hint.
 */
package com.welreno.user.ui.login

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.animation.AnimationUtils

import androidx.core.content.ContextCompat

import com.tamsiree.rxkit.RxKeyboardTool
import com.obtenia.ydlcommon.base.BaseMvpActivity
import com.obtenia.ydlcommon.utils.ActivityStack
import com.obtenia.ydlcommon.utils.StatusBarUtils
import com.obtenia.ydlcommon.view.dialog.CommonDialog
import com.welreno.common.tools.ToastUtils2
import com.welreno.user.R
import com.welreno.user.LoginUtils
import com.welreno.user.ui.login.presenter.InputPassWordPresenterImpl
import logincontract.InputPassWordContract
import kotlinx.android.synthetic.main.user_activity_input_password_new.*
import analytics.Analytics

class InputPassWordActivity : BaseMvpActivity<InputPassWordContract.InputPassWordView, InputPassWordContract.InputPassWordPresenter>(), InputPassWordContract.InputPassWordView {

    companion object {
        /**
         * Mode values for codeStatus: modePhone (1) is password login and modeReset (2) is setting
         * a new password; any other value takes neither branch in initView, gets the length-only
         * check in the text watcher and goes to reset on submit.
         */
        var modePhone = 1
        var modeReset = 2
        var phoneKey = "intent_phone"
        var codeStatusKey = "intent_code_status"
        var msgCodeKey = "intent_msg_code"
        var countryCodeKey = "intent_phone_country_code"

        /**
         * An empty phone stops here with a toast and no activity is started; msgCode is read only
         * on the reset path, so the four-argument overload passes an empty string.
         */
        fun start(activity: Activity, phone: String, countryCode: String, codeStatus: Int, msgCode: String) {
            if (TextUtils.isEmpty(phone)) {
                ToastUtils2.showToast("手机号不能为空")
                return
            }
            val inputPassWordActivity = Intent(activity, InputPassWordActivity::class.java)
            inputPassWordActivity.putExtra(phoneKey, phone)
            inputPassWordActivity.putExtra(codeStatusKey, codeStatus)
            inputPassWordActivity.putExtra(countryCodeKey, countryCode)
            inputPassWordActivity.putExtra(msgCodeKey, msgCode)
            activity.startActivity(inputPassWordActivity)
        }

        fun start(activity: Activity, phone: String, countryCode: String, codeStatus: Int) {
            start(activity, phone, countryCode, codeStatus, "")
        }
    }

    override fun createPresenter(): InputPassWordContract.InputPassWordPresenter {
        return InputPassWordPresenterImpl()
    }

    override fun layoutResId(): Int {
        return R.layout.user_activity_input_password_new
    }

    override fun onLoginSuccess() {
        RxKeyboardTool.hideSoftInput(this)
        LoginUtils.finishLogin(this)
    }

    private var phone: String? = null
    private var countryCode: String? = null
    private var msgCode: String? = null
    /**
     * Overwritten from the intent in initDataAndEvent, which also falls back to modePhone when the
     * extra is absent.
     */
    private var codeStatus: Int = modePhone

    override fun initDataAndEvent() {
        setStatusBar()
        // start always puts all four extras; later code applies !! to phone, countryCode and
        // msgCode, so a launch that skips start and omits them fails on those calls.
        phone = intent.getStringExtra(phoneKey)
        countryCode = intent.getStringExtra(countryCodeKey)
        msgCode = intent.getStringExtra(msgCodeKey)
        codeStatus = intent.getIntExtra(codeStatusKey, modePhone)
        initView()
        setupListeners()
        // The 500 ms delay lets the layout attach before RxKeyboardTool.showSoftInput is given the field.
        et_input_password.postDelayed({
            RxKeyboardTool.showSoftInput(this, et_input_password)
        }, 500)
    }

    private fun setupListeners() {
        et_input_password.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // In reset mode the button is enabled only once the text passes
                // checkPasswordValid, so "abc123" enables it and "123456" does not. In the other
                // mode six or more characters enable it and shorter text disables it again.
                if (codeStatus == modeReset) {
                    if (checkPasswordValid()) {
                        login_password.isEnabled = true
                        login_password.background = ContextCompat.getDrawable(this@InputPassWordActivity, R.drawable.bg_one_click_login)
                    }
                } else {
                    if ("$s".length >= 6) {
                        login_password.isEnabled = true
                        login_password.background = ContextCompat.getDrawable(this@InputPassWordActivity, R.drawable.bg_one_click_login)
                    } else {
                        login_password.isEnabled = false
                        login_password.background = ContextCompat.getDrawable(this@InputPassWordActivity, R.drawable.login_password_unable_bg_24dp)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // A missing previous activity or any activity other than VerificationCodeActivity gives a
        // normal finish; returning to VerificationCodeActivity goes through exitPage(false), which
        // also suppresses the transition animation.
        img_reg_back.setOnClickListener { if (ActivityStack.instance.getPreviousActivity() == null) exitPage(true) else if (ActivityStack.instance.getPreviousActivity() is VerificationCodeActivity) exitPage(false) else exitPage(true) }
        login_password.setOnClickListener {
            RxKeyboardTool.hideSoftInput(login_password)
            // Login mode only checks for non-empty text, while reset mode runs the full pattern
            // check and needs phone, msgCode and countryCode to be non-null.
            if (modePhone == codeStatus) {
                submitPassword()
            } else {
                if(validatePassword()){
                    presenter.resetPassword(et_input_password.text.toString(), phone!!, msgCode!!, countryCode!!)
                }
            }
        }
        iv_visibility.setOnClickListener {
            // The flipped selected state is what updatePasswordVisibility reads back to choose
            // masking.
            iv_visibility.isSelected = !iv_visibility.isSelected
            updatePasswordVisibility()
        }
        // Both links open VerificationCodeActivity with no transition animation, the first with
        // typeRegister and the extra boolean flags, the second with typeReset.
        tv_msm_login.setOnClickListener { VerificationCodeActivity.launchWithPasswordFlag(this, phone!!, countryCode!!, VerificationCodeActivity.typeRegister, false, true);overridePendingTransition(0, 0) }
        tv_forget.setOnClickListener { VerificationCodeActivity.launch(this, phone!!, countryCode!!, VerificationCodeActivity.typeReset);overridePendingTransition(0, 0) }
    }

    private fun validatePassword(): Boolean {
        val password = et_input_password.text.toString()
        if (TextUtils.isEmpty(password)) {
            ToastUtils2.showToast("密码不能为空")
            showPasswordError()
            return false
        }

        // The lookaheads reject input that is all digits or all letters, and the rest allows only
        // ASCII letters and digits, 6 to 16 long: "a1b2c3" passes, while "abcdef" and "abc-123"
        // fail.
        val pwdPatternA: String = "^(?![0-9]+\$)(?![a-zA-Z]+\$)[0-9A-Za-z]{6,16}\$"
        if (!Regex(pwdPatternA).matches(password)) {
            ToastUtils2.showToast("请输入6-16位数字和字母组合密码")
            showPasswordError()
            return false
        }

        return true
    }

    private fun setStatusBar(){
        StatusBarUtils.setColor(this, getColor(R.color.white))
        StatusBarUtils.setDefaultStatusBar(this)
    }

    private fun initView(){
        // The field starts masked; the reset branch below switches it to visible and applies the
        // change again.
        iv_visibility.isSelected = false
        updatePasswordVisibility()
        if (codeStatus == modePhone) {
            if(!TextUtils.isEmpty(phone) && phone!!.length == 11) {
                val strTemp = StringBuffer(phone)
                strTemp.insert(3, " ")
                strTemp.insert(8, " ")
            }
        } else if (codeStatus == modeReset) {
            tv_forget.visibility = View.GONE
            tv_msm_login.visibility = View.GONE
            tv_password_orSet_title.text = "设置新密码"
            et_input_password.hint = "输入新密码"
            forget_password_hint.visibility = View.VISIBLE
            iv_visibility.isSelected = true
            login_password.text = "完成"
            updatePasswordVisibility()
        }
    }

    private fun updatePasswordVisibility() {
        if (iv_visibility.isSelected) {
            iv_visibility.setImageResource(R.drawable.user_ic_visibility_new)
            et_input_password.transformationMethod = HideReturnsTransformationMethod.getInstance()
            et_input_password.hint = "当前密码可见"
        } else {
            iv_visibility.setImageResource(R.drawable.user_ic_invisibility_new)
            et_input_password.transformationMethod = PasswordTransformationMethod.getInstance()
            et_input_password.hint = "当前密码不可见"
        }
        // This keeps the cursor at the end after the transformation method is swapped, and is
        // skipped when the field is empty.
        if (!TextUtils.isEmpty(et_input_password.text.toString())) {
            et_input_password.setSelection(et_input_password.text.toString().length)
        }
    }

    private fun submitPassword() {
        val password = et_input_password.text.toString()
        if (TextUtils.isEmpty(password)) {
            ToastUtils2.showToast("请输入密码")
            return
        }
        // Empty input only shows a toast, without the shake that validatePassword adds; otherwise
        // phone and countryCode must be non-null for this call.
        presenter.loginByPassword(password, phone!!, countryCode!!)
    }

    override fun showLoading(show: Boolean) {
        if (show) {
            showProgressDialog()
        } else {
            dismissProgressDialog()
        }
    }

    override fun onLoginFailed() = showPasswordError()

    /**
     * The field and underline shake, the underline takes the error colour and the button is
     * disabled until the text watcher re-enables it on a later edit that passes its check.
     */
    private fun showPasswordError() {
        val shake = AnimationUtils.loadAnimation(this, R.anim.user_shake_input)
        et_input_password.startAnimation(shake)
        view_lin.startAnimation(shake)
        view_lin.setBackgroundColor(Color.parseColor("#FB6761"))
        login_password.isEnabled = false
        login_password.background = ContextCompat.getDrawable(this, R.drawable.login_password_unable_bg_24dp)
    }

    /**
     * This shows a dialog whose single positive button has an empty handler.
     */
    override fun onExpertLogin() {
        CommonDialog(this)
                .setMessageText("专家账号，请下载星河专家版app喔")
                .setPositiveButton("确定") {
                    // 点击“确定”不做额外处理
                }
                .show()
    }

    override fun showFirstLoginGuide() {
        // Only an analytics event is recorded here.
        Analytics.StatisticsTracker.trackEvent("app_register_page", "phone_register_click", 25)
    }

    /**
     * 退出页面处理
     * 
     * @param finishActivity 为true时直接结束页面，为false时结束页面且不使用过渡动画
     */
    private fun exitPage(finishActivity: Boolean) {
        if (finishActivity) {
            finish()
        } else {
            finish()
            overridePendingTransition(0, 0)
        }
    }

    /**
     * 检查密码是否符合验证条件
     * @return true表示密码有效，false表示密码无效
     */
    private fun checkPasswordValid(): Boolean {
        // This applies the same pattern as validatePassword but stays silent, with no toast and no
        // shake, so the text watcher can run it on every edit.
        val password: String = et_input_password.getText().toString()
        if (TextUtils.isEmpty(password)) {
            return false
        }
        val pwdPatternA: String = "^(?![0-9]+\$)(?![a-zA-Z]+\$)[0-9A-Za-z]{6,16}\$"
        if (!Regex(pwdPatternA).matches(password)) {
            return false
        }
        return true
    }

}
