/*
 * Lists booking times, registering two card layouts under keys 1 and 2 and filling the time and
 * status text the same way in each.
 */
package com.welreno.im.session.viewholder.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welreno.im.R
import cardbean.BookingTime

class MultiImCardItemAdapter(data: List<BookingTime>) :
    BaseMultiItemQuickAdapter<BookingTime, BaseViewHolder>(data) {
    init {
        addItemType(1, R.layout.im_time_order_card_item_type1)
        addItemType(2, R.layout.im_time_order_card_item_type2)
    }

    /**
     * No branch on type here; only the layout chosen for the item differs.
     */
    override fun convert(holder: BaseViewHolder?, item: BookingTime) {
        holder?.setText(R.id.date_time, item.time)
        holder?.setText(R.id.status, item.status)
    }

    override fun getItemCount(): Int {
        return this.data.size
    }
}
