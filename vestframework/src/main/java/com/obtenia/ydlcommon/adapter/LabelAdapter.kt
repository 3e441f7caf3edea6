/*
 * Shows a fixed list of AnalyticsTracker entries as labels, one item_label row per entry, with
 * tagName as the text. Entries whose isHighlight is true get one text color and background
 * drawable, and all others get the alternate pair. Both branches set both properties, so a
 * recycled row never keeps the previous row's style.
 */
package com.obtenia.ydlcommon.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.obtenia.ydlcommon.R
import kotlinx.android.synthetic.main.item_label.view.*
import model.AnalyticsTracker

class LabelAdapter(tagInfo: List<AnalyticsTracker>) :
    RecyclerView.Adapter<LabelAdapter.VH>() {

    /**
     * The list is kept as passed in; later changes to it show only after a notify call.
     */
    private val items = tagInfo

    inner class VH(view: View) : RecyclerView.ViewHolder(view)

    override fun onBindViewHolder(holder: VH, position: Int) {
        val itemView = holder.itemView
        /**
         * getOrNull returns null for an out-of-range position, and the row is then left unbound.
         */
        val item = items.getOrNull(position)
        if (itemView != null && item != null) {
            itemView.tv_label.text = item.tagName
            // Comparing with true makes a null isHighlight fall into the else branch.
            if (item.isHighlight == true) {
                itemView.tv_label.setTextColor(
                    ResourcesCompat.getColor(
                        itemView.resources,
                        R.color.color_6EC8F9,
                        null
                    )
                )
                itemView.tv_label.setBackgroundResource(R.drawable.bg_6ec8f9_corner_4)
            } else {
                itemView.tv_label.setTextColor(
                    ResourcesCompat.getColor(
                        itemView.resources,
                        R.color.platform_color_666666,
                        null
                    )
                )
                itemView.tv_label.setBackgroundResource(R.drawable.bg_d5d5d5_corner_4)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // Passing the parent with attachToRoot false applies the root's layout params without
        // adding the view to the parent.
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_label, parent, false)
        return VH(itemView)
    }

    override fun getItemCount(): Int = items.size

}
