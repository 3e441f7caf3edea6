/*
 * Lists WantToKnowBean entries in one layout, showing each title; a null holder or item is passed
 * over by the safe calls.
 */
package com.welreno.im.session.viewholder.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welreno.im.R
import cardbean.WantToKnowBean

class WantToKnowAdapter(data: List<WantToKnowBean>) :
    BaseQuickAdapter<WantToKnowBean, BaseViewHolder>(R.layout.item_want_to_know_layout, data) {
    override fun convert(holder: BaseViewHolder?, item: WantToKnowBean?) {
        holder?.setText(R.id.title, item?.title)
    }
}
