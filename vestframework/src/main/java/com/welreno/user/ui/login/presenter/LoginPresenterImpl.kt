/*
 * Runs the login screen's server flows: checking a phone's status, one-tap auto login, binding a
 * phone, an auth pre-check, and QQ or WeChat third-party login. Each public method builds an
 * RxJava chain on the model or UserApi2, does the request on the io scheduler and hands the
 * outcome to a private handler on the main thread. The handlers update the view, show toasts, and
 * report analytics and log events. Successful logins store the user through LoginUtils and set
 * UserFlags.isFirstLogin for new accounts.
 */
package com.welreno.user.ui.login.presenter

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import com.umeng.socialize.bean.SHARE_MEDIA
import com.obtenia.ydlcommon.app.AppLogger
import com.obtenia.ydlcommon.data.http.HttpResult
import com.obtenia.ydlcommon.mvp.base.BasePresenter
import com.obtenia.ydlcommon.router.AppProvider
import com.obtenia.ydlcommon.utils.EnvironmentUtils
import com.obtenia.ydlcommon.utils.log.AgoraLogger
import com.obtenia.ydlcommon.utils.log.LogHelper
import com.welreno.common.tools.ToastUtils2
import com.welreno.user.LoginUtils
import com.welreno.user.UserFlags
import com.welreno.user.api.bean.UserResponse
import com.welreno.user.http.UserApi2
import com.welreno.user.http.request.BindPhoneJavaParam
import com.welreno.user.http.request.CheckAliAuthParam
import com.welreno.user.http.request.PhoneLoginAutoParam
import com.welreno.user.http.request.ThirdLoginParam
import com.welreno.user.http.response.AliAuthResponse
import com.welreno.user.http.response.PhoneStatusResponse
import id.LoginContract
import jd.LoginModel
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.util.HashMap
import tracker.EventTracker
import analytics.Analytics
import tracking.Analytics as StatisticsTracker

class LoginPresenterImpl : BasePresenter<LoginContract.View, LoginContract.Model>, LoginContract.Presenter {
    override fun createModel(): LoginContract.Model {
        return LoginModel()
    }


    constructor(view: LoginContract.View) : super()

    @SuppressLint("CheckResult")
    override fun checkPhone(phone: String, countryCode: String, isBind: Boolean) {
        // The loading indicator is turned on here and turned off only inside the handlers, not by
        // doAfterTerminate. Branches that go on to showBindPhone do not hide it.
        view.showLoading(true)
        model.checkPhoneStatus(phone, countryCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result -> onCheckPhoneResult(isBind, countryCode, phone, result) },
                        { error -> onCheckPhoneError(error) })
    }

    @SuppressLint("CheckResult")
    override fun autoLogin(bean: PhoneLoginAutoParam) {
        // The click is tracked before the request starts, so it counts even when the login later
        // fails.
        Analytics.trackEvent("login_main|login_click", "direct_login")
        // doOnSubscribe shows the loading indicator and doAfterTerminate hides it after either
        // callback has run. Because they sit after observeOn, both run on the main thread.
        model.autoLogin(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe({ disposable -> showLoadingForAutoLogin(disposable) })
                .doAfterTerminate { hideLoadingAfterAutoLogin() }
                .subscribe({ result -> onAutoLoginResult(result) },
                        { error -> onAutoLoginError(error) })
    }

    @SuppressLint("CheckResult")
    override fun bindPhone(param: BindPhoneJavaParam) {
        model.bindPhone(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { disposable -> showLoadingForBindPhone(disposable) }
                .doAfterTerminate { hideLoadingAfterBindPhone() }
                .subscribe({ result -> onBindPhoneResult(result) },
                        { error -> onBindPhoneError(error) })

    }

    @SuppressLint("CheckResult")
    override fun checkAliAuth(param: CheckAliAuthParam) {
        // No loading indicator is shown for this check. Only a failure changes the screen, through
        // goToNextStep.
        model.checkAliAuth(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result -> onCheckAliAuthResult(result) },
                        { error -> onCheckAliAuthError(error) })
    }

    //region 第三方登录
    @SuppressLint("CheckResult")
    override fun loginByThird(activity: Activity, umMedia: SHARE_MEDIA) {
        //第三方授权登录统计
        Analytics.trackEvent("login_main|login_click", if (umMedia == SHARE_MEDIA.QQ) "qq_login" else "wx_login")
        // authorize emits a ThirdLoginParam, flatMap sends it to the third-party login endpoint on
        // io, and doOnNext stores the user on io before the result reaches the main thread. The
        // loading hooks sit before any observeOn, so they run on whatever thread authorize uses.
        UserApi2.instance.authorize(activity, umMedia)
                .doOnSubscribe { disposable -> showLoadingForThirdLogin(disposable) }
                .doAfterTerminate { hideLoadingAfterThirdLogin() }
                .observeOn(Schedulers.io())
                .flatMap { thirdLoginParam -> requestThirdLogin(thirdLoginParam) }
                .doOnNext { result -> cacheUserInfo(result) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result -> onThirdLoginResult(umMedia, result) },
                        { error -> onThirdLoginError(umMedia, error) })
    }

    private fun showLoadingForThirdLogin(disposable: Disposable) {
        view.showThirdLoading()
    }

    private fun hideLoadingAfterThirdLogin() {
        view.hideThirdLoading()
    }

    /**
     * Returned as an ObservableSource so the flatMap above can chain the HTTP call directly.
     */
    private fun requestThirdLogin(thirdLoginParam: ThirdLoginParam): ObservableSource<HttpResult<UserResponse>> {
        return UserApi2.instance.thirdLogin(thirdLoginParam)
    }

    private fun cacheUserInfo(result: HttpResult<UserResponse>) {
        // If data is null, the !! throws inside doOnNext, and RxJava passes that exception to
        // onThirdLoginError.
        LoginUtils.saveUser(result.data!!)
    }

    private fun onThirdLoginResult(umMedia: SHARE_MEDIA, result: HttpResult<UserResponse>) {
        view.hideThirdLoading()
        if (result.data == null) {
            AppLogger.log("login_android", "third_login_error", "三方登录失败" + result.code + "," + result.msg)
            ToastUtils2.show(result.msg)
            return
        }

        // A firstLogin value of 1 marks a new account: the view goes to registration with a source
        // tag. Any media other than QQ is treated as WeChat. The code then falls through to the
        // same success tracking and notification as a returning user.
        if (result.data!!.firstLogin == 1) {
            UserFlags.isFirstLogin = true
            if (umMedia == SHARE_MEDIA.QQ) {
                view.onRegisterClick(result.data!!.uid, "qq_register_click")
                StatisticsTracker.trackEvent(result.data!!.uid, "app_register_page", "qq_register_click", "", "", 25, "")
            } else {
                view.onRegisterClick(result.data!!.uid, "wx_register_click")
                StatisticsTracker.trackEvent(result.data!!.uid, "app_register_page", "wx_register_click", "", "", 25, "")
            }
        }

        // For example, SHARE_MEDIA.QQ gives "qq_succeed", and every other media gives
        // "wx_succeed".
        val element = if(umMedia == SHARE_MEDIA.QQ) "qq_succeed" else "wx_succeed"//总共 wx_succeed qq_succeed
        EventTracker.track("login_succ", HashMap<String, Any>().apply {
            put("part", "login_page")
            put("position", "foot_column")
            put("element", element)
            // UserFlags.isFirstLogin is only ever set to true in this class, so this value also
            // reflects any earlier assignment.
            put("is_first_login", if(UserFlags.isFirstLogin) 1 else 0)
        })

        LoginUtils.notifyLogin(result.data!!)

        // userInfo!! throws if the response has no userInfo. The platform label passed on is "qq"
        // or "weixin".
        view.onThirdLoginSuccess(result.data!!.userInfo!!, (if (umMedia == SHARE_MEDIA.QQ) "qq" else "weixin"))
        LogHelper.getInstance().v("${umMedia.getName()}登录成功")
        AgoraLogger.LogReporter.getInstance().report("Login", "${umMedia.getName()}登录成功")
    }

    private fun onThirdLoginError(umMedia: SHARE_MEDIA, error: Throwable) {
        view.hideThirdLoading()
        AppLogger.log("login", "third_login_error", error.message ?: "")
        error.message?.let { AppProvider.showToast(it) }
        AgoraLogger.LogReporter.getInstance().report("Login", "${umMedia.getName()}登录失败")
    }
    //endregion

    //region 校验手机号是否绑定/是专家
    @SuppressLint("CheckResult")
    private fun onCheckPhoneResult(isBind: Boolean, countryCode: String, phone: String, result: HttpResult<PhoneStatusResponse>) {
        // Both a missing body and a non-200 code count as failure here, and the server message is
        // shown.
        if (result.data == null || result.code != 200) {
            ToastUtils2.show(result.msg)
            view.showLoading(false)
        } else {
            // In bind mode a phone that is already registered is rejected as bound. In login mode
            // a doctor account is sent to the expert path. All other cases continue to
            // showBindPhone.
            if (isBind) {
                if (result.data!!.isRegistered == 1) {
                    view.showLoading(false)
                    view.onMobileBound()
                    AppLogger.log("login_android", "mobile_isbind", "登录-手机被绑定," + countryCode + "-" + phone)
                } else {
                    view.showBindPhone(result.data!!, phone)
                }
            } else {
                if (result.data!!.isDoctor == 1) {
                    view.showLoading(false)
                    view.onExpertLogin()
                    AppLogger.log("login_android", "isexpert", "登录—专家帐号," + countryCode + "-" + phone)

                } else {
                    view.showBindPhone(result.data!!, phone)
                }
            }
        }
    }

    private fun onCheckPhoneError(error: Throwable?) {
        view.showLoading(false)
        // A toast appears only when the error carries a non-empty message.
        if (error != null && !TextUtils.isEmpty(error.message))
            AppProvider.showToast(error.message!!)
    }
    //endregion

    //region 一键认证自动登录
    private fun showLoadingForAutoLogin(disposable: Disposable) {
        view.showLoading(true)
    }

    private fun hideLoadingAfterAutoLogin() {
        view.showLoading(false)
    }


    /**
     * Only code 200 counts as success; its data is assumed non-null by the !! calls. The user is
     * stored and login is broadcast before the view callbacks. First logins skip trackLogin, but
     * both cases reach onLoginSuccess.
     */
    private fun onAutoLoginResult(result: HttpResult<UserResponse>) {
        if (result.code == 200) {
            saveUserInfo(result.data!!)
            if (result.data!!.firstLogin == 1) {
                UserFlags.isFirstLogin = true
                view.onRegisterClick(result.data!!.uid, "aliyun_register_click")
            } else {
                Analytics.trackLogin("login_main|login_success_click", result.data!!.uid!!, "direct_login")
            }
            view.onLoginSuccess()
            AgoraLogger.LogReporter.getInstance().report("Login", "通过一键认证服务登录成功")
        } else {
            // Any non-200 code sends the user to the next login step rather than showing an error.
            view.goToNextStep()
            AgoraLogger.LogReporter.getInstance().report("Login", "通过一键认证服务登陆 失败 msg: ${result.msg}")
        }

    }

    private fun onAutoLoginError(error: Throwable) {
        view.goToNextStep()
        AgoraLogger.LogReporter.getInstance().report("Login", "通过一键认证服务登陆 Error msg: ${error.message}")
    }


    //endregion

    //region 阿里云认证登录

    private fun onCheckAliAuthResult(result: HttpResult<AliAuthResponse>) {
        // Only a missing body triggers the fallback. A non-null body changes nothing here,
        // whatever its code.
        if (result.data == null) {
            view.goToNextStep()
        }
    }

    private fun onCheckAliAuthError(error: Throwable) {
        view.goToNextStep()
    }


    //endregion

    //region 绑定手机
    private fun showLoadingForBindPhone(disposable: Disposable) {
        view.showLoading(true)
    }

    private fun hideLoadingAfterBindPhone() {
        view.showLoading(false)
    }

    private fun onBindPhoneResult(result: HttpResult<Any>) {
        // Only code 200 is success. Any other code shows the server message, and the view is not
        // told.
        if (result.code == 200) {
            ToastUtils2.show("手机号绑定成功")
            view.onBindPhoneSuccess()
        } else {
            ToastUtils2.show(result.msg)
        }
    }

    private fun onBindPhoneError(error: Throwable) {
        // error.message may be null and is passed to ToastUtils2 as is.
        ToastUtils2.show(error.message)
    }

    //endregion

    private fun saveUserInfo(userResponse: UserResponse) {
        // Phone and country code are saved only when the phone is non-empty. userInfo!! throws if
        // the response has none.
        if (!TextUtils.isEmpty(userResponse.userInfo!!.phone)) {
            EnvironmentUtils.savePhone(userResponse.userInfo!!.phone)
            EnvironmentUtils.saveCountryCode(userResponse.userInfo!!.country_code)
        }
        // 去掉 uid 中多余的小数部分
        val mUid = userResponse.uid!!
        // A uid that arrives in decimal form is normalised. For example, "12345.0" becomes
        // "12345.0" from toPlainString, and dropping ".0" gives "12345". "1.0E+5" becomes
        // "100000". The result is written to both userResponse.uid and userInfo.uid.
        if (mUid.contains(".")) {
            var mUid_short = BigDecimal(userResponse.uid).toPlainString()
            if (mUid_short.endsWith(".0"))
                mUid_short = mUid_short.replace(".0", "")
            userResponse.userInfo!!.uid = mUid_short
            userResponse.uid = mUid_short
        }
        // The user is saved before notifyLogin runs, so anything reacting to the notification sees
        // the normalised uid.
        LoginUtils.saveUser(userResponse)
        LogHelper.getInstance().v("登录成功")
        LoginUtils.notifyLogin(userResponse)
    }


}
