/*
 * Filled by Gson from the reply of MineDataRepository's getAccountInfo; the sum stays the string
 * the backend sent.
 */
package com.welreno.user.mine.bean

/** The balance that can be drawn (MineApi.getMyBalance). */
class AccountInfo {
    @JvmField
    var availableMoney: String = ""
}
