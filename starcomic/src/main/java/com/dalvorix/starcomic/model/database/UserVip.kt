/*
 * Keeps the VIP flag and ad-show count in memory, read once from the default MMKV store when first
 * accessed; MMKV gives false and 0 for missing keys.
 */
package com.dalvorix.starcomic.model.database

import com.tencent.mmkv.MMKV

data object UserVip {

    /**
     * 是否开通会员
     */
    const val KEY_IS_VIP = "UserIsVip"

    /**
     * 累计广告次数
     */
    const val KEY_AD_SHOW_COUNT = "AdShowCount"

    var isVip: Boolean = MMKV.defaultMMKV().decodeBool(KEY_IS_VIP)

    var adShowCount: Int = MMKV.defaultMMKV().decodeInt(KEY_AD_SHOW_COUNT)

    fun openVip() {
        isVip = true
        MMKV.defaultMMKV().encode(KEY_IS_VIP, isVip)
    }

    fun addAdShowCount() {
        // The pre-increment saves the new value, so a count of 4 becomes 5 and 5 is stored.
        MMKV.defaultMMKV().encode(KEY_AD_SHOW_COUNT, ++adShowCount)
    }

}
