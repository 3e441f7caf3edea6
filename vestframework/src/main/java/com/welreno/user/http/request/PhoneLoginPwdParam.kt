/*
 * Carries the country code, phone number and password for a phone sign-in request.
 */
package com.welreno.user.http.request

data class PhoneLoginPwdParam(
    var channelId: String?,
    var password: String,
    var countryCode: String,
    var phoneNumber: String,
    //登录内容 1：验证码 2：密码
    var type: Int = 2
) {

}
