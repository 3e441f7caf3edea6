/*
 * Request body carrying a single integer type code.
 */
package com.welreno.user.http.request

data class BaseInfo(val type: Int)
