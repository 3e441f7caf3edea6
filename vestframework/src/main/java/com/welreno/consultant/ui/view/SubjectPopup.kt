/*
 * Lays out one checkbox per category from eight FilterState groups in a fixed order. A box is
 * ticked when its cate_id is already in categoryId3List. Toggling changes nothing until confirm.
 * Then categoryId3List is cleared and refilled from the ticked boxes in display order, and the
 * listener gets the matching names. The popup is not dismissed on confirm.
 */
package com.welreno.consultant.ui.view

import android.app.Activity
import android.graphics.Color
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView
import android.widget.TextView
import bean.CateItem
import bean.FilterState
import callback.SubjectSelectListener

/**
 * The consultant list's category panel: the categories of the eight groups, any number chosen;
 * "确定" puts their ids in the filter's category list and tells the listener their names.
 */
class SubjectPopup(activity: Activity, private val filter: FilterState) : PopupWindow(activity) {
    private var listener: SubjectSelectListener? = null
    /**
     * Each box is paired with its category so confirm can read the ticks without walking the view
     * tree.
     */
    private val boxes = ArrayList<Pair<CheckBox, CateItem>>()

    init {
        val list = LinearLayout(activity)
        list.orientation = LinearLayout.VERTICAL
        list.setBackgroundColor(Color.WHITE)
        val groups = listOf(filter.childList, filter.stressList, filter.loveEmotionList, filter.marriedFamilyList,
            filter.personalGrowthList, filter.interpersonalRelationshipList, filter.careerDevelopmentList, filter.mentalHealthList)
        for (group in groups) {
            for (item in group) {
                val box = CheckBox(activity)
                box.text = item.cate_name
                box.isChecked = filter.categoryId3List.contains(item.cate_id)
                list.addView(box)
                boxes.add(box to item)
            }
        }
        val confirm = TextView(activity)
        confirm.text = "确定"
        confirm.setPadding(30, 30, 30, 30)
        confirm.setOnClickListener { confirm() }
        list.addView(confirm)
        val scroll = ScrollView(activity)
        scroll.addView(list)
        contentView = scroll
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
    }

    fun setOnSubjectSelectListener(listener: SubjectSelectListener) {
        this.listener = listener
    }

    private fun confirm() {
        val names = ArrayList<String>()
        // Clearing first makes the list mirror the boxes exactly. For example, with ids 5 and 9
        // ticked, the list becomes [5, 9] whatever it held before.
        filter.categoryId3List.clear()
        for ((box, item) in boxes) {
            if (box.isChecked) {
                filter.categoryId3List.add(item.cate_id)
                names.add(item.cate_name)
            }
        }
        listener?.onSubjectSelected(names)
    }
}
