/*
 * Defines the three roles of the sign-in screen. The Model returns Observables of HttpResult for
 * the phone status check, autoLogin, phone binding and checkAliAuth. The Presenter exposes the
 * screen's actions and is bound to a View through IPresenter. The View receives loading, step and
 * success callbacks.
 */
package id

import android.app.Activity
import com.obtenia.ydlcommon.data.http.HttpResult
import com.obtenia.ydlcommon.mvp.base.IModel
import com.obtenia.ydlcommon.mvp.base.IPresenter
import com.obtenia.ydlcommon.mvp.base.IView
import com.umeng.socialize.bean.SHARE_MEDIA
import com.welreno.user.api.bean.UserResponse
import com.welreno.user.http.request.BindPhoneJavaParam
import com.welreno.user.http.request.CheckAliAuthParam
import com.welreno.user.http.request.PhoneLoginAutoParam
import com.welreno.user.http.response.AliAuthResponse
import com.welreno.user.http.response.PhoneStatusResponse
import io.reactivex.Observable

/** The sign-in/register page (RegisterAndLoginActivity) and its presenter. */
interface LoginContract {
    interface View : IView {
        fun showLoading(v: Boolean)
        /**
         * Receives the status answer, which may be null, together with the phone number that was
         * checked.
         */
        fun showBindPhone(response: PhoneStatusResponse?, phone: String)
        fun onMobileBound()
        fun onExpertLogin()
        fun onRegisterClick(page: String?, position: String)
        fun onLoginSuccess()
        fun goToNextStep()
        fun onBindPhoneSuccess()
        fun showThirdLoading()
        fun hideThirdLoading()
        /**
         * Receives the signed-in user and the platform's name as a plain string.
         */
        fun onThirdLoginSuccess(userInfo: UserResponse.UserInfo2, thirdLoginPlatform: String)
    }

    interface Model : IModel {
        fun checkPhoneStatus(phone: String, countryCode: String): Observable<HttpResult<PhoneStatusResponse>>
        fun autoLogin(bean: PhoneLoginAutoParam): Observable<HttpResult<UserResponse>>
        /**
         * The bind answer has no typed payload, hence HttpResult<Any>.
         */
        fun bindPhone(param: BindPhoneJavaParam): Observable<HttpResult<Any>>
        fun checkAliAuth(param: CheckAliAuthParam): Observable<HttpResult<AliAuthResponse>>
    }

    interface Presenter : IPresenter<View> {
        /**
         * isBind tells the presenter which of its two flows the phone check belongs to.
         */
        fun checkPhone(phone: String, countryCode: String, isBind: Boolean)
        fun autoLogin(bean: PhoneLoginAutoParam)
        fun bindPhone(param: BindPhoneJavaParam)
        fun checkAliAuth(param: CheckAliAuthParam)
        /**
         * Takes an Activity and a SHARE_MEDIA value, so third-party sign-in runs against the
         * platform the caller picks.
         */
        fun loginByThird(activity: Activity, umMedia: SHARE_MEDIA)
    }
}
