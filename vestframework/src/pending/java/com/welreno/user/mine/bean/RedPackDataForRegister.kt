/*
 * A Serializable holder for two pairs of money and link strings, all null until set.
 */
package com.welreno.user.mine.bean

import java.io.Serializable

class RedPackDataForRegister : Serializable {
    var courseCouponMoney: String? = null
    var courseLinkUrl: String? = null
    var listenCouponMoney: String? = null
    var listenLinkUrl: String? = null
}
