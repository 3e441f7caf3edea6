/*
 * Binds each visibility choice's label to tv_visible_item and shows tv_visible_selected only when
 * the item's visible flag is set. The mark comes from the data, so callers change the flags and
 * refresh to move it.
 */
package com.welreno.dynamic.adapter

import bean.VisibleRangeItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welreno.dynamic.R

/** The visibility choices, the chosen one marked. */
class DynamicVisibleRangeAdapter(data: List<VisibleRangeItem>) :
    BaseQuickAdapter<VisibleRangeItem, BaseViewHolder>(R.layout.item_dynamic_visible_range, data) {

    override fun convert(helper: BaseViewHolder, item: VisibleRangeItem) {
        helper.setText(R.id.tv_visible_item, item.item)
        helper.setVisible(R.id.tv_visible_selected, item.visible)
    }
}
