/*
 * Forwards each LoginContract.Model call unchanged to UserApi2.instance, so callers get the raw
 * HttpResult Observables with no unwrapping.
 */
package jd

import com.welreno.user.http.UserApi2
import com.welreno.user.http.request.BindPhoneJavaParam
import com.welreno.user.http.request.CheckAliAuthParam
import com.welreno.user.http.request.PhoneLoginAutoParam
import id.LoginContract

class LoginModel : LoginContract.Model {
    /**
     * Read through a getter on every call rather than stored once.
     */
    private val api get() = UserApi2.instance

    override fun checkPhoneStatus(phone: String, countryCode: String) = api.checkPhoneStatus(phone, countryCode)

    override fun autoLogin(bean: PhoneLoginAutoParam) = api.autoLogin(bean)

    override fun bindPhone(param: BindPhoneJavaParam) = api.bindPhone(param)

    override fun checkAliAuth(param: CheckAliAuthParam) = api.checkAliAuth(param)
}
