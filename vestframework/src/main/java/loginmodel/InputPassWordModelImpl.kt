/*
 * Passes each request param unchanged to UserApi2, looked up through getInstance() on every call,
 * and returns its Observable without subscribing, so callers choose threads and subscribe.
 */
package loginmodel

import com.welreno.user.http.UserApi2
import com.welreno.user.http.request.PhoneLoginPwdParam
import com.welreno.user.http.request.PhoneResetPwdParam
import logincontract.InputPassWordContract

class InputPassWordModelImpl : InputPassWordContract.InputPassWordModel {
    override fun resetPwd(param: PhoneResetPwdParam) = UserApi2.getInstance().resetPwd(param)

    override fun userLoginByPassword(param: PhoneLoginPwdParam) = UserApi2.getInstance().loginByPassword(param)
}
