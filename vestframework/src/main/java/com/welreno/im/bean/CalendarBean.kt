/*
 * A calendar row for a multi-type adapter. getItemType returns the mutable type, so setting type
 * changes which item layout the row uses. The three lists hold the day's times by period.
 */
package com.welreno.im.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.util.Date

/** A day of the consult calendar with its free times; type 1 full or past, 2 open, 3 selected. */
class CalendarBean(val time: Date, val week: String, val date: String) : MultiItemEntity {
    var type = 1
    val morningList = ArrayList<TimeBean>()
    val afternoonList = ArrayList<TimeBean>()
    val nightList = ArrayList<TimeBean>()

    override fun getItemType() = type
}
