/*
 * Connects the password screen's view, presenter and model. The presenter's methods take the plain
 * strings the screen holds, while the model's methods take PhoneResetPwdParam and
 * PhoneLoginPwdParam, so the strings become those request params in the presenter. Both model
 * calls answer with a UserResponse wrapped in HttpResult, and the presenter reports back to the
 * view it is typed on through the view's callbacks.
 */
package logincontract

import com.obtenia.ydlcommon.data.http.HttpResult
import com.obtenia.ydlcommon.mvp.base.IModel
import com.obtenia.ydlcommon.mvp.base.IPresenter
import com.obtenia.ydlcommon.mvp.base.IView
import com.welreno.user.api.bean.UserResponse
import com.welreno.user.http.request.PhoneLoginPwdParam
import com.welreno.user.http.request.PhoneResetPwdParam
import io.reactivex.Observable

/** Password sign-in and new-password screen (InputPassWordActivity) and its presenter. */
interface InputPassWordContract {
    interface InputPassWordView : IView {
        fun showLoading(show: Boolean)
        fun onLoginSuccess()
        fun onLoginFailed()
        fun onExpertLogin()
        fun showFirstLoginGuide()
    }

    interface InputPassWordModel : IModel {
        fun resetPwd(param: PhoneResetPwdParam): Observable<HttpResult<UserResponse>>
        fun userLoginByPassword(param: PhoneLoginPwdParam): Observable<HttpResult<UserResponse>>
    }

    interface InputPassWordPresenter : IPresenter<InputPassWordView> {
        fun resetPassword(newPassword: String, phone: String, msgCode: String, phoneCountryCode: String)
        fun loginByPassword(inputPassword: String, phone: String, phoneCountryCode: String)
    }
}
