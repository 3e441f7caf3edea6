/*
 * Shows two side-by-side scrolling columns of equal weight. Regions sit on the left, and the right
 * holds the cities of the region last tapped, rebuilt from scratch by showSubs. On creation, the
 * right column opens on the region whose code matches the selected one, or else on the first
 * region. A city tap reports the region and city to the listener but does not dismiss the popup.
 */
package com.welreno.consultant.ui.view

import android.app.Activity
import android.graphics.Color
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView
import android.widget.TextView
import bean.RegionItem
import com.welreno.consultant.model.bean.SubItem

/**
 * The consultant list's region panel: the regions on the left, the cities of the one tapped on
 * the right ("全部" first, the region itself); tapping a city tells the listener the choice.
 */
class RegionPopup(
    private val activity: Activity,
    private val regions: List<RegionItem>,
    selectedRegion: RegionItem,
    selectedSub: SubItem,
    private val isLocationAuth: Boolean
) : PopupWindow(activity) {

    interface RegionSelectListener {
        fun onRegionSelected(region: RegionItem, sub: SubItem, defaultSubItem: SubItem?)
    }

    private var listener: RegionSelectListener? = null
    private val subs = LinearLayout(activity)

    init {
        val left = LinearLayout(activity)
        left.orientation = LinearLayout.VERTICAL
        for (region in regions) {
            left.addView(row(region.value) { showSubs(region) })
        }
        subs.orientation = LinearLayout.VERTICAL
        val panel = LinearLayout(activity)
        panel.setBackgroundColor(Color.WHITE)
        panel.addView(ScrollView(activity).apply { addView(left) }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        panel.addView(ScrollView(activity).apply { addView(subs) }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        contentView = panel
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        (regions.firstOrNull { it.code != null && it.code == selectedRegion.code } ?: regions.firstOrNull())?.let { showSubs(it) }
    }

    fun setOnRegionSelectListener(listener: RegionSelectListener) {
        this.listener = listener
    }

    private fun showSubs(region: RegionItem) {
        subs.removeAllViews()
        // A region with no code gets no "全部" row. Otherwise that row carries the region's own key
        // and code, so picking it stands for the whole region.
        val all = if (region.code == null) emptyList() else listOf(SubItem("全部", region.key, region.code))
        for (sub in all + region.sub) {
            // The same sub is passed as both the chosen item and defaultSubItem.
            subs.addView(row(sub.value) { listener?.onRegionSelected(region, sub, sub) })
        }
    }

    private fun row(text: String?, onClick: () -> Unit): TextView {
        val row = TextView(activity)
        row.text = text
        row.setPadding(30, 24, 30, 24)
        row.setOnClickListener { onClick() }
        return row
    }
}
