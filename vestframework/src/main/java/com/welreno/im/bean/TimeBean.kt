/*
 * Its type doubles as the adapter item type, so full and free times can use separate layouts.
 */
package com.welreno.im.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/** A time of a calendar day; type 1 full, 2 free. */
class TimeBean(val blockTime: String?, val type: Int) : MultiItemEntity {
    override fun getItemType() = type
}
