/*
 * Shows LingxiTag entries as tappable text chips, colored by each tag's isSelected flag.
 * updateData sets the list and padding mode, then rebinds every row. Each click is logged through
 * BuryPointTracker and passed to the registered OnTagClickListener with the tag and its position.
 */
package com.welreno.im.session.viewholder.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.welreno.common.tools.DensityUtil
import com.welreno.im.R
import com.welreno.im.session.viewholder.model.LingxiTag
import com.obtenia.burypointlib.BuryPointTracker
import kotlin.properties.Delegates

class AdapterLingxiWhichQuestion : RecyclerView.Adapter<AdapterLingxiWhichQuestion.ViewHolder>() {

    private var listener: OnTagClickListener? = null
    /**
     * Like the flag below, this is set only by updateData, which must run before RecyclerView
     * calls getItemCount or binds a row; reading either earlier throws.
     */
    private lateinit var tagList: List<LingxiTag>
    private var isSingleOrMultiple: Boolean by Delegates.notNull()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.im_lingxi_which_question_item, parent, false))
    }

    override fun getItemCount(): Int {
        return tagList.size
    }

    interface OnTagClickListener {
        fun onItemClick(tag: LingxiTag, position: Int)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.textView.text = tagList[position].name
        if (tagList[position].isSelected) {
            holder.textView.background = ContextCompat.getDrawable(holder.itemView.context, R.drawable.im_background_18dp_1da1f2)
            holder.textView.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.white))
        } else {
            holder.textView.background = ContextCompat.getDrawable(holder.itemView.context, R.drawable.im_background_18dp_e8f5fe)
            holder.textView.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.platform_color_1DA1F2))
        }
        // The adapter never changes isSelected itself, so the listener must update the tags and
        // call updateData for the highlight to move.
        holder.textView.setOnClickListener {
            BuryPointTracker.onClick(it)
            listener?.onItemClick(tagList[position], position)
        }
        // When true, rows get 62dp horizontal and 8dp vertical padding, converted to pixels by
        // DensityUtil.
        if (isSingleOrMultiple) {
            holder.textView.setPadding(DensityUtil.dpToPxX(62f), DensityUtil.dpToPxY(8f), DensityUtil.dpToPxX(62f), DensityUtil.dpToPxY(8f))
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.tv_which_question)
    }

    fun setListener(listener: OnTagClickListener) {
        this.listener = listener
    }

    fun updateData(list: List<LingxiTag>, singleOrMultiple: Boolean) {
        this.tagList = list
        this.isSingleOrMultiple = singleOrMultiple
        // Rebinds every row, so all rows pick up the new selection colors and padding mode.
        notifyDataSetChanged()
    }
}
