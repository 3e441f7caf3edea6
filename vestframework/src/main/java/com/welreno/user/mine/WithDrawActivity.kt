/*
 * Runs the withdrawal screen: it shows the balance passed in the launching intent, loads the
 * user's payout accounts, and lets the user pick or add one. It checks the typed amount and a
 * 4-character code, and only then submits the withdrawal. The flags accountSelected, moneyValid
 * and codeValid are set by the account display code and the two text watchers, and each change
 * goes through updateSubmitButton, which enables or disables the code and submit buttons.
 * Requesting a code starts a per-second countdown. Its remaining value and the firstLoad flag live
 * in the companion object, so a new instance of the screen in the same process can resume a
 * running countdown.
 */
package com.welreno.user.mine

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.view.View
import com.obtenia.ydl_image.module.ImageLoader2
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.bean.StatusViewOptions
import com.obtenia.ydlcommon.data.http.ErrorConsumer
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.obtenia.ydlcommon.utils.CacheUtils
import com.obtenia.ydlcommon.utils.LogUtils
import com.welreno.common.tools.ToastUtils2
import com.obtenia.ydlcommon.view.InputPhoneDialog
import com.obtenia.ydlcommon.view.MoneyInputFilter
import com.welreno.user.R
import com.welreno.user.UserManager
import service.ServiceLocator
import com.welreno.user.api.service.IUserService
import com.welreno.user.http.UserApi2
import com.welreno.user.http.request.CodeParam
import com.welreno.user.mine.bean.AccountBean
import com.welreno.user.mine.bean.AccountDeleteRequest
import com.welreno.user.mine.bean.WithdrawParam
import com.welreno.user.mine.data.MineDataRepository
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.user_mine_activity_with_draw.*
import java.util.concurrent.TimeUnit

class WithDrawActivity : BaseActivity() {
    companion object {
        //传递数据
        const val EXTRA_ACCOUNT_DATA = "intent_account_data"
        /**
         * Balance string passed by start; initDataAndEvent reads it into maxMoney, and the amount
         * checks parse it with toFloat.
         */
        const val EXTRA_ACCOUNT_MONEY = "intent_account_money"

        //启动器 request code
        private const val REQUEST_CODE_CHOOSE_ACCOUNT = 1102
        private const val REQUEST_CODE_ADD_ACCOUNT = 1103
        /**
         * Launches the screen without expecting a result; the balance travels as a String extra.
         */
        fun start(activity: Activity, money: String) {
            val intent = Intent(activity, WithDrawActivity::class.java)
            intent.putExtra(EXTRA_ACCOUNT_MONEY, money)
            activity.startActivity(intent)

        }

        /**
         * Shared by every instance because it lives in the companion. 60 means no countdown is
         * running and any lower value means one is in progress. CountdownFormatter lowers it on
         * each tick and the completion action of runCountdown sets it back to 60.
         */
        var countdownSeconds: Long = 60
        /**
         * Set to false only after a code has been sent successfully; until then initDataAndEvent
         * skips restoring the countdown.
         */
        var firstLoad = true

    }

    /**
     * Set by showAccount; doWithdraw does nothing while this is null.
     */
    private var selectedAccount: AccountBean? = null
    private var accountSelected = false//是否选择了提现账号
    private var moneyValid = false//输入金额是否合法
    private var codeValid = false//输入的码是否合法
    /**
     * Set by showAccounts. When it is null or empty, tapping the chooser opens the add-account
     * screen instead of the selection screen.
     */
    private var accountList: List<AccountBean>? = null
    private var maxMoney: String? = null//最大提现金额

    override fun layoutResId(): Int {
        return R.layout.user_mine_activity_with_draw
    }

    override fun getStatusViewOptions(): StatusViewOptions {
        return StatusViewOptions(true, true)
    }

    /**
     * Reads the balance, wires the click listeners and text watchers, starts loading accounts, and
     * then restores any countdown left by an earlier instance. For example, if countdownSeconds
     * was left at 42 with firstLoad false, runCountdown(42) resumes and shows 41 down to 0.
     */
    override fun initDataAndEvent() {
        maxMoney = intent.getStringExtra(EXTRA_ACCOUNT_MONEY)
        val sb = StringBuffer()
        sb.append("余额").append(maxMoney).append("元")
        tv_max_money.text = sb.toString()
        //选择提现帐号
        ll_choose.setOnClickListener {
            // With known accounts the list goes to the selection screen; otherwise the user is
            // sent to add one. Both screens report back through onActivityResult.
            if (accountList != null && accountList!!.isNotEmpty()) {
                ChooseAccountActivity.launcher.start(this, accountList!!, REQUEST_CODE_CHOOSE_ACCOUNT)
            } else {
                //添加账号
                AddAccountActivity.launcher.start(this, REQUEST_CODE_ADD_ACCOUNT)
            }
        }


        //填入全部余额
        tv_all.setOnClickListener {
            et_money.setText(maxMoney)
        }
        //申请验证码
        tv_get_code.setOnClickListener {
            requestVerificationCode()
        }
        //确定按钮
        btn_ensure.setOnClickListener {
            doWithdraw()
        }
        //设置验证码提示的字体为17dp
        val ss = SpannableString("请输入验证码")
        // The size is given in dp (second argument true) and covers the whole hint text.
        ss.setSpan(AbsoluteSizeSpan(17, true), 0, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        et_code.hint = SpannedString(ss)

        //输入内容校验
        et_money.addTextChangedListener(object : TextWatcher {
            // Any non-empty amount counts as valid, even one larger than the balance, which only
            // shows tv_warn. For example, with balance "100", typing "150" shows the warning but
            // leaves moneyValid true. doWithdraw repeats the balance check and the leading-dot
            // check.
            override fun afterTextChanged(s: Editable?) {
                if (!TextUtils.isEmpty(s)) {
                    if (!s.toString().startsWith(".")) {
                        if (maxMoney!!.toFloat() < s.toString().toFloat()) {
                            tv_warn.visibility = View.VISIBLE
                        } else {
                            tv_warn.visibility = View.GONE
                        }
                    }
                    moneyValid = true
                } else {
                    moneyValid = false
                }
                updateSubmitButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        et_money.filters = arrayOf<InputFilter>(MoneyInputFilter())
        et_code.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (!TextUtils.isEmpty(s)) {
                    // A code is valid only when it is exactly 4 characters long.
                    codeValid = s!!.length == 4
                } else {
                    codeValid = false
                }
                updateSubmitButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        loadAccounts()
        //按钮不可用的颜色
        btn_ensure.disableColor = resources.getColor(R.color.user_c8c8c8)
        // On the first call all three flags are still false, so both the code button and the
        // submit button start disabled.
        updateSubmitButton()
        // Only after a code has been sent in this process: a value below 60 resumes the running
        // countdown, otherwise the button just shows its initial label.
        if(!firstLoad){

            if(countdownSeconds<60){
                runCountdown(countdownSeconds)
            }else{
                tv_get_code.text = "发送验证码"
            }

        }
    }

    /**
     * Ignores every result except RESULT_OK. After a selection, the returned list is read from
     * CacheUtils under EXTRA_ACCOUNT_DATA. Each entry marked default is shown and also sent to the
     * server through setDefaultAccount. After an account is added, the list is reloaded from the
     * server.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        if (requestCode == REQUEST_CODE_CHOOSE_ACCOUNT) {
            val accounts = CacheUtils.get(EXTRA_ACCOUNT_DATA) as MutableList<AccountBean>
            if (accounts.isNotEmpty()) {
                //选择了账号
                showAccounts(accounts)
                //设置默认账号
                for (e in accounts) {
                    if (e.isDefault == 1) {
                        setDefaultAccount(e)
                    }
                }
            } else {
                //从账号选择页面退出,没有可选的提现账号了
                showAccountPlaceholder(false)
            }
            // The cached list is removed after use so that a later result cannot read the same
            // list again.
            CacheUtils.remove(EXTRA_ACCOUNT_DATA)
        }

        if (requestCode == REQUEST_CODE_ADD_ACCOUNT) {
            loadAccounts()
        }
    }

    /**
     * 获取提现账号列表
     */
    @SuppressLint("CheckResult")
    private fun loadAccounts() {
        // The progress dialog is dismissed on both the success path and the error path.
        showProgressDialog()
        MineDataRepository.http.getAccountList().compose(RxTransformers.resultData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    dismissProgressDialog()
                    if (it.isNullOrEmpty()) {
                        //没有账号
                        showAccountPlaceholder(false)
                    } else {
                        //有账号
                        showAccounts(it)
                    }
                }, object : ErrorConsumer() {
                    override fun accept(msg: String) {
                        dismissProgressDialog()
                        ToastUtils2.show(msg)
                    }
                })


    }


    /**
     * @param hasAccount 是否有提现账号
     */
    private fun showAccountPlaceholder(hasAccount: Boolean) {
        // Clearing the flag disables both the code button and the submit button until an account
        // is shown again.
        accountSelected = false
        if (hasAccount) {
            //有账号,未选择具体的账号
            tv_account_name.text = "请选择提现帐号"
        } else {
            tv_account_name.text = "您还未添加提现帐号，点击添加"
        }
        account_icon.setImageResource(R.drawable.user_mine_ico_warn)
        tv_account_num.text = ""
        tv_remark.text = ""
        updateSubmitButton()
    }

    /**
     * Every entry with isDefault == 1 is passed to showAccount, so if several are marked the last
     * one stays on screen. The list is stored whether or not a default exists.
     */
    private fun showAccounts(accounts: List<AccountBean>) {
        var hasDefault = false
        for (bean in accounts) {
            if (bean.isDefault == 1) {
                showAccount(bean)
                hasDefault = true
            }
        }

        if (!hasDefault) {
            //用户有账号,但还未设置默认
            showAccountPlaceholder(true)
        }
        accountList = accounts
    }

    /**
     * 账号、金额、验证码均有效时才可提交
     */
    private fun updateSubmitButton() {
        // The code button's enabled state follows accountSelected directly; submitting also needs
        // a valid amount and code.
        tv_get_code.isEnabled = accountSelected
        if (accountSelected && codeValid && moneyValid) {
            btn_ensure.enable()
        } else {
            btn_ensure.disable()
        }
    }

    @SuppressLint("CheckResult")
    private fun setDefaultAccount(bean: AccountBean) {
        // On success, every entry of accountList with a matching id is marked default. On error,
        // the dialog is simply closed without a message.
        showProgressDialog()
        // The request carries only the id of the chosen account.
        val request = AccountDeleteRequest(bean.id)
        MineDataRepository.http
                .setDefaultAccount(request)
                .compose(RxTransformers.resultData())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Any> {
                    override fun accept(u: Any) {
                        dismissProgressDialog()
                        if (accountList != null) {
                            for (account in accountList!!) {
                                if (TextUtils.equals(account.id, bean.id)) {
                                    account.isDefault = 1
                                }
                            }
                        }
                    }
                }, object : ErrorConsumer() {
                    override fun accept(msg: String) {
                        dismissProgressDialog()
                    }
                })
    }

    /**
     * 显示提现帐号
     */
    private fun showAccount(account: AccountBean) {
        selectedAccount = account
        // Types 1, 2 and 3 set the name; any other type leaves the previous text in place.
        when (account.type) {
            1 -> tv_account_name.text = "支付宝"
            2 -> tv_account_name.text = "微信"
            3 -> tv_account_name.text = account.bankName
        }
        // Every type except 1 loads bankIcon through ImageLoader2; type 1 uses a bundled drawable.
        if (account.type != 1) {
            ImageLoader2.with(this).load(account.bankIcon).into(account_icon)
        } else {
            account_icon.setImageResource(R.drawable.user_mine_alipay_round)
        }
        tv_account_num.text = account.account + " " + account.cashName
        tv_remark.text = account.remark
        accountSelected = true
        updateSubmitButton()
    }


    /**
     * 执行提现
     */
    private fun doWithdraw() {
        // Checks run in order and stop at the first failure. For example, "00.5" and ".5" both get
        // the format message, and "120" against a balance of "100" gets the insufficient-balance
        // message. Only then is the request sent.
        if (selectedAccount == null) {
            return
        }
        val money = et_money.text.trim().toString()
        if (money.startsWith("00")) {
            ToastUtils2.show("输入金额格式错误")
            return
        }

        if (money.startsWith(".")) {
            ToastUtils2.show("输入金额格式错误")
            return
        }

        if (maxMoney!!.toFloat() < money.toFloat() ) {
            ToastUtils2.show("可提现余额不足")
            return
        }
        // The code is read from et_code as typed, at submit time.
        val withdrawParam = WithdrawParam(selectedAccount!!.id, money, et_code.text.toString())
        showProgressDialog()
        MineDataRepository.http
                .withdraw(withdrawParam)
                .compose(RxTransformers.resultData())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Any> {
                    override fun accept(t: Any) {
                        dismissProgressDialog()
                        //跳转到申请成功的页面
                        WithDrawSuccessActivity.start(this@WithDrawActivity, selectedAccount!!.remark!!)
                    }
                }, object : ErrorConsumer() {
                    override fun accept(msg: String) {
                        dismissProgressDialog()
                        ToastUtils2.show(msg)
                    }
                })


    }

    @SuppressLint("CheckResult")
    private fun requestVerificationCode() {
        // If no phone is bound, a dialog is shown whose confirm button opens the phone-input
        // screen provided by IUserService. No code is requested in this case.
        if (!UserManager.isPhoneBound()) {
            InputPhoneDialog(this, object :InputPhoneDialog.DialogClickListener{
                override fun onConfirm() {
                    startActivity(ServiceLocator.getService(IUserService::class.java).inputPhoneIntent(mContext,"wxbind"))
                }

            }).show()

            return
        }
        // While a countdown is running, the current subscription is disposed and a new one
        // restarts from the remaining seconds; no new code is requested. For example, with 30
        // seconds left it calls runCountdown(30).
        if(countdownSeconds<60){
            countdown?.dispose()
            runCountdown(countdownSeconds)
        }else{
            var phone = ""

            try {
                // Any exception while reading the stored user leaves the phone as an empty string.
                phone = UserManager.getUserResponse()?.userInfo?.phone ?: ""
            } catch (e: Exception) {

            }
            val codeParam = CodeParam("0086", phone, "withdraw")

            UserApi2.getInstance()
                    .getCode(codeParam)
                    .compose(RxTransformers.resultData())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { showProgressDialog("") }
                    .doAfterTerminate { dismissProgressDialog() }
                    .subscribe({
                        ToastUtils2.show("验证码已发送")
                        // Clearing firstLoad lets later instances of the screen restore this
                        // countdown.
                        firstLoad = false
                        runCountdown(60)
                    }, GetCodeErrorHandler())

        }
    }

    /**
     * Holds the running countdown so requestVerificationCode can dispose it before restarting.
     */
    private var countdown: Disposable? = null

    private fun runCountdown(count: Long) {
        // interval emits 0, 1, 2 and so on, starting immediately and then every second.
        // take(count) stops it after count ticks, and CountdownFormatter turns each tick into the
        // remaining seconds. With count 60, the label goes from 重新发送(59) to 重新发送(0), and then the
        // completion action runs.
        countdown = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation()) // Do the counting in the computation that Rx manages for you
                .take(count) // For count ticks
                .map(CountdownFormatter(count)) // Format them
                .observeOn(AndroidSchedulers.mainThread()) // Observe on the UI thread
                .doOnSubscribe {
                    // Pre-start Tasks (before countdown is actually running)
                    tv_get_code.isEnabled = false // Disable "Send" button
                    tv_get_code.setTextColor(-0x525253) // Make text gray
                }
                .subscribe({
                    // Counting
                    tv_get_code.text = it
                }, IgnoreErrorConsumer, Action {
                    // Resetting to 60 marks that no countdown is running, so the next tap requests
                    // a fresh code.
                    countdownSeconds = 60
                    // Post-countdown tasks (when it has finished)
                    tv_get_code.text = "重新发送" // Change text to "Resend"
                    tv_get_code.isEnabled = true // Enable "Send" button
                    tv_get_code.setTextColor(-0xb62d7f) // Make text green
                })
    }


    /**
     * Active on counting, formats each tick into string representing number of seconds until the end.
     */
    private class CountdownFormatter(private val totalSeconds: Long) : Function<Long, String> {
        /**
         * Updates the shared countdownSeconds as a side effect, which is how the remaining time
         * outlives this activity. With totalSeconds 60, tick 0 gives 59 and tick 59 gives 0.
         */
        override fun apply(t: Long): String {
            countdownSeconds = totalSeconds - 1 - t
            return String.format("重新发送(%d)", countdownSeconds)
        }
    }

    /**
     * Errors from the countdown stream are dropped; the UI is left as it is.
     */
    private object IgnoreErrorConsumer : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            ignoreError(e)
        }

        fun ignoreError(e: Throwable) {
            // Ignore
        }
    }

    /**
     * Shows the error message to the user and also writes it to the info log.
     */
    private class GetCodeErrorHandler : ErrorConsumer() {
        override fun accept(msg: String) {
            ToastUtils2.show(msg)
            LogUtils.info(String.format("获取验证码失败：%s", msg))
        }
    }

}
