/*
 * Drives a phone-number login screen with two flows: resetting the password with an SMS code, and
 * logging in with a password. Each flow hashes the typed password with MD5 and builds a request
 * param. It runs the model's request on the IO scheduler and handles the result on the main
 * thread, showing the view's loading indicator on subscribe and hiding it after termination.
 * Successful non-expert responses go through saveLoginUser, which normalizes the uid, persists the
 * user and broadcasts the login. Responses with user_type 2 are handed to the view as expert
 * accounts and never saved.
 */
package com.welreno.user.ui.login.presenter

import android.annotation.SuppressLint
import android.text.TextUtils
import com.obtenia.audioim.api.IAudioImService
import com.obtenia.ydlcommon.app.EventTracker
import com.obtenia.ydlcommon.data.http.HttpResult
import com.obtenia.ydlcommon.mvp.base.BasePresenter
import com.obtenia.ydlcommon.router.AppProvider
import com.obtenia.ydlcommon.utils.DeviceUtils
import com.obtenia.ydlcommon.utils.EncryptUtils
import com.obtenia.ydlcommon.utils.EnvironmentUtils
import com.obtenia.ydlcommon.utils.log.AgoraLogger
import com.obtenia.ydlcommon.utils.log.LogHelper
import com.welreno.common.tools.ToastUtils2
import com.welreno.user.UserFlags
import com.welreno.user.LoginUtils
import com.welreno.user.api.bean.UserResponse
import com.welreno.user.api.service.IUserService
import com.welreno.user.http.request.PhoneLoginPwdParam
import com.welreno.user.http.request.PhoneResetPwdParam
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import loginmodel.InputPassWordModelImpl
import logincontract.InputPassWordContract.InputPassWordView
import logincontract.InputPassWordContract.InputPassWordModel
import logincontract.InputPassWordContract.InputPassWordPresenter
import service.ServiceLocator
import analytics.Analytics

class InputPassWordPresenterImpl : BasePresenter<InputPassWordView, InputPassWordModel> (), InputPassWordPresenter{
    override fun createModel(): InputPassWordModel {
        return InputPassWordModelImpl()
    }

/*
* ---------------------------------------------------------------------------
*
*           重置密码
*
* ---------------------------------------------------------------------------
* */

    override fun resetPassword(newPassword: String, phone: String, msgCode: String, phoneCountryCode: String) {
        Analytics.trackClick("login_main|login_click", "reset_pwd")
        // Only the MD5 hash of the new password leaves the device; the param takes the hash,
        // country code, SMS code and phone in that order.
        val param = PhoneResetPwdParam(EncryptUtils.md5(newPassword), phoneCountryCode, msgCode, phone)
        // doAfterTerminate runs after either the response or the error handler, so the loading
        // indicator is hidden on both paths.
        model.resetPwd(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe{onResetPwdSubscribe(it)}
                .doAfterTerminate{onResetPwdTerminate()}
                .subscribe(::onResetPwdResponse,::onResetPwdError)
    }
    private fun onResetPwdResponse(response: HttpResult<UserResponse>){
        // A null data payload is treated as a server-side failure, and the server's msg is shown
        // as a toast.
        if (response.data == null) {
            ToastUtils2.show(response.msg)
        } else {
            // Expert accounts get no success toast and are not saved, even though the reset
            // request itself went through.
            if (response.data.userInfo?.user_type == 2) {//user_type = 2 专家用户
                view.onExpertLogin()
            } else {
                ToastUtils2.show("修改密码成功")
                saveLoginUser(response.data)
                // saveLoginUser has already dereferenced uid with !!, so a null uid throws there
                // before reaching this line.
                Analytics.trackLogin("login_main|login_success_click", response.data.uid!!, "reset_pwd")
                // Unlike password login, a first login after reset only sets the flag and shows no
                // guide.
                if (response.data.firstLogin == 1){
                    UserFlags.isFirstLogin = true
                }
                view.onLoginSuccess()
            }
        }
    }
    private fun onResetPwdError(e: Throwable){
        // Transport or parsing errors only produce a toast; the view gets no failure callback.
        AppProvider.showToast(e.message ?: e.toString())
    }
    private fun onResetPwdSubscribe(d: Disposable){
        view.showLoading(true)
    }
    private fun onResetPwdTerminate(){
        view.showLoading(false)
    }


/*
* ---------------------------------------------------------------------------
*
*           密码登录
*
* ---------------------------------------------------------------------------
* */

    @SuppressLint("CheckResult")
    override fun loginByPassword(inputPassword: String, phone: String, phoneCountryCode: String) {
        val pwdLoginClickTrackId = "pwd_login"
        Analytics.trackClick("login_main|login_click", pwdLoginClickTrackId)
        val deviceId = DeviceUtils.getDeviceId()
        val pwd = EncryptUtils.md5(inputPassword)
        val param = PhoneLoginPwdParam(deviceId, pwd, phoneCountryCode, phone)
        // The attempt is reported before the request starts, so every attempt produces this event
        // whatever its outcome.
        ServiceLocator.getService(IAudioImService::class.java)
                .reportCallEvent("login", "userLogin", "用户登录", null)
        model.userLoginByPassword(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe{onLoginSubscribe(it)}
                .doAfterTerminate{onLoginTerminate()}
                .subscribe(
                        { response -> onPasswordLoginResponse(phoneCountryCode, phone, response) },
                        { e -> onPasswordLoginError(e) }
                )
    }
    private fun onPasswordLoginResponse(phoneCountryCode: String, phone: String, response: HttpResult<UserResponse>){
        if (response.data == null) {
            AgoraLogger.LogReporter.getInstance().report("Login", "手机号密码 登录失败 msg: ${response.msg}")
            ToastUtils2.show(response.msg)
            EventTracker.trackEvent("login_android", "password_error", "密码登录失败,$phoneCountryCode-$phone")
            // Only this server-reported failure calls onLoginFailed; the onError path does not.
            view.onLoginFailed()
            ServiceLocator.getService(IAudioImService::class.java)
                    .reportCallEvent("login", "userLoginFail", "用户登录失败", null)
        } else {
            if (response.data.userInfo?.user_type == 2) {//user_type = 2 专家用户
                view.onExpertLogin()
                EventTracker.trackEvent("login_android", "isexpert", "登录—专家帐号,$phoneCountryCode-$phone")//身份展示，点击登录，辨别是否是专家用户
            } else {
                saveLoginUser(response.data)
                // A first login shows the guide and skips trackLogin; any other login is tracked
                // as pwd_login.
                if (response.data.firstLogin == 1){
                    UserFlags.isFirstLogin = true
                    view.showFirstLoginGuide()
                }else{
                    Analytics.trackLogin("login_main|login_success_click", response.data.uid!!, "pwd_login")
                }
                view.onLoginSuccess()
            // The heartbeat with argument 2 is sent only after a non-expert login has been saved.
            ServiceLocator.getService(IUserService::class.java).appHeartbeat(2)
            }
            // The success event and log are sent for expert and normal accounts alike.
            ServiceLocator.getService(IAudioImService::class.java)
                    .reportCallEvent("login", "userLoginSuccess", "用户登录成功", null)
            AgoraLogger.LogReporter.getInstance().report("Login", "手机号密码 登录成功")
        }
    }
    private fun onPasswordLoginError(e: Throwable){
        AppProvider.showToast(e.message ?: e.toString())
        EventTracker.trackEvent("login_android", "password_error", "密码登录失败" + e.message)
        AgoraLogger.LogReporter.getInstance().report("Login", "手机号密码 Error msg: ${e.message}")
    }
    private fun onLoginSubscribe(d: Disposable){
        view.showLoading(true)
    }
    private fun onLoginTerminate(){
        view.showLoading(false)
    }


/*
* ---------------------------------------------------------------------------
*
*           登录逻辑：user信息保存 ==> 发出登录成功的Rx
*
* ---------------------------------------------------------------------------
* */

    private fun saveLoginUser(userResponse: UserResponse){

        //保存手机号和区码号
        if (!TextUtils.isEmpty(userResponse.userInfo!!.phone)) {
            // Phone and country code are stored only when the phone is non-empty. userInfo!!
            // throws if the response has no userInfo.
            EnvironmentUtils.savePhone(userResponse.userInfo!!.phone)
            EnvironmentUtils.saveCountryCode(userResponse.userInfo!!.country_code)
        }

        //保存用户uid
        val uidStr = userResponse.uid!!
        // Normalizes a uid that arrived in decimal form. For example, "12345.0" stays "12345.0"
        // after toPlainString, and removing ".0" gives "12345". A value such as "1.2345E4" becomes
        // "12345" directly through toPlainString.
        if(uidStr.contains(".")){
            val bigDecimal = BigDecimal(userResponse.uid)
            var uid = bigDecimal.toPlainString()
            if(uid.contains(".0")){
                uid = uid.replace(".0","")
            }
            // Both copies of the uid are overwritten so the stored response carries a single form.
            userResponse.userInfo!!.uid = uid
            userResponse.uid = uid
        }

        // The user is persisted before notifyLogin broadcasts the login.
        LoginUtils.saveUser(userResponse)

        LogHelper.getInstance().v("登录成功")

        //更新Rx中observable的登录状态
        LoginUtils.notifyLogin(userResponse)

    }
}
