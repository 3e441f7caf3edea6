/*
 * Asks the signed-in user to re-enter the account password, hashes it with MD5 and checks it with
 * the server before letting them continue. initDataAndEvent reads the optional "type" extra, binds
 * the views, then shows the masked phone number and wires up the next button. A tap runs
 * onNextClicked, which shows the inline spinner and subscribes on the IO scheduler. The result or
 * error comes back on the main thread to onVerifyResult or onVerifyError, and both hide the
 * spinner first. On a match the screen opens either the splash flow or the hand-unlock setup, then
 * finishes itself.
 */
package com.welreno.user.safePrivate

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import cd.PasswordRequest
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.data.http.HttpResult
import com.obtenia.ydlcommon.utils.EncryptUtils
import com.obtenia.ydlcommon.utils.remind.RemindManager
import com.obtenia.ydlcommon.view.TitleBar
import com.welreno.common.tools.ToastUtils2
import com.welreno.user.R
import com.welreno.user.UserManager
import com.welreno.user.http.UserApi2
import com.welreno.user.http.response.CheckPhonePassResponse
import hd.ImDataManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.obtenia.ydlcommon.bean.StatusViewOptions

class CheckPasswordActivity : BaseActivity() {

    var titleBar: TitleBar? = null//导航栏
    var phoneText: TextView? = null//手机号码展示
    var passwordInput: EditText? = null//密码输入框
    var nextButton: TextView? = null//下一步按钮
    /**
     * Read from the "type" extra. An empty string sends a passed check to the splash flow; any
     * other value, including null when opened through start(), sends it to SetHandUnLockActivity.
     */
    var type: String? = null

    /**
     * 点击下一步的方法
     */
    private fun onNextClicked(view: View) {
        val password = passwordInput?.getText().toString()
        // Empty input stops here before any request, so the spinner never shows for it.
        if (TextUtils.isEmpty(password)) {
            ToastUtils2.show("密码不能为空")
            return
        }

        showProgressDialog(null)

        // The request carries the MD5 digest, not the typed text.
        val passwordRequest = PasswordRequest(EncryptUtils.md5(password)) //使用工具类加密传到服务端

        UserApi2.instance.checkPassword(passwordRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { this.onVerifyResult(it) },
                { this.onVerifyError(it) }
        )
    }

    /**
     * 校验请求返回的回调
     */
    private fun onVerifyResult(result: HttpResult<CheckPhonePassResponse>) {
        dismissProgressDialog()
        // Success has two levels: code 0 means the call itself succeeded, and data.result 1 means
        // the password matched. Any other result counts as a wrong password.
        if (result.code == 0) {
            val data = result.data
            if (data.result == 1) {
                if (type == "") {
                    ImDataManager.splashIntent(this)
                    finish()
                } else {
                    startActivity(Intent(mContext, SetHandUnLockActivity::class.java))
                    finish()
                }
            } else {
                ToastUtils2.show("密码错误")
            }
        } else {
            ToastUtils2.show(result.msg)
        }
    }

    /**
     * 校验请求出错的回调
     */
    private fun onVerifyError(error: Throwable) {
        dismissProgressDialog()

        // Network and parsing failures go to RemindManager with the activity context to report.
        RemindManager.handleError(mContext, error)
    }

    fun init() {
        val userResponse = UserManager.getUserResponse()
        var phoneNumber: String? = userResponse?.userInfo?.phone
        // phoneNumber 脱敏处理
        if (phoneNumber != null && phoneNumber.length == 11) {
            // 获取手机号前3位
            val prefix = phoneNumber.substring(0, 3)
            // 获取手机号后4位
            val suffix = phoneNumber.substring(7, 11)
            phoneNumber = "$prefix****$suffix"
        }
        phoneText?.setText(phoneNumber)
        nextButton?.setOnClickListener { it -> onNextClicked(it) }
        passwordInput?.requestFocus()
    }

    override fun layoutResId(): Int {
        return R.layout.user_activity_check_password
    }

    /**
     * initView must run before init. init reaches the views through safe calls, so it would
     * silently do nothing if they were still null.
     */
    override fun initDataAndEvent() {
        type = intent.getStringExtra("type")
        initView()
        init()
    }

    override fun getStatusViewOptions(): StatusViewOptions {
        return StatusViewOptions(true, true)
    }

    fun initView() {
        titleBar = findViewById(R.id.title_bar)
        phoneText = findViewById(R.id.text_phoneNumber)
        passwordInput = findViewById(R.id.edit_pass)
        nextButton = findViewById(R.id.btn_next)
    }

    /**
     * Shows the layout's inline ProgressBar instead of a dialog, and ignores the message argument.
     */
    override fun showProgressDialog(message: String?) {
        findViewById<ProgressBar>(R.id.pb_load).setVisibility(View.VISIBLE)
    }

    override fun dismissProgressDialog() {
        findViewById<ProgressBar>(R.id.pb_load).setVisibility(View.GONE)
    }

    companion object Navigator {

        fun start(activity: Activity) {
            val intent = Intent(activity, CheckPasswordActivity::class.java)
            activity.startActivity(intent)
        }

        /**
         * Pass an empty string to get the splash route after a passed check.
         */
        fun startWithType(activity: Activity, type: String) {
            val intent = Intent(activity, CheckPasswordActivity::class.java)
            intent.putExtra("type", type)
            activity.startActivity(intent)
        }
    }
}
