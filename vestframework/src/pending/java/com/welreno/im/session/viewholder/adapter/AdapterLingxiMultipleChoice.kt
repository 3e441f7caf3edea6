/*
 * Shows a list of choosable tags whose look follows each TagBean's isSelected flag: a selected tag
 * gets the filled blue background with white text, others the light background with blue text.
 * Taps go to an optional listener with the tag and its position. The adapter itself never changes
 * isSelected, so the caller updates the bean and calls setTagList again to redraw. setTagList has
 * to come before the first layout, as tagList is lateinit.
 */
package com.welreno.im.session.viewholder.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.welreno.im.R
import choicebean.TagBean

class AdapterLingxiMultipleChoice() :
    RecyclerView.Adapter<AdapterLingxiMultipleChoice.ViewHolder>() {

    /**
     * Null until setListener is called; taps before that do nothing.
     */
    private var listener: OnTagClickListener? = null
    private lateinit var tagList: List<TagBean>

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tagView: TextView = itemView.findViewById(R.id.tv_which_question)
    }

    interface OnTagClickListener {
        fun onTagClick(tag: TagBean, position: Int)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setTagList(data: List<TagBean>) {
        tagList = data
        notifyDataSetChanged()
    }

    fun setListener(listener: OnTagClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.im_lingxi_which_question_item, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tagView.text = tagList[position].name
        holder.tagView.setOnClickListener {
            listener?.onTagClick(tagList[position], position)
        }
        // Both branches set background and text colour because rows are recycled; setting only the
        // selected style would leave it on a reused unselected row.
        if (tagList[position].isSelected) {
            holder.tagView.background = ContextCompat.getDrawable(
                holder.itemView.context,
                R.drawable.im_background_18dp_1da1f2
            )
            holder.tagView.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.white
                )
            )
        } else {
            holder.tagView.background = ContextCompat.getDrawable(
                holder.itemView.context,
                R.drawable.im_background_18dp_e8f5fe
            )
            holder.tagView.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.platform_color_1DA1F2
                )
            )
        }
    }

    override fun getItemCount(): Int {
        return tagList.size
    }
}
