/*
 * Mutable request body of phone, verification and account fields; an omitted type defaults to 2
 * and transferFlag to 0.
 */
package com.welreno.user.http.request

data class BindPhoneJavaParam(var accessCode: String, var countryCode: String, var phoneNumber: String, var verifyCode: String, var uid: String, var type: Int = 2, var transferFlag: Int = 0)
