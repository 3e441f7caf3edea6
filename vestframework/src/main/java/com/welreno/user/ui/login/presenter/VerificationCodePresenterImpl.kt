/*
 * Drives the SMS verification-code flows: it sends reset and login codes, checks a reset code,
 * binds a phone number and logs in with a code. Each public method takes an RxJava stream from the
 * model, runs it on the io scheduler and delivers it on the Android main thread. Each call is
 * bracketed by showLoading(true) on subscribe and showLoading(false) after termination. Results go
 * to a private handler that branches on HttpResult data and code, saves or clears a per-phone
 * timestamp in EnvironmentUtils and informs the view; errors toast the throwable message. A
 * successful login also persists the returned user through saveLoginUser.
 */
package com.welreno.user.ui.login.presenter

import analytics.Analytics.StatisticsTracker
import android.annotation.SuppressLint
import android.text.TextUtils
import com.obtenia.ydlcommon.app.AppLogger
import com.obtenia.ydlcommon.data.http.HttpResult
import com.obtenia.ydlcommon.mvp.base.BasePresenter
import com.obtenia.ydlcommon.utils.DeviceUtils
import com.obtenia.ydlcommon.utils.EnvironmentUtils
import com.obtenia.ydlcommon.utils.log.LogHelper
import com.welreno.common.tools.ToastUtils2
import com.welreno.user.UserFlags as LoginState
import com.welreno.user.LoginUtils
import com.welreno.user.api.bean.UserResponse
import com.welreno.user.http.request.BindPhoneJavaParam
import com.welreno.user.http.request.PhoneLoginCodeParam
import id.VerificationCodeContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import model.VerificationCodeModel
import tracker.EventTracker

/**
 * The view and model used in the methods below are inherited from BasePresenter, since the
 * constructor parameter is not a property.
 */
class VerificationCodePresenterImpl(view: VerificationCodeContract.View) :
    BasePresenter<VerificationCodeContract.View, VerificationCodeContract.Model>(), VerificationCodeContract.Presenter {

    /**
     * Supplies the model instance that every request below is issued through.
     */
    override fun createModel(): VerificationCodeContract.Model {
        return VerificationCodeModel()
    }

    /**
     * 发送修改密码短信验证码
     */
    @SuppressLint("CheckResult")
    override fun sendResetCode(phone: String, countryCode: String) {
        // doAfterTerminate runs after either onNext with completion or onError, so the loading
        // indicator is hidden on both outcomes.
        model.sendResetCode(phone, countryCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { onSendResetCodeStart() }
            .doAfterTerminate { onSendResetCodeEnd() }
            .subscribe({ result -> onSendResetCodeResult(result, phone) }, { throwable -> onSendResetCodeError(throwable) })
    }

    /**
     * A reset code counts as sent only when data is non-null and code is 200. Data with any other
     * code calls onError with no toast, while null data toasts the server message and calls
     * onFail.
     */
    private fun onSendResetCodeResult(result: HttpResult<*>, phone: String) {
        if (result.data != null) {
            if (result.code == 200) {
                // The send time is kept per phone as a millisecond string; checkResetCode clears
                // it with an empty string once the code is verified.
                EnvironmentUtils.saveResetCodeTime(phone, System.currentTimeMillis().toString())
                view.startCountdown(60)
            } else {
                view.onError()
            }
        } else {
            ToastUtils2.show(result.msg)
            view.onFail()
        }
    }

    /**
     * Network or parsing failures end up here instead of in the result handler.
     */
    private fun onSendResetCodeError(throwable: Throwable) {
        view.onError()
        ToastUtils2.show(throwable.message)
    }

    private fun onSendResetCodeStart() {
        view.showLoading(true)
    }

    private fun onSendResetCodeEnd() {
        view.showLoading(false)
    }

    /**
     * 发送登录短信验证码
     */
    @SuppressLint("CheckResult")
    override fun sendLoginMsgCode(phone: String, phoneCountryCode: String) {
        model.sendLoginMsgCode(phone, phoneCountryCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { onSendLoginCodeStart() }
            .doAfterTerminate { onSendLoginCodeEnd() }
            .subscribe(
                { result ->
                    onSendLoginCodeResult(result, phone)
                },
                { throwable -> onSendLoginCodeError(throwable) })
    }

    private fun onSendLoginCodeResult(result: HttpResult<*>, phone: String) {
        // Only the code is checked on this path, so a 200 with null data still saves the time and
        // starts the countdown of 60.
        if (result.code == 200) {
            EnvironmentUtils.saveLoginCodeTime(phone, System.currentTimeMillis().toString())
            view.startCountdown(60)
        } else {
            view.onError()
            // The log line carries the phone, the server code and the server message for this
            // failure.
            AppLogger.log("login_android", "getcode_error", "\u83b7\u53d6\u9a8c\u8bc1\u7801\u5931\u8d25" + phone + "," + result.code + "," + result.msg)
            ToastUtils2.show(result.msg)
        }
    }

    private fun onSendLoginCodeError(throwable: Throwable) {
        view.onError()
        // The tag here is "login", while the result handler logs under "login_android".
        AppLogger.log("login", "getcode_error", "\u83b7\u53d6\u9a8c\u8bc1\u7801\u5931\u8d25" + throwable.message)
        ToastUtils2.show(throwable.message)
    }

    private fun onSendLoginCodeStart() {
        view.showLoading(true)
    }

    private fun onSendLoginCodeEnd() {
        view.showLoading(false)
    }

    /**
     * 校验修改密码验证码
     */
    @SuppressLint("CheckResult")
    override fun checkResetCode(phone: String, countryCode: String, msgCode: String) {
        model.checkResetCode(phone, countryCode, msgCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { onCheckResetCodeStart() }
            .doAfterTerminate { onCheckResetCodeEnd() }
            .subscribe({ result -> onCheckResetCodeResult(result, phone, msgCode) }, { throwable -> onCheckResetCodeError(throwable) })
    }

    /**
     * Success needs both non-null data and code 200; the saved reset timestamp is then cleared and
     * the entered code goes to the view for the next step. Every failure toasts result.msg and
     * calls onFail, and a non-200 with data also calls onError first.
     */
    private fun onCheckResetCodeResult(result: HttpResult<*>, phone: String, msgCode: String) {
        if (result.data != null) {
            if (result.code == 200) {
                EnvironmentUtils.saveResetCodeTime(phone, "")
                view.onCheckCodeSuccess(msgCode)
            } else {
                view.onError()
                ToastUtils2.show(result.msg)
                view.onFail()
            }
        } else {
            ToastUtils2.show(result.msg)
            view.onFail()
        }
    }

    private fun onCheckResetCodeError(throwable: Throwable) {
        view.onError()
        ToastUtils2.show(throwable.message)
    }

    private fun onCheckResetCodeStart() {
        view.showLoading(true)
    }

    private fun onCheckResetCodeEnd() {
        view.showLoading(false)
    }

    /**
     * 绑定手机号
     */
    @SuppressLint("CheckResult")
    override fun bindPhone(param: BindPhoneJavaParam) {
        model.bindPhone(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { onBindPhoneStart() }
            .doAfterTerminate { onBindPhoneEnd() }
            .subscribe(
                { result -> onBindPhoneResult(result, param) },
                { throwable -> onBindPhoneError(throwable, param) })
    }

    /**
     * On success the login-code timestamp for the bound number is cleared. A non-200 with data
     * only toasts and calls onFail, while null data also writes a log entry with country code,
     * number, server code and message.
     */
    private fun onBindPhoneResult(result: HttpResult<*>, bindPhoneJavaParam: BindPhoneJavaParam) {
        if (result.data != null) {
            if (result.code == 200) {
                EnvironmentUtils.saveLoginCodeTime(bindPhoneJavaParam.phoneNumber, "")
                ToastUtils2.show("\u624b\u673a\u53f7\u7ed1\u5b9a\u6210\u529f")
                view.onBindPhoneSuccess()
            } else {
                ToastUtils2.show(result.msg)
                view.onFail()
            }
        } else {
            ToastUtils2.show(result.msg)
            AppLogger.log(
                "login_android",
                "bind_mobile_error",
                " \u624b\u673a\u53f7\u7ed1\u5b9a\u5931\u8d25" + bindPhoneJavaParam.countryCode + "-" + bindPhoneJavaParam.phoneNumber + "," + result.code + "," + result.msg
            )
            view.onFail()
        }
    }

    /**
     * This path calls onFail, whereas the other error handlers call onError.
     */
    private fun onBindPhoneError(throwable: Throwable, bindPhoneJavaParam: BindPhoneJavaParam) {
        view.onFail()
        AppLogger.log(
            "login_android",
            "bind_mobile_error",
            " \u624b\u673a\u53f7\u7ed1\u5b9a\u5931\u8d25" + bindPhoneJavaParam.countryCode + "-" + bindPhoneJavaParam.phoneNumber + "," + throwable.message
        )
        ToastUtils2.show(throwable.message)
    }

    private fun onBindPhoneStart() {
        view.showLoading(true)
    }

    private fun onBindPhoneEnd() {
        view.showLoading(false)
    }

    /**
     * 验证码登录
     */
    @SuppressLint("CheckResult")
    override fun loginByMsgCode(phone: String, phoneCountryCode: String, msgCode: String) {
        // The click event is recorded before the request is built, so it fires even if the request
        // fails.
        StatisticsTracker.trackEvent("login_main|login_click", "code_login")
        // Arguments are passed in the order device id, code, country code, phone.
        val param = PhoneLoginCodeParam(DeviceUtils.getDeviceId(), msgCode, phoneCountryCode, phone)
        model.loginByMsgCode(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { onLoginStart() }
            .doAfterTerminate { onLoginEnd() }
            .subscribe(
                { result -> onLoginResult(result, phone, phoneCountryCode) },
                { throwable -> onLoginError(throwable) })
    }

    /**
     * Success is decided by non-null data alone; result.code is not checked. For example, data
     * with firstLogin 1 sets LoginState.isFirstLogin, calls onFirstLogin, reports is_first_login 1
     * and then still calls onLoginSuccess. When firstLogin is not 1 the flag is left as it was, so
     * the event reports whatever it already held.
     */
    private fun onLoginResult(result: HttpResult<UserResponse>, phone: String, phoneCountryCode: String) {
        if (result.data != null) {
            ToastUtils2.show("\u767b\u5f55\u6210\u529f")
            EnvironmentUtils.saveLoginCodeTime(phone, "")
            // The user is stored before any view callback, so the view sees the saved login when
            // it reacts.
            saveLoginUser(result.data)
            if (result.data.firstLogin == 1) {
                LoginState.isFirstLogin = true
                view.onFirstLogin()
            }
            EventTracker.track(
                "login_succ", mapOf(
                    "part" to "login_page",
                    "position" to "middle_column",
                    "element" to "code_succeed",
                    "is_first_login" to if (LoginState.isFirstLogin) 1 else 0,
                )
            )
            view.onLoginSuccess()
        } else {
            ToastUtils2.show(result.msg)
            AppLogger.log("login_android", "code_error", "\u9a8c\u8bc1\u7801\u767b\u5f55\u5931\u8d25" + phoneCountryCode + "-" + phone + "," + result.code + "," + result.msg)
            view.onFail()
        }
    }

    private fun onLoginError(throwable: Throwable) {
        view.onError()
        // An empty string stands in when the throwable has no message.
        AppLogger.log("login", "code_error", throwable.message ?: "")
        ToastUtils2.show(throwable.message)
    }

    private fun onLoginStart() {
        view.showLoading(true)
    }

    private fun onLoginEnd() {
        view.showLoading(false)
    }

    /**
     * 保存登录用户信息
     */
    private fun saveLoginUser(userInfo: UserResponse) {
        // userInfo.userInfo and uid are asserted non-null; a null in either throws
        // NullPointerException here.
        if (!TextUtils.isEmpty(userInfo.userInfo!!.phone)) {
            EnvironmentUtils.savePhone(userInfo.userInfo!!.phone)
            EnvironmentUtils.saveCountryCode(userInfo.userInfo!!.country_code)
        }
        // A uid containing a dot is treated as a number in decimal or scientific form. For
        // example, "1.2345678E7" becomes "12345678" through toPlainString, and "123.0" stays
        // "123.0" there but loses the ".0" in the next step to give "123". A dotted uid that is
        // not numeric makes BigDecimal throw NumberFormatException.
        if (userInfo.uid!!.contains(".")) {//解决UID是科学计数法的返回的Bug
            var uid = BigDecimal(userInfo.uid).toPlainString()
            if (uid.endsWith(".0")) {
                uid = uid.replace(".0", "")
            }
            // Both copies of the uid are set so the nested user info and the top-level field agree
            // when saved.
            userInfo.userInfo!!.uid = uid
            userInfo.uid = uid
        }

        // The user is saved before notifyLogin, so anything notified can read the stored login.
        LoginUtils.saveUser(userInfo)
        LogHelper.getInstance().info("\u767b\u5f55\u6210\u529f")
        LoginUtils.notifyLogin(userInfo)
    }
}
