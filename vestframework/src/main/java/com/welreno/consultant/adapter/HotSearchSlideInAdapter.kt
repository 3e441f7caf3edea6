/*
 * Shows a ranked hot-search list. Each row gets the entry's word, its rank counted from one, and a
 * badge background chosen by rank. A tap reports this list's outer position together with the
 * row's position to the listener set through setLeftClickListener.
 */
package com.welreno.consultant.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import bean.HotSearchItem

import com.welreno.consultant.R

class HotSearchSlideInAdapter(
    private val context: Context,
    private val inList: List<HotSearchItem>,
    private val outPosition: Int
) : RecyclerView.Adapter<HotSearchSlideInAdapter.ViewHolder>() {

    /**
     * This listener must be set before any row is tapped, because the click handler reads it
     * directly and an unassigned lateinit property throws.
     */
    lateinit var onLeftClickListener: OnLeftClickListener

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName = itemView.findViewById<TextView>(R.id.tv_name)
        val tvCount = itemView.findViewById<TextView>(R.id.tv_count)
        val ivCount = itemView.findViewById<ImageView>(R.id.iv_count)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = inList[position]
        holder.tvName.text = item.word
        // The first three ranks each get their own badge and every later rank shares a fourth one;
        // for example, position 2 uses bg3 and position 7 uses bg4.
        when (position) {
            0 -> holder.ivCount.background =
                context.getDrawable(R.drawable.hot_search_list_bg1)
            1 -> holder.ivCount.background =
                context.getDrawable(R.drawable.hot_search_list_bg2)
            2 -> holder.ivCount.background =
                context.getDrawable(R.drawable.hot_search_list_bg3)
            else -> holder.ivCount.background =
                context.getDrawable(R.drawable.hot_search_list_bg4)
        }
        // Position 0 is shown as "1", so the label is the rank counted from one.
        holder.tvCount.text = (position + 1).toString()
        holder.itemView.setOnClickListener {
            // outPosition is fixed when the adapter is built, so every row of this adapter reports
            // the same outer index next to its own position.
            onLeftClickListener.onItemClick(outPosition, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.hot_search_result_in_item,
            parent,
            false
        )
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return inList.size
    }

    fun setLeftClickListener(leftListener: OnLeftClickListener) {
        onLeftClickListener = leftListener
    }

    // 点击条目时回调外层列表位置和条目位置
    interface OnLeftClickListener {
        fun onItemClick(outerPosition: Int, position: Int)
    }
}
