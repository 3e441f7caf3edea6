/*
 * Carries a nullable modified value and an integer type code.
 */
package com.welreno.user.http.request

data class ModifyBaseInfo(val modifyValue: String?, val type: Int)
