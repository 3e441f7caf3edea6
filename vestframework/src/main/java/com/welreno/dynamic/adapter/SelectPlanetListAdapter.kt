/*
 * Draws planet categories as tabs labelled with cateName, styled by each item's isSelected flag. A
 * selected tab gets a white background and a visible pointer. Other tabs get the dynamic_f5f7f9
 * background and a hidden pointer. Moving the selection means changing the flags and rebinding.
 */
package com.welreno.dynamic.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welreno.dynamic.R
import bean.PlanetCategory

class SelectPlanetListAdapter constructor(data: List<PlanetCategory>) :
    BaseQuickAdapter<PlanetCategory, BaseViewHolder>(R.layout.item_planet_tab, data) {

    override fun convert(holder: BaseViewHolder, item: PlanetCategory) {
        holder.setText(R.id.tv_tab, item.cateName)
        // isSelected is nullable, and null is treated like false.
        if (item.isSelected == true) {
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white))
            holder.setVisible(R.id.iv_pointer, true)
        } else {
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.dynamic_f5f7f9))
            holder.setVisible(R.id.iv_pointer, false)
        }
    }
}
