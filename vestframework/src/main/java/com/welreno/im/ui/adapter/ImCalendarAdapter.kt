/*
 * Binds calendar day items into a list, picking one of three layouts by each item's itemType: 1
 * for a day already passed, 2 for normal, 3 for selected. Every branch writes the same week and
 * date text, so only the chosen layout differs between the styles.
 */
package com.welreno.im.ui.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welreno.im.R
import com.welreno.im.bean.CalendarBean

/**
 * 日历控件
 */
class ImCalendarAdapter(data: List<CalendarBean>) :
    BaseMultiItemQuickAdapter<CalendarBean, BaseViewHolder>(data) {
    /**
     * Registers one layout per type key; convert switches on these same keys.
     */
    init {
        addItemType(1, R.layout.im_item_calendar_view_empty)//当日已过
        addItemType(2, R.layout.im_item_calendar_view)//普通样式
        addItemType(3, R.layout.im_item_calendar_view_select)//选中样式
    }

    override fun convert(holder: BaseViewHolder?, item: CalendarBean) {
        when (item.itemType) {
            1 -> {//当日已过
                holder?.setText(R.id.week, item.week)
                holder?.setText(R.id.date, item.date)
            }
            2 -> {//普通样式
                holder?.setText(R.id.week, item.week)
                holder?.setText(R.id.date, item.date)
            }
            3 -> {//选中样式
                holder?.setText(R.id.week, item.week)
                holder?.setText(R.id.date, item.date)
            }
        }
    }

    /**
     * Reports just the size of the adapter's data list, one row per item.
     */
    override fun getItemCount(): Int {
        return this.data.size
    }

}
