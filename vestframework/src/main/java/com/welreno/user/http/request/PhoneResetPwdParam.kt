/*
 * Carries the phone number, country code, code and new password for a password reset.
 */
package com.welreno.user.http.request

data class PhoneResetPwdParam(
    var newPassword: String,
    var countryCode: String,
    //内容：验证码/密码
    var code: String,
    var phoneNumber: String,
    //登录内容 1：验证码 2：密码
    var type: Int = 2
) {

}
