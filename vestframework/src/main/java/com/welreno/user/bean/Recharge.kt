/*
 * Holds the id of the opened recharge order, or null when the reply lacks it.
 */
package com.welreno.user.bean

/** The reply of MineApi.getRechargeId: the recharge order opened. */
class Recharge {
    @JvmField
    var rechargeId: String? = null
}
