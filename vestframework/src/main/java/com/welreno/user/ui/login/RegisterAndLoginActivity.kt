/*
 * Runs the phone-number login and registration screen, plus a phone-binding mode chosen by an
 * intent extra. The user types a number, picks a country code and agrees to the protocol. Next
 * validates the number and asks the presenter to check it. The presenter answers through
 * showBindPhone, which routes to the password page, the verification-code page or one-key login.
 * Third-party login goes through the presenter's loginByThird, and onThirdLoginSuccess then asks
 * the server whether a phone must be bound. The fields phoneNumber, countryCode, needBindPhone and
 * phoneCheckResponse carry state between these callbacks. The guide and one-key launch flags
 * decide where back, skip and login success lead.
 */
package com.welreno.user.ui.login

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannedString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.meituan.android.walle.WalleChannelReader
import com.mobile.auth.gatewayauth.model.TokenRet
import com.blankj.utilcode.util.AppUtils
import com.tamsiree.rxkit.RxKeyboardTool
import com.tencent.mmkv.MMKV
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.bean.SHARE_MEDIA
import com.obtenia.ydlcommon.base.BaseApp
import com.obtenia.ydlcommon.base.BaseMvpActivity
import com.obtenia.ydlcommon.base.config.ChannelConfig
import com.obtenia.ydlcommon.bean.GlobalInfo
import com.obtenia.ydlcommon.data.AppDataStore
import com.obtenia.ydlcommon.data.GlobalData as GlobalInfoManager
import com.obtenia.ydlcommon.utils.ActivityStack
import com.obtenia.ydlcommon.utils.DeviceUtils
import com.obtenia.ydlcommon.utils.EnvironmentUtils
import com.obtenia.ydlcommon.utils.StatusBarUtils
import com.obtenia.ydlcommon.utils.log.LogHelper
import com.obtenia.ydlcommon.view.PhoneEditText
import com.obtenia.ydlcommon.view.dialog.CommonDialog
import com.welreno.common.tools.Logger
import com.welreno.common.tools.ToastUtils2
import com.welreno.user.LoginConfig
import com.welreno.user.LoginUtils
import com.welreno.user.R
import com.welreno.user.UserManager
import com.welreno.user.api.bean.UserResponse
import com.welreno.user.http.UserApi2
import com.welreno.user.http.request.PhoneLoginAutoParam
import com.welreno.user.http.response.PhoneStatusResponse
import com.welreno.user.safePrivate.FingerPrintCheckActivity
import com.welreno.user.safePrivate.FingerPrintUtil
import com.welreno.user.safePrivate.HandUnlockCheckActivity
import com.welreno.user.ui.CountryListActivity
import com.welreno.user.ui.login.presenter.LoginPresenterImpl
import com.welreno.user.widget.ProtocolDialog

import id.LoginContract

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import tracker.EventTracker
import hd.ImDataManager
import tracking.Analytics as StatisticsTracker

/**
 * Registers the page under this route path so the routing library can open it by path as well as
 * through the companion's start methods.
 */
@Route(path = "/user/login")
class RegisterAndLoginActivity : BaseMvpActivity<LoginContract.View, LoginContract.Presenter>(), LoginContract.View {

    /**
     * Set only by checkPhoneInput, even when validation then fails. goToNextStep,
     * loginWithAuthToken and onBindPhoneSuccess read it with non-null assertions, so they assume a
     * check already ran.
     */
    private var phoneNumber: String? = null
    /**
     * Set to true when the one-key token callback reports code 600024, and never reset here. While
     * true, showBindPhone starts one-key login, and a token failure falls back to goToNextStep.
     */
    private var needBindPhone: Boolean = false
    /**
     * A copy of the last non-null presenter phone check; a null response leaves the previous copy
     * in place. goToNextStep reads its hasPwd.
     */
    private var phoneCheckResponse: PhoneStatusResponse? = null
    /**
     * In bind mode, initView hides the protocol checkbox, the third-party buttons and the protocol
     * text. Because the checkbox is then GONE, every protocol gate that tests its visibility lets
     * clicks through.
     */
    private var isBindPhoneMode: Boolean = false
    /**
     * Created in initView and used by onLoginSuccess for its delayed redirect. onDestroy clears
     * it.
     */
    private var handler: Handler? = null
    // 来自引导页登陆
    private var isFromGuide: Boolean = false
    // 来自一键登录
    private var isFromOneKeyLogin: Boolean = false
    /**
     * Built on the first Next click that needs agreement, then reused by later clicks.
     */
    private var dialog: ProtocolDialog? = null
    /**
     * Kept in the long form with leading zeros, e.g. "0086". The label strips every "00" to show
     * "+86", and checkPhoneInput compares against "0086" to choose mainland validation.
     */
    private var countryCode: String? = "0086"//用户选择的区号
    /**
     * Holds the skip-config polling subscription. It is disposed in onDestroy, and lazy creation
     * means the first use builds it.
     */
    private val disposables by lazy { CompositeDisposable() }


    override fun layoutResId(): Int = R.layout.user_activity_register_and_login_new

    override fun initDataAndEvent() {
        // The extras must be read before initView, which branches on isBindPhoneMode, isFromGuide
        // and isFromOneKeyLogin.
        isBindPhoneMode = intent.getBooleanExtra(EXTRA_BIND_PHONE, false)
        isFromGuide = intent.getBooleanExtra(EXTRA_IS_FROM_GUIDE, false)
        isFromOneKeyLogin = intent.getBooleanExtra(EXTRA_IS_FROM_ONE_KEY_LOGIN, false)

        setStatusBarStyle()
        // The callback is installed before the page can start a phone check, so a token result
        // from one-key login always reaches this instance.
        setupOneKeyLoginListener()
        initView()
        initClickListeners()
        // Runs last. initView has already applied the current skip setting once, and polling only
        // refreshes it later.
        pollSkipLoginState()
    }

    /** 设置状态栏样式 */
    private fun setStatusBarStyle() {
        StatusBarUtils.setStatusBarColor(this, R.color.white)
        StatusBarUtils.setLightMode(this, true)
    }

    /** 设置一键登录 Token 回调 */
    private fun setupOneKeyLoginListener() {
        OneKeyLoginHelper.setLoginType(1)
        OneKeyLoginHelper.setTokenCallback(object : OneKeyLoginHelper.TokenCallback {
            override fun onTokenSuccess(result: String) {
                // Only two codes act. "600024" arms needBindPhone, and "600000" submits the token.
                // Any other success code is ignored.
                val tokenRet = TokenRet.fromJson(result)
                when (tokenRet.code) {
                    "600024" -> needBindPhone = true
                    "600000" -> {
                        // The login request is issued before the auth listener is cleared and the
                        // in-progress flag is reset.
                        loginWithAuthToken(tokenRet.token)
                        OneKeyLoginHelper.getAuthHelper()?.setAuthListener(null)
                        OneKeyLoginHelper.setLoginInProgress(false)
                    }
                }
            }

            override fun onTokenFailed(result: TokenRet) {
                // A failed token only leads to the code or password flow when an earlier 600024
                // set needBindPhone. Otherwise the failure is ignored here.
                if (needBindPhone) {
                    goToNextStep()
                }
            }
        })
    }

    /** 初始化视图内容 */
    private fun initView() {
        // Initial visibility. pollSkipLoginState reapplies it while the login config is still
        // loading.
        updateSkipBindVisibility()

        // 设置协议链接文本
        val prefix = resources.getString(R.string.user_login_name_start)
        val protocolText = prefix + "用户使用协议、隐私保护政策"
        val start = prefix.length
        // The offsets assume the appended text is "用户使用协议、隐私保护政策". The first link covers the six
        // characters of "用户使用协议", from prefix.length to prefix.length + 6. The "、" sits at prefix.length + 6
        // and is left plain.
        val end = start + 6
        // The second link starts one character past end, which skips the "、", and runs to the end
        // of protocolText. With a prefix of 10 characters, the links cover 10..16 and 17..23. Changing the
        // appended wording means recomputing all three offsets.
        val privacyStart = prefix.length + 7

        // The spans are ranged on the full protocolText, so the offsets computed above must index
        // into exactly this string.
        val spannableString = SpannableString(protocolText)
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Bind mode hides this text, and the check also stops the link from opening there.
                if (!isBindPhoneMode) {
                    try {
                        // The try/catch keeps a missing handler for ACTION_VIEW from crashing the
                        // page; the error is only printed.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://h5.app.example/SDUserProtol")))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Sets the link colour and underline each time the span is drawn, replacing the
                // default link style.
                ds.color = ContextCompat.getColor(this@RegisterAndLoginActivity, R.color.user_1da1f2trans)
                ds.isUnderlineText = true
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (!isBindPhoneMode) {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://m.app.example/Protol/yinsi/shdh")))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(this@RegisterAndLoginActivity, R.color.user_1da1f2trans)
                ds.isUnderlineText = true
            }
        }, privacyStart, protocolText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        findViewById<TextView>(R.id.tv_protocol).text = spannableString
        // LinkMovementMethod is needed for ClickableSpan onClick to fire on a plain TextView.
        findViewById<TextView>(R.id.tv_protocol).movementMethod = LinkMovementMethod.getInstance()

        // Bound to the thread running initView, the main thread in a normal activity start, so the
        // delayed task in onLoginSuccess runs there.
        handler = Handler()
        updatePhoneHint()

        // 手机号输入框获取焦点
        postFocusPhoneInput()

        // Bind mode repurposes the page: title and button text change, and third-party login and
        // protocol UI are removed.
        if (isBindPhoneMode) { // 手机绑定
            findViewById<ImageView>(R.id.iv_select_protocol).visibility = View.GONE
            findViewById<ImageView>(R.id.login_wechat).visibility = View.GONE
            findViewById<ImageView>(R.id.login_qq).visibility = View.GONE
            findViewById<TextView>(R.id.tv_login_title).text = "手机号绑定"
            findViewById<TextView>(R.id.ll_next).text = "发送验证码"
            findViewById<TextView>(R.id.tv_protocol).visibility = View.GONE
            findViewById<LinearLayout>(R.id.other_login_style).visibility = View.GONE
        }

        // Channel names starting with the ATK_3 or ATK_4 config names hide third-party login
        // entirely.
        if (AppDataStore.ram.channelName.startsWith(ChannelConfig.ATK_3.name) ||
            AppDataStore.ram.channelName.startsWith(ChannelConfig.ATK_4.name)) {
            findViewById<LinearLayout>(R.id.other_login_style).visibility = View.GONE
            findViewById<ImageView>(R.id.login_qq).visibility = View.GONE
            findViewById<ImageView>(R.id.login_wechat).visibility = View.GONE
        }

        if (!TextUtils.isEmpty(EnvironmentUtils.getSavedPhone())) {
            // A saved phone is prefilled with the cursor at its end and the clear icon shown.
            findViewById<PhoneEditText>(R.id.et_phone_number).setText(EnvironmentUtils.getSavedPhone())
            findViewById<PhoneEditText>(R.id.et_phone_number).setSelection(findViewById<PhoneEditText>(R.id.et_phone_number).text!!.length)
            findViewById<ImageView>(R.id.iv_del).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.iv_del).visibility = View.GONE
        }

        if (!TextUtils.isEmpty(EnvironmentUtils.getSavedCountryCode())) {
            // A saved code replaces the "0086" default before the label is drawn.
            countryCode = EnvironmentUtils.getSavedCountryCode()
            findViewById<TextView>(R.id.country_code).text = "+${countryCode?.replace("00", "")}"
        }

        // Writes the same label as the branch above, so the label is set even when no code was
        // saved.
        updateCountryCodeText(countryCode)

        // Enables Next for any prefilled text without the 13-character rule. The format rule
        // applies only once the input listener fires.
        if (findViewById<PhoneEditText>(R.id.et_phone_number).text.toString().isNotEmpty()) {
            findViewById<TextView>(R.id.ll_next).isEnabled = true
            findViewById<TextView>(R.id.ll_next).background = ContextCompat.getDrawable(this@RegisterAndLoginActivity,
                    R.drawable.bg_one_click_login)
        }

        // Opened from the guide but not via one-key login, the page offers no back button;
        // onBackPressed ignores the key in the same case.
        if (isFromGuide && !isFromOneKeyLogin) {
            findViewById<ImageView>(R.id.img_reg_back).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.img_reg_back).isEnabled = false
        }

        if (isFromGuide) {
            // The page-visit event name differs by entry point: guide entry versus any other.
            StatisticsTracker.trackPage("", "login_main", "login_main_one_page_visit", "无url", "无api", "")
        } else {
            StatisticsTracker.trackPage("", "login_main", "login_main_two_page_visit", "无url", "无api", "")
        }

        EventTracker.track("page_visit", HashMap<String, String>().apply {
            put("part", "login_page")
            put("position", "")
            put("element", "")
        })

        // The 500 ms delay lets the posted focus request land before the soft keyboard is
        // requested for the field.
        findViewById<PhoneEditText>(R.id.et_phone_number).postDelayed({
            showKeyboard()
        }, 500)
    }

    /** 更新手机号输入框提示文本 */
    private fun updatePhoneHint() {
        // The hint is built as a span so it can carry its own 20 dip size independent of the
        // field's text size. It is re-applied whenever the field is emptied.
        val hint = SpannableString("输入手机号")
        val abs = AbsoluteSizeSpan(20, true)
        hint.setSpan(abs, 0, hint.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<PhoneEditText>(R.id.et_phone_number).hint = SpannedString(hint)
    }

    /** 在输入框下一帧聚焦 */
    private fun postFocusPhoneInput() {
        // Posting defers focus until the view has been attached and laid out.
        findViewById<PhoneEditText>(R.id.et_phone_number).post { focusPhoneInput() }
    }

    /** 焦点聚焦到手机号输入框 */
    private fun focusPhoneInput() {
        findViewById<PhoneEditText>(R.id.et_phone_number).requestFocus()
        findViewById<PhoneEditText>(R.id.et_phone_number).isFocusable = true
        findViewById<PhoneEditText>(R.id.et_phone_number).isFocusableInTouchMode = true
    }

    /** 更新跳过绑定按钮可见性 */
    private fun updateSkipBindVisibility() {
        // Reads LoginConfig.isSkipEnabled: true hides the skip button and false shows it.
        findViewById<TextView>(R.id.skip_bind).visibility =
            if (LoginConfig.isSkipEnabled) View.GONE else View.VISIBLE
    }

    /** 点击监听集中配置 */
    @SuppressLint("WrongConstant")
    private fun initClickListeners() {
        // 跳过绑定
        findViewById<TextView>(R.id.skip_bind).setOnClickListener { view: View ->
            EventTracker.track("common_click", HashMap<String, String>().apply {
                put("part", "login_page")
                put("position", "top_column")
                put("element", "skip")
            })
            // The keyboard is hidden before navigation. The skip click flag is persisted after
            // handleBackNavigation, which may already have called finish.
            RxKeyboardTool.hideSoftInput(this)
            handleBackNavigation()
            MMKV.defaultMMKV().encode("login_jump_click", true)
        }
        // 设置按钮
        findViewById<TextView>(R.id.tv_setting).setOnClickListener { view: View -> LoginSettingActivity.start(this) }
        // 返回按钮
        findViewById<ImageView>(R.id.img_reg_back).setOnClickListener { view: View ->
            RxKeyboardTool.hideSoftInput(this)
            handleBackNavigation()
        }

        // A local captured by the checkbox, WeChat, QQ and Next listeners and by the dialog
        // callback. They all share this one flag, which is not saved with the activity.
        var isAgreeProtocol = false

        val protocolAndroid: Int
        val globalInfo: GlobalInfo? = GlobalInfoManager.getInstance().globalInfo
        val info = globalInfo?.info
        if (info != null) {
            // protocol_android decides the initial checkbox state; a missing global info counts as
            // 2.
            protocolAndroid = info.protocol_android
        } else {
            protocolAndroid = 2
        }
        val channel = WalleChannelReader.getChannel(getApplicationContext())//获取渠道
        // Outside the huawei and vivo channels, any protocol_android other than 2 starts
        // pre-agreed. On those two channels the box always starts unchecked.
        if ("huawei" == channel || "vivo" == channel) {
            findViewById<ImageView>(R.id.iv_select_protocol).setImageResource(R.drawable.user_login_protocol_unselected_new)
        } else {
            if (protocolAndroid == 2) {
                findViewById<ImageView>(R.id.iv_select_protocol).setImageResource(R.drawable.user_login_protocol_unselected_new)
            } else {
                isAgreeProtocol = true
                findViewById<ImageView>(R.id.iv_select_protocol).setImageResource(R.drawable.user_login_protocol_selected_new)
            }
        }
        // 协议选中
        findViewById<ImageView>(R.id.iv_select_protocol).setOnClickListener {
            // Taps are ignored while the checkbox is hidden, as in bind mode, so the flag cannot
            // change there.
            if (findViewById<ImageView>(R.id.iv_select_protocol).visibility == View.VISIBLE) {
                isAgreeProtocol = !isAgreeProtocol
                if (isAgreeProtocol) {
                    findViewById<ImageView>(R.id.iv_select_protocol).setImageResource(R.drawable.user_login_protocol_selected_new)
                } else {
                    findViewById<ImageView>(R.id.iv_select_protocol).setImageResource(R.drawable.user_login_protocol_unselected_new)
                }
            }
        }

        // The tip inserts an app name picked by package name, or nothing for any other package.
        val thirdLoginTip = "请您先同意" + (if (applicationInfo.packageName == "com.cxzapp.welreno")
            "晴川" else if (applicationInfo.packageName == "com.cxzapp.xinlizixun")
            "心理咨询" else "") + "《用户使用协议》、《隐私保护政策》，才能登录使用"
        // 微信登录
        findViewById<ImageView>(R.id.login_wechat).setOnClickListener {
            EventTracker.track("common_click", HashMap<String, String>().apply {
                put("part", "login_page")
                put("position", "foot_column")
                put("element", "wx")
            })
            // Without agreement, the checkbox row shakes and the tip is shown instead of starting
            // WeChat login.
            if (findViewById<ImageView>(R.id.iv_select_protocol).visibility == View.VISIBLE
                    && !isAgreeProtocol) {
                val shakeAnim = AnimationUtils.loadAnimation(this, R.anim.user_shake_input)
                findViewById<LinearLayout>(R.id.check_protocol).startAnimation(shakeAnim)
                ToastUtils2.show(thirdLoginTip)
                return@setOnClickListener
            }
            requirePresenter().loginByThird(this@RegisterAndLoginActivity, SHARE_MEDIA.WEIXIN)
        }
        // QQ登录
        findViewById<ImageView>(R.id.login_qq).setOnClickListener {
            EventTracker.track("common_click", HashMap<String, String>().apply {
                put("part", "login_page")
                put("position", "foot_column")
                put("element", "qq")
            })
            if (findViewById<ImageView>(R.id.iv_select_protocol).visibility == View.VISIBLE
                    && !isAgreeProtocol) {
                val shakeAnim = AnimationUtils.loadAnimation(this, R.anim.user_shake_input)
                findViewById<LinearLayout>(R.id.check_protocol).startAnimation(shakeAnim)
                ToastUtils2.show(thirdLoginTip)
                return@setOnClickListener
            }
            // Unlike the WeChat path, QQ login first sets a share config that requires auth when
            // fetching user info.
            val config = UMShareConfig()
            config.isNeedAuthOnGetUserInfo(true)
            val umShareAPI = UMShareAPI.get(this@RegisterAndLoginActivity)
            umShareAPI.setShareConfig(config)
            requirePresenter().loginByThird(this@RegisterAndLoginActivity, SHARE_MEDIA.QQ)
        }

        // 国家/区号
        findViewById<TextView>(R.id.country_code).setOnClickListener {
            // Passes the current code so the list can mark it. The choice comes back through
            // onActivityResult with requestCountryCode.
            val intent = Intent(this@RegisterAndLoginActivity, CountryListActivity::class.java)
            intent.putExtra("userCountryCode", countryCode)
            startActivityForResult(intent, requestCountryCode)
            overridePendingTransition(R.anim.platform_slide_in_from_bottom, R.anim.user_slide_null)
        }

        // 下一步
        findViewById<TextView>(R.id.ll_next).setOnClickListener { view: View ->
            if (findViewById<ImageView>(R.id.iv_select_protocol).visibility == View.VISIBLE
                    && !isAgreeProtocol && !findViewById<PhoneEditText>(R.id.et_phone_number).text.isNullOrEmpty()) {
                // The dialog appears only when the number is non-empty. With an empty field and no
                // agreement, the click falls through to checkPhoneInput, which shows the
                // empty-number toast.
                if (dialog == null) {
                    dialog = ProtocolDialog(this, object : ProtocolDialog.Callback {
                        override fun onCancel() {

                        }

                        override fun onSure() {
                            // Accepting in the dialog also ticks the box and runs the same
                            // validation and check as a normal Next click.
                            isAgreeProtocol = true
                            findViewById<ImageView>(R.id.iv_select_protocol).setImageResource(R.drawable.user_login_protocol_selected_new)
                            if (checkPhoneInput()) {
                                requirePresenter().checkPhone(phoneNumber!!, countryCode!!, isBindPhoneMode)
                            }
                        }
                    })
                    dialog!!.show()
                } else {
                    dialog?.show()
                }
                // The early return also skips the next-click event below, so dialog-routed clicks
                // are not tracked.
                return@setOnClickListener
            }
            if (checkPhoneInput()) {
                // Non-null assertions hold because checkPhoneInput has just assigned phoneNumber,
                // and countryCode is only replaced by a saved or returned code.
                requirePresenter().checkPhone(phoneNumber!!, countryCode!!, isBindPhoneMode)
            }
            // Tracked after the check, so it fires even when validation fails.
            EventTracker.track("common_click", HashMap<String, String>().apply {
                put("part", "login_page")
                put("position", "middle_column")
                put("element", "next")
            })
        }

        // 手机号输入
        findViewById<PhoneEditText>(R.id.et_phone_number).setListener { text: Editable ->
            if (TextUtils.isEmpty(text)) {
                // Re-applies the sized hint and disables the clear icon when the field becomes
                // empty.
                updatePhoneHint()
                findViewById<ImageView>(R.id.iv_del).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.iv_del).isEnabled = false
            } else {
                findViewById<ImageView>(R.id.iv_del).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_del).isEnabled = true
            }
            updateNextButtonState()
        }

        // 清除
        findViewById<ImageView>(R.id.iv_del).setOnClickListener { view: View ->
            findViewById<PhoneEditText>(R.id.et_phone_number).setText("")
        }
    }

    /**每次输入框内容改变时，更新下一步按钮的状态，手机号码长度为13(如：1xx xxxx xxxx)，按钮为可点击状态，否则为不可点击状态*/
    private fun updateNextButtonState() {
        // Compares the label text, so mainland rules apply only when countryCode reduced to "+86".
        // Thirteen characters is eleven digits plus the two separator spaces the field shows.
        if (findViewById<TextView>(R.id.country_code).text == "+86") {//中国的手机号：1xx xxxx xxxx
            if (findViewById<PhoneEditText>(R.id.et_phone_number).text.toString().length == 13) {
                findViewById<TextView>(R.id.ll_next).isEnabled = true
                findViewById<TextView>(R.id.ll_next).background = ContextCompat.getDrawable(this@RegisterAndLoginActivity, R.drawable.bg_one_click_login)
            } else {
                findViewById<TextView>(R.id.ll_next).isEnabled = false
                findViewById<TextView>(R.id.ll_next).background = ContextCompat.getDrawable(this@RegisterAndLoginActivity, R.drawable.login_password_unable_bg_24dp)
            }
        } else {//国外的手机号无固定格式
            if (findViewById<PhoneEditText>(R.id.et_phone_number).text.toString().isNotEmpty()) {
                findViewById<TextView>(R.id.ll_next).isEnabled = true
                findViewById<TextView>(R.id.ll_next).background = ContextCompat.getDrawable(this@RegisterAndLoginActivity,
                        R.drawable.bg_one_click_login)
            } else {
                findViewById<TextView>(R.id.ll_next).isEnabled = false
                findViewById<TextView>(R.id.ll_next).background = ContextCompat.getDrawable(this@RegisterAndLoginActivity,
                        R.drawable.login_password_unable_bg_24dp)
            }
        }
    }

    /** 校验手机号输入 */
    private fun checkPhoneInput(): Boolean {
        // The value read here is stored in phoneNumber before any validation, so a rejected number
        // still replaces the previous one.
        val editPhone = findViewById<PhoneEditText>(R.id.et_phone_number).textContent
        if (TextUtils.isEmpty(editPhone)) {
            ToastUtils2.show("请输入手机号")
            return false
        }
        Logger.log("本地userPhoneNumber赋值操作2：" + editPhone)
        phoneNumber = editPhone
        if (!TextUtils.equals("0086", countryCode)) {
            // For any code other than "0086", any non-empty input passes, since emptiness was
            // rejected above.
            return !TextUtils.isEmpty(editPhone)
        }
        // Example: "13812345678" passes with 11 digits and second digit 3. "12812345678" fails the
        // regex, and a 10-digit number fails the length test.
        if (editPhone.length == 11 && editPhone.startsWith("1") && isValidPhoneNumber(editPhone.trim())) {
            // A valid number resets the underline colour; the failure path below paints it red.
            findViewById<View>(R.id.view_lin).setBackgroundColor(Color.parseColor("#E8E8E8"))
            return true
        }
        findViewById<View>(R.id.view_lin).setBackgroundColor(Color.parseColor("#FB6761"))
        ToastUtils2.show("不是正确的手机号")
        shakePhoneInput()
        return false
    }

    private fun isValidPhoneNumber(phoneNumber: String): Boolean {
        // matches requires the whole string to fit: a leading 1, a second digit from 3 to 9, then
        // nine more digits.
        return Regex("^1[3456789]\\d{9}").matches(phoneNumber)
    }



    private fun shakePhoneInput() {
        val shakeAnim = AnimationUtils.loadAnimation(this, R.anim.user_shake_input)
        findViewById<PhoneEditText>(R.id.et_phone_number).startAnimation(shakeAnim)
    }

    /** LoginContract.View 约定方法 */
    override fun showBindPhone(response: PhoneStatusResponse?, phone: String) {
        if (response != null) {
            // Copies hasPwd, isDoctor and isRegistered into a fresh object. A null response keeps
            // whatever an earlier check stored.
            phoneCheckResponse = PhoneStatusResponse(response.hasPwd, response.isDoctor, response.isRegistered)
        }
        // Bind mode always goes to the next step. Otherwise, an armed needBindPhone starts one-key
        // login instead of the code or password pages.
        if (isBindPhoneMode) {
            goToNextStep()
        } else if (needBindPhone) {
            OneKeyLoginHelper.startOneKeyLogin()
        } else {
            goToNextStep()
        }
    }

    override fun goToNextStep() {
        RxKeyboardTool.hideSoftInput(this)
        // runOnUiThread posts the dismissal when this is reached off the main thread and runs it
        // at once otherwise.
        runOnUiThread { showLoading(false) }
        // hasPwd == 1 sends the user to password entry. Otherwise a verification code is requested
        // as typeRegister, but only when both phone and code are non-empty; with either empty,
        // nothing opens.
        if (phoneCheckResponse != null && phoneCheckResponse?.hasPwd == 1) {
            InputPassWordActivity.start(this, phoneNumber!!, countryCode!!, InputPassWordActivity.modePhone)
        } else if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(countryCode)) {
            VerificationCodeActivity.launchWithPasswordFlag(this, phoneNumber!!, countryCode!!,
                VerificationCodeActivity.typeRegister, isBindPhoneMode, false)
        }
    }

    override fun onLoginSuccess() {
        // The success container is hidden and the redirect waits 1000 ms, during which the toast
        // can show.
        findViewById<LinearLayout>(R.id.ll_success).visibility = View.GONE
        ToastUtils2.show("登录成功")
        handler!!.postDelayed({
            // Routing after login: guide entry goes to the main page. One-key entry goes to the
            // main page only while one-key is enabled, else clears one-key state and closes. Any
            // other entry just closes.
            if (isFromGuide) {
                LoginUtils.gotoMainPage(this@RegisterAndLoginActivity)
            } else if (isFromOneKeyLogin) {
                if (OneKeyLoginHelper.isOneKeyEnabled()) {
                    LoginUtils.gotoMainPage(this@RegisterAndLoginActivity)
                } else {
                    OneKeyLoginHelper.clearOneKeyState()
                    finish()
                }
            } else {
                finish()
            }
        }, 1000)
    }

    // ---------- 一键登录 token 处理 ----------

    private fun loginWithAuthToken(phoneToken: String) {
        val uuid = DeviceUtils.getDeviceId()
        // Relies on phoneNumber having been set by checkPhoneInput before the phone check that led
        // to one-key login; otherwise the assertion throws.
        val phone = phoneNumber!!
        val networkOperatorCode = AppUtils.getAppVersionName()
        // The request bundles the token, device id, two fixed values, the phone and the app
        // version name. The presenter's autoLogin sends it.
        val loginParams = PhoneLoginAutoParam(phoneToken, uuid, 2, 1, phone, networkOperatorCode)
        requirePresenter().autoLogin(loginParams)
    }

    // ---------- 跳过绑定 / 返回 ----------

    override fun onBackPressed() {
        // The system back press leaves the page as its back button does. Opened from the guide
        // alone, where that button is hidden, the back key does nothing here.
        if (isFromOneKeyLogin || !isFromGuide) {
            handleBackNavigation()
        }
    }

    /** 处理返回导航 */
    fun handleBackNavigation() {
        // Guide-only entry never pops back. It clears the redirect, drops this page from the stack
        // and opens the main screen on tab 0 or 4 depending on LoginConfig.isMainFlow.
        if (isFromGuide && !isFromOneKeyLogin) {
            LoginUtils.clearRedirectUrl(null)
            ActivityStack.removeCurrent(this)
            if (LoginConfig.isMainFlow==true){
                ImDataManager.mainIntent(this, 0)
            }
            else{
                ImDataManager.mainIntent(this, 4)
            }
            finish()
        } else if (isFromOneKeyLogin) {
            // For one-key entry while logged in, one-key state is cleared, and the main screen
            // opens only if one-key is still enabled. Not logged in, the login type is set to 2
            // before popping.
            if (UserManager.isLogin()) {
                OneKeyLoginHelper.clearOneKeyState()
                if (OneKeyLoginHelper.isOneKeyEnabled()) {
                    ActivityStack.removeCurrent(this)
                    ImDataManager.mainIntent(this, 4)
                    finish()
                } else {
                    // super.onBackPressed calls the base activity's handler, not the override
                    // above, so this does not recurse into handleBackNavigation.
                    super.onBackPressed()
                }
            } else {
                OneKeyLoginHelper.setLoginType(2)
                super.onBackPressed()
            }
        } else {
            // Plain entry clears any pending redirect before the default back.
            LoginUtils.clearRedirectUrl(null)
            super.onBackPressed()
        }
    }

    // ---------- 生命周期 ----------

    override fun onResume() {
        super.onResume()
        // Logs an entry line on every resume, including returns from the code or password pages.
        LogHelper.getInstance().writeLog("Login", "enter_app:RegisterAndLoginActivity#onResume()")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the skip-config polling so it cannot update a destroyed view.
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
        if (handler != null) {
            handler = null
        }
        // Only a real finish reports the login state to the one-key helper; a destroy for
        // recreation does not.
        if (isFinishing) {
            OneKeyLoginHelper.notifyLoginResult(UserManager.isLogin())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwarded first, so third-party login results reach the share SDK whatever the request
        // code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        // Only a country pick with result code 45 updates the code. Next is re-evaluated because
        // the length rule depends on whether the label is "+86".
        if (resultCode == 45 && requestCode == requestCountryCode) {
            // The picker is expected to return the code under "code"; a null intent here throws.
            countryCode = data!!.getStringExtra("code")
            updateCountryCodeText(countryCode)
            findViewById<TextView>(R.id.country_code).text = "+${countryCode?.replace("00", "")}"
            updateNextButtonState()
        }
    }

    // ---------- 工具方法 ----------

    /** 轮询 skip 登录配置 */
    private fun pollSkipLoginState() {
        // If the skip config has not loaded, the skip button is refreshed every 500 ms. takeUntil
        // also passes the first value for which canNotSkipLogin is non-null, so one last refresh
        // runs after it loads, then polling stops.
        if (LoginConfig.canNotSkipLogin == null) {
            Logger.info(TAG, "canNotSkipLogin is null ")
            disposables.add(
                Observable.interval(500, TimeUnit.MILLISECONDS)
                    .takeUntil(Predicate<Long> { LoginConfig.canNotSkipLogin != null })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { updateSkipBindVisibility() }
            )
        } else {
            Logger.info(TAG, "canNotSkipLogin is not null canNotSkipLogin " + LoginConfig.canNotSkipLogin)
        }
    }

    /**
     * The label is built from the field, not the parameter; every caller here passes the field, so
     * they agree. Example: "0086" shows "+86".
     */
    private fun updateCountryCodeText(countryCode: String?) {
        findViewById<TextView>(R.id.country_code).text = "+${this.countryCode?.replace("00", "")}"
        this.countryCode?.replace("00", "")
    }

    @SuppressLint("CheckResult")
    override fun onThirdLoginSuccess(userInfo: UserResponse.UserInfo2, thirdLoginPlatform: String) {
        // The openid and unionid come from the stored user response, not the userInfo argument,
        // and are sent empty when missing.
        val currentUserInfo = UserManager.getUserResponse()?.userInfo
        val map: MutableMap<String, String> = HashMap()
        map["login_type"] = thirdLoginPlatform
        map["openid"] = currentUserInfo?.open_id_qqapp ?: ""
        map["unionid"] = currentUserInfo?.union_id ?: ""
        UserApi2.instance.isNeedForceBindPhone(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
           { if (it.code == 200) {
               if (it.data) {
                   BindPhoneActivity.start(this, it.data, isFromGuide)
                   finish()
               } else {
                   // Without a forced bind, routing mirrors onLoginSuccess but runs at once,
                   // without the delay or toast.
                   if (isFromGuide) {
                       LoginUtils.gotoMainPage(this)
                   } else if (isFromOneKeyLogin) {
                       if (OneKeyLoginHelper.isOneKeyEnabled()) {
                           LoginUtils.gotoMainPage(this)
                       } else {
                           OneKeyLoginHelper.clearOneKeyState()
                           finish()
                       }
                   } else {
                        finish()
                   }
               }
           }
           }, {ToastUtils2.show(it.message)})
    }

    // ---- 键盘控制 ----
    private fun showKeyboard() {
        // Targets the phone field so the keyboard opens for it; initView calls this after focus
        // has been posted.
        RxKeyboardTool.showSoftInput(this, findViewById<PhoneEditText>(R.id.et_phone_number))
    }

    /**
     * Third-party loading shares the same progress dialog as showLoading.
     */
    override fun showThirdLoading() = showProgressDialog()

    override fun hideThirdLoading() = dismissProgressDialog()

    /**
     * Shown when the number is already registered; the text tells the user to log in with it
     * instead.
     */
    override fun onMobileBound() {
        CommonDialog(this@RegisterAndLoginActivity)
            .setMessage("该手机号已被注册，无法绑定，\n您可以使用它直接登录。")
            .setPositiveButton("确定") { }
            .show()
    }

    override fun onExpertLogin() {
        CommonDialog(this@RegisterAndLoginActivity)
            .setMessage("专家账号，请下载晴川专家版app噢")
            .setPositiveButton("确定") { }
            .show()
    }

    /**
     * Maps the presenter's loading flag onto the shared progress dialog.
     */
    override fun showLoading(v: Boolean) {
        if (v) {
            showProgressDialog()
        } else {
            dismissProgressDialog()
        }
    }

    /** 绑定手机成功：更新本地用户信息，并关闭登录流程中的页面 */
    override fun onBindPhoneSuccess() {
        // Assumes a logged-in user response exists. The cached copy is marked bound and given the
        // checked phone without a reload.
        UserManager.getUserResponse()!!.userInfo!!.bind_phone = 1
        UserManager.getUserResponse()!!.userInfo!!.phone = phoneNumber
        finishLoginFlowActivities()
    }

    /**
     * 退出登录流程中的Activity：
     * 登录页，输入验证码页，输入密码页，指纹及手势解锁校验页
     */
    private fun finishLoginFlowActivities() {
        // Each login-flow page class is finished through the stack, this class included, so this
        // instance also closes.
        ActivityStack.getInstance().finishActivity(VerificationCodeActivity::class.java)
        ActivityStack.getInstance().finishActivity(InputPassWordActivity::class.java)
        ActivityStack.getInstance().finishActivity(RegisterAndLoginActivity::class.java)
        ActivityStack.getInstance().finishActivity(FingerPrintCheckActivity::class.java)
        ActivityStack.getInstance().finishActivity(HandUnlockCheckActivity::class.java)
        // Stores now as the last successful unlock check time.
        FingerPrintUtil.instance.setUnlockCheckSuccessTime(System.currentTimeMillis())
    }

    /**
     * 埋点事件
     * page 界面唯一标示
     * position 位置唯一标示
     */
    override fun onRegisterClick(page: String?,  position: String) {
        // Forwards the register click with the page and position as given, plus fixed event
        // arguments.
        StatisticsTracker.trackEvent(page,"app_register_page" ,position, "", "", 25, "")
    }

    /**
     * The presenter receives this activity as its view, so its results come back through the
     * LoginContract.View overrides here.
     */
    override fun createPresenter(): LoginContract.Presenter = LoginPresenterImpl(this)

    companion object {
        private const val TAG = "RegisterAndLoginActivity"
        // Extra keys shared by the start methods and initDataAndEvent; the names must match on
        // both sides.
        private var EXTRA_BIND_PHONE = "bind_phone"
        private var EXTRA_IS_FROM_GUIDE = "isFromGuide"
        private var EXTRA_IS_FROM_ONE_KEY_LOGIN = "isFromOneKeyLogin"
        // The request code for the country picker; onActivityResult matches against it.
        var requestCountryCode = 1024

        fun start(context: Context) {
            // Opens login mode with both flags false.
            start(context, false)
        }

        fun start(context: Context, bindPhone: Boolean) {
            start(context, bindPhone, false)
        }

        // Sets only the one-key and guide extras, so bind mode stays off.
        fun startFromOneKeyLogin(context: Context, fromOneKeyLogin: Boolean, isFromGuide: Boolean) {
            val intent = Intent(context, RegisterAndLoginActivity::class.java)
            intent.putExtra(EXTRA_IS_FROM_ONE_KEY_LOGIN, fromOneKeyLogin)
            intent.putExtra(EXTRA_IS_FROM_GUIDE, isFromGuide)
            context.startActivity(intent)
        }

        fun start(context: Context, bindPhone: Boolean, isFromGuide: Boolean) {
            val intent = Intent(context, RegisterAndLoginActivity::class.java)
            intent.putExtra(EXTRA_BIND_PHONE, bindPhone)
            intent.putExtra(EXTRA_IS_FROM_GUIDE, isFromGuide)
            context.startActivity(intent)
        }

        // Carries no extras, so all three flags read as false and the page opens in plain login
        // mode.
        fun createIntent(context: Context): Intent {
            return Intent(context, RegisterAndLoginActivity::class.java)
        }
    }
}
