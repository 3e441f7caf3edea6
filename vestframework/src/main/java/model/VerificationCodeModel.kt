/*
 * Implements the verification-code contract's model by forwarding each call to UserApi2 with its
 * arguments unchanged and returning the result untouched; callers subscribe.
 */
package model

import com.welreno.user.http.UserApi2
import com.welreno.user.http.request.BindPhoneJavaParam
import com.welreno.user.http.request.PhoneLoginCodeParam
import id.VerificationCodeContract

class VerificationCodeModel : VerificationCodeContract.Model {
    /**
     * A getter rather than a stored value, so UserApi2.getInstance() runs on each call and the
     * model keeps no reference.
     */
    private val api get() = UserApi2.getInstance()

    override fun sendResetCode(phone: String, countryCode: String) = api.sendResetCode(phone, countryCode)

    override fun sendLoginMsgCode(phone: String, countryCode: String) = api.sendLoginMsgCode(phone, countryCode)

    override fun checkResetCode(phone: String, countryCode: String, msgCode: String) = api.checkResetCode(phone, countryCode, msgCode)

    override fun bindPhone(param: BindPhoneJavaParam) = api.bindPhone(param)

    override fun loginByMsgCode(param: PhoneLoginCodeParam) = api.loginByMsgCode(param)
}
