/*
 * Holds a recharge order id, its amount as text, an AliInfo and the encrypted Alipay signature.
 */
package com.welreno.ydl_pay.pay.bean

import androidx.annotation.Keep
import alipay.AliInfo

@Keep
data class RechargeBean(
        /**
         * 充值订单id
         */
        val rechargeId: String,
        /**
         * 充值金额
         */
        val money: String,
        val aliInfo: AliInfo,
        /**
         * 加密后支付宝参数
         */
        val aliSign: String
)
