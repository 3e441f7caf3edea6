/*
 * Shows FilterItem values as rows of text and marks one row in the theme color. Binding resets
 * every row to the default color. It then highlights a row past the first whose value contains
 * keyword and stores that TextView in selectedView. A click turns whatever selectedView holds back
 * to the default color. It then highlights the clicked row unless it is the first, reports the
 * item to the listener and stores the row as the new selectedView.
 */
package com.welreno.tests.list.view.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.welreno.tests.R
import model.FilterItem

class CategoryConditionRecyclerViewAdapter(private val context: Context, private val sortItems: ArrayList<FilterItem>,
                                           private val onItemSelectedListener: OnItemSelectedListener) : RecyclerView.Adapter<CategoryConditionRecyclerViewAdapter.ViewHolder>() {
    /**
     * Shared by binding and clicks; whichever wrote it last decides which view the next click
     * turns back to the default color.
     */
    var selectedView: TextView? = null
    var keyword: String? = null
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val sortItem = sortItems[position]
        holder.sortView.text = sortItem.value
        // Holders are recycled, so the color is reset first; otherwise a row could keep the
        // highlight of an item bound to it earlier.
        holder.sortView.setTextColor(ContextCompat.getColor(context, R.color.platform_color_242424))
        // The first row is never highlighted. Example: keyword "A" with values "All" and "AB"
        // highlights only the row at position 1.
        if (!TextUtils.isEmpty(keyword) && sortItem.value.contains(keyword!!) && position != 0) {
            holder.sortView.setTextColor(ContextCompat.getColor(context, R.color.platform_main_theme))
            selectedView = holder.sortView
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.tests_item_tab_pop_sort, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return sortItems.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val sortView: TextView = itemView.findViewById(R.id.tvSort)

        init {
            itemView.setOnClickListener { v -> onItemClick(v) }
        }

        private fun onItemClick(view: View) {
            if (selectedView != null) {
                selectedView!!.setTextColor(ContextCompat.getColor(context, R.color.platform_color_242424))
            }
            if (adapterPosition != 0) {
                sortView.setTextColor(ContextCompat.getColor(context, R.color.platform_main_theme))
            }
            if (adapterPosition != RecyclerView.NO_POSITION) {
                onItemSelectedListener.onItemSelected(sortItems[adapterPosition])
            }
            // Stored even when the first row is clicked, so the next click resets that row's
            // color.
            selectedView = sortView
        }
    }

    interface OnItemSelectedListener {
        fun onItemSelected(sortItem: FilterItem)
    }
}
