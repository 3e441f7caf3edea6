/*
 * Groups the MVP roles of password sign-in. The presenter takes a LoginParam, the model returns
 * the request as an Observable of HttpResult<UserResponse>, and the view has callbacks for
 * loading, success, error text, a failed sign-in and an expert-account dialog.
 */
package com.welreno.user

import com.obtenia.ydlcommon.data.http.HttpResult
import com.obtenia.ydlcommon.mvp.base.IModel
import com.obtenia.ydlcommon.mvp.base.IPresenter
import com.obtenia.ydlcommon.mvp.base.IView
import com.welreno.user.api.bean.UserResponse
import com.welreno.user.http.request.LoginParam
import io.reactivex.Observable

/** The password sign-in page (LoginActivity), its presenter and model. */
interface LoginContract {
    interface LoginView : IView {
        fun showExpertAccountDialog()
        fun showLoading()
        fun onLoginSuccess(response: UserResponse)
        fun showError(error: String)
        fun onLoginError()
    }

    interface LoginContractPresenter : IPresenter<LoginView> {
        fun login(param: LoginParam)
    }

    interface LoginModel : IModel {
        fun login(param: LoginParam): Observable<HttpResult<UserResponse>>
    }
}
