/*
 * Holds one page of balance records as Gson parses them. Every record field stays a string,
 * including type_int and status_int, so callers parse them as needed.
 */
package com.welreno.user.bean

/** The balance's records, a page of them (MineApi.getMyFundList). */
class AccountHistory {
    @JvmField
    var fund: MutableList<HistoryItem> = ArrayList()

    /** One record: what it was, when, the sum and its state; an order's page for an order. */
    class HistoryItem {
        @JvmField var type: String? = null
        @JvmField var type_int: String? = null
        @JvmField var create_time: String? = null
        @JvmField var deal_money: String? = null
        @JvmField var status: String? = null
        @JvmField var status_int: String? = null
        @JvmField var remark: String? = null
        @JvmField var orderid: String? = null
        @JvmField var url: String? = null
    }
}
