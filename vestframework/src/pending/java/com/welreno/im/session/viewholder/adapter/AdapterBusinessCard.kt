/*
 * Lists text tags in a RecyclerView, one single-text row per string. setTagList must run before
 * the view asks for a count, because tagList is lateinit and reading it first throws; each later
 * call swaps the whole list and redraws all rows.
 */
package com.welreno.im.session.viewholder.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welreno.im.R

class AdapterBusinessCard() :
    RecyclerView.Adapter<AdapterBusinessCard.ViewHolder>() {

    private lateinit var tagList: List<String>

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tagView: TextView = itemView.findViewById(R.id.tagsTV)
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setTagList(data: List<String>) {
        tagList = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.im_message_item_single_text, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position indexes straight into tagList, which holds because getItemCount returns its
        // size.
        holder.tagView.text = tagList[position]
    }

    override fun getItemCount(): Int {
        return tagList.size
    }
}
