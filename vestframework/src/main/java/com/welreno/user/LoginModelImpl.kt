/*
 * The sign-in model: login passes the parameters to UserApi2 and returns its Observable unchanged.
 */
package com.welreno.user

import com.obtenia.ydlcommon.mvp.base.BaseModel
import com.welreno.user.http.UserApi2
import com.welreno.user.http.request.LoginParam

/** Signs in with the account form call. */
class LoginModelImpl : BaseModel(), LoginContract.LoginModel {
    override fun login(param: LoginParam) = UserApi2.getInstance().login(param)
}
