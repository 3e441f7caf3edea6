/*
 * Builds a scrolling checkbox panel from the server's filter choices. It edits the caller's
 * FilterState lists in place as boxes toggle, so the state changes before confirm is pressed. A
 * section is skipped when its choices are null or empty. The confirm row only notifies the
 * listener and dismisses, since the lists already hold the choices.
 */
package com.welreno.consultant.ui.view

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView
import android.widget.TextView
import bean.FilterItem
import bean.FilterResponse
import bean.FilterState
import bean.SortItem
import callback.FilterConfirmListener

/**
 * The consultant list's filter panel: the consult ways, ages, titles and other options of the
 * filter choices, any number chosen into the panel's filter; "确定" tells the listener.
 */
class FilterPopup(
    context: Context,
    filters: FilterResponse.Filters,
    private val filter: FilterState,
    reorder: List<SortItem>
) : PopupWindow(context) {
    /**
     * The listener is optional; without it, confirm just dismisses.
     */
    private var listener: FilterConfirmListener? = null

    init {
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        list.setBackgroundColor(Color.WHITE)
        section(context, list, "咨询方式", filters.enquiry, filter.enquiries)
        section(context, list, "年龄", filters.age, filter.ages)
        section(context, list, "资质", filters.title, filter.title)
        section(context, list, "其他", filters.other, filter.others)
        val confirm = TextView(context)
        confirm.text = "确定"
        confirm.setPadding(30, 30, 30, 30)
        confirm.setOnClickListener {
            listener?.onFilterConfirm()
            dismiss()
        }
        list.addView(confirm)
        contentView = ScrollView(context).apply { addView(list) }
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Being focusable lets the popup take touches and the back key.
        isFocusable = true
    }

    fun setListener(listener: FilterConfirmListener) {
        this.listener = listener
    }

    private fun section(context: Context, list: LinearLayout, title: String, items: List<FilterItem>?, chosen: ArrayList<FilterItem>) {
        if (items.isNullOrEmpty()) return
        list.addView(TextView(context).apply { text = title; setPadding(30, 24, 30, 8) })
        for (item in items) {
            val box = CheckBox(context)
            box.text = item.value
            // Items match on both key and key1, so choices that share a key but differ in key1
            // stay apart. For example, chosen holding (2, a) ticks only the (2, a) box, not (2,
            // b).
            box.isChecked = chosen.any { it.key == item.key && it.key1 == item.key1 }
            box.setOnCheckedChangeListener { _, checked ->
                chosen.removeAll { it.key == item.key && it.key1 == item.key1 }
                if (checked) chosen.add(item)
            }
            list.addView(box)
        }
    }
}
