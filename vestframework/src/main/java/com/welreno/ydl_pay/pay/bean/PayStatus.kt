/*
 * Holds a single payment success flag, kept by @Keep.
 */
package com.welreno.ydl_pay.pay.bean

import androidx.annotation.Keep

@Keep
data class PayStatus(
        val success: Boolean
)
