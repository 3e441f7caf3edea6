/*
 * Holds code-based phone login fields; type defaults to 2 and channelId is nullable.
 */
package com.welreno.user.http.request

data class PhoneLoginCodeParam (
        var channelId:String?,
        var code:String,
        var countryCode:String,
        var phoneNumber:String,
        var type:Int = 2
)
