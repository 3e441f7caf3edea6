/*
 * Splits the SMS code screen into Model, View and Presenter. The Model returns HttpResult
 * Observables for sending reset and login codes, checking a reset code, binding a phone and
 * signing in by code. The Presenter mirrors these calls with no return value. The View gets
 * loading, countdown and outcome callbacks.
 */
package id

import com.obtenia.ydlcommon.data.http.HttpResult
import com.obtenia.ydlcommon.mvp.base.IModel
import com.obtenia.ydlcommon.mvp.base.IPresenter
import com.obtenia.ydlcommon.mvp.base.IView
import com.welreno.user.api.bean.UserResponse
import com.welreno.user.http.request.BindPhoneJavaParam
import com.welreno.user.http.request.PhoneLoginCodeParam
import io.reactivex.Observable

/** SMS code screen (VerificationCodeActivity: sign-in/register, phone binding, password reset) and its presenter. */
interface VerificationCodeContract {
    interface View : IView {
        fun showLoading(show: Boolean)
        /**
         * Takes the countdown length as an Int, and its unit is not fixed here.
         */
        fun startCountdown(countdown: Int)
        /**
         * Passes back the code string that was checked.
         */
        fun onCheckCodeSuccess(msgCode: String)
        fun onBindPhoneSuccess()
        fun onFirstLogin()
        fun onLoginSuccess()
        /**
         * onFail and onError are separate callbacks with no arguments; which case triggers which
         * is decided by the presenter.
         */
        fun onFail()
        fun onError()
    }

    interface Model : IModel {
        fun sendResetCode(phone: String, countryCode: String): Observable<HttpResult<Any>>
        fun sendLoginMsgCode(phone: String, countryCode: String): Observable<HttpResult<Any>>
        fun checkResetCode(phone: String, countryCode: String, msgCode: String): Observable<HttpResult<Any>>
        fun bindPhone(param: BindPhoneJavaParam): Observable<HttpResult<Any>>
        fun loginByMsgCode(param: PhoneLoginCodeParam): Observable<HttpResult<UserResponse>>
    }

    interface Presenter : IPresenter<View> {
        fun sendResetCode(phone: String, countryCode: String)
        fun sendLoginMsgCode(phone: String, phoneCountryCode: String)
        fun checkResetCode(phone: String, countryCode: String, msgCode: String)
        fun bindPhone(param: BindPhoneJavaParam)
        /**
         * Unlike the Model, this takes the phone, country code and code as strings, so the
         * presenter builds the PhoneLoginCodeParam.
         */
        fun loginByMsgCode(phone: String, phoneCountryCode: String, msgCode: String)
    }
}
