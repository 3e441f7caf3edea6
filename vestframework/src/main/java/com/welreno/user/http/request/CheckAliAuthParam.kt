/*
 * Mutable request body carrying a phone number and an SDK version string.
 */
package com.welreno.user.http.request

data class CheckAliAuthParam(var phoneNumber: String, var sdkVersion: String)
