/*
 * Lists sort options and shows the option whose key equals selectedSort's key in bold theme
 * colour. A tapped option is passed to onItemSelectedListener. The selection is fixed at
 * construction and no code here changes it.
 */
package com.welreno.consultant.adapter

import listener.OnItemSelectedListener

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import bean.SortItem

import com.welreno.consultant.R

class SortRecyclerViewAdapter(
    private val context: Context, private val sortItems: ArrayList<SortItem>,
    private val selectedSort: SortItem,
    private val onItemSelectedListener: OnItemSelectedListener
) :
    RecyclerView.Adapter<SortRecyclerViewAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvSort: TextView = itemView.findViewById(R.id.tvSort)
        val ivCheck: ImageView = itemView.findViewById(R.id.ivCheck)

        init {
            itemView.setOnClickListener {
                // The click is ignored while the holder has no adapter position, for example
                // during removal.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    val item = sortItems[adapterPosition]
                    // Only the listener is notified; the adapter's state and the highlighted row
                    // stay as they were.
                    onItemSelectedListener.onItemSelected(item)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = sortItems[position]
        holder.tvSort.text = item.value
        // Options are compared by key alone, so every item that shares the selected key is styled
        // as selected.
        if (item.key == selectedSort.key) {
            holder.tvSort.typeface = Typeface.DEFAULT_BOLD
            holder.tvSort.setTextColor(
                ContextCompat
                    .getColor(context, R.color.platform_main_theme)
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.consultant_item_sort, parent, false
        )
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return sortItems.size
    }
}
