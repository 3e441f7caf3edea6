/*
 * Holds phone login fields; deviceType defaults to 2 and only channelId is nullable.
 */
package com.welreno.user.http.request

data class PhoneLoginAutoParam(
        var accessCode:String,
        var channelId:String?,
        var deviceType:Int = 2,
        var directType:Int,
        var phoneNumber:String,
        var version:String
)
