/*
 * Lists regions and styles the row matching selectedRegion with bold theme-coloured text, a
 * visible marker and a white background. The other rows get default text and a grey background.
 * Tapping a row makes it the selected region, reports it to onItemClickListener and redraws all
 * rows, which clears the previous highlight.
 */
package com.welreno.consultant.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import bean.RegionItem

import com.obtenia.ydlcommon.adapter.MyBaseAdapter
import com.welreno.consultant.R

class RegionRecyclerViewAdapter(
    val context: Context,
    var regionList: ArrayList<RegionItem>,
    var selectedRegion: RegionItem
) : RecyclerView.Adapter<RegionRecyclerViewAdapter.ViewHolder>() {
    //点击条目时回调选中的地区
    var onItemClickListener: MyBaseAdapter.BaseItemClickListener<RegionItem>? = null


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            itemView.setOnClickListener {
                // The click is ignored while the holder has no adapter position, for example
                // during removal or before a pending layout.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val item = regionList[position]
                    // The selection is assigned before the callback, so both the listener and the
                    // following rebind see the new region.
                    selectedRegion = item
                    onItemClickListener?.onItemClick(itemView, adapterPosition, selectedRegion)
                    // A full rebind is needed because the previously selected row could be
                    // anywhere in the list and must be redrawn unselected.
                    notifyDataSetChanged()
                }
            }
        }
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = regionList[position]
        holder.itemView.findViewById<TextView>(R.id.tvRegionName).text = item.value
        // Regions are matched on both code and value, not by reference, so an equal item from a
        // new list still shows as selected.
        if (selectedRegion.code == item.code && selectedRegion.value == item.value) {
            holder.itemView.findViewById<TextView>(R.id.tvRegionName).typeface =
                Typeface.DEFAULT_BOLD
            holder.itemView.findViewById<TextView>(R.id.tvRegionName).setTextColor(
                context.resources
                    .getColor(R.color.platform_main_theme)
            )
            holder.itemView.findViewById<View>(R.id.view_select)
                .visibility = View.VISIBLE

            holder.itemView.setBackgroundColor(context.resources.getColor(R.color.white))

        } else {
            holder.itemView.findViewById<TextView>(R.id.tvRegionName).typeface =
                Typeface.DEFAULT
            holder.itemView.findViewById<TextView>(R.id.tvRegionName).setTextColor(
                context.resources
                    .getColor(R.color.platform_default_text_color)
            )
            holder.itemView.findViewById<View>(R.id.view_select)
                .visibility = View.INVISIBLE
            holder.itemView.setBackgroundColor(
                context.resources
                    .getColor(R.color.platform_color_F7F7F7)
            )
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.consultant_item_region,
            parent, false
        )
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return regionList.size
    }

}
