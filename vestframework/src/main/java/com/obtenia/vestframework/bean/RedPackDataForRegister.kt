/*
 * Serializable bean of nullable coupon amounts and link URLs, all null until set.
 */
package com.obtenia.vestframework.bean

import java.io.Serializable

class RedPackDataForRegister : Serializable {
    var courseCouponMoney: String? = null
    var courseLinkUrl: String? = null
    var listenCouponMoney: String? = null
    var listenLinkUrl: String? = null
}
