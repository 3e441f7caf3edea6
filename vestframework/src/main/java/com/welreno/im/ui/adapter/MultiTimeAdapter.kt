/*
 * Shows time blocks in a list, choosing the full or normal layout by key 1 or 2 and writing each
 * TimeBean's blockTime into it.
 */
package com.welreno.im.ui.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welreno.im.R
import com.welreno.im.bean.TimeBean

class MultiTimeAdapter(data: List<TimeBean>) :
    BaseMultiItemQuickAdapter<TimeBean, BaseViewHolder>(data) {
    init {
        addItemType(1, R.layout.im_time_item_full)
        addItemType(2, R.layout.im_time_item)
    }

    override fun convert(holder: BaseViewHolder?, item: TimeBean) {
        // Switches on type rather than itemType; any other value leaves the row's text unset.
        when (item.type) {
            1 -> {
                holder?.setText(R.id.blockTime, item.blockTime)
            }
            2 -> {
                holder?.setText(R.id.blockTime, item.blockTime)
            }
        }
    }

    override fun getItemCount(): Int {
        return this.data.size
    }
}
