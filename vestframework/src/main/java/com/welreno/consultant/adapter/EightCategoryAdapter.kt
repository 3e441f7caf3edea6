/*
 * Lists category names for a left-hand selector, drawing each row from its isSelected and hasData
 * flags. Taps are forwarded by position to a listener. The adapter never changes those flags
 * itself, so the owner must update the list and notify the adapter for a tap to appear as a
 * selection. setListener must be called before any row is tapped.
 */
package com.welreno.consultant.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import model.CategoryTitle
import com.welreno.consultant.R

/**
 * singleMultiple only decides whether a selected row shows singleSelectedTag.
 */
class EightCategoryAdapter(private val context: Context, private val eightCateList: List<CategoryTitle>, private val singleMultiple: Boolean) : RecyclerView.Adapter<EightCategoryAdapter.ViewHolder>() {
    /**
     * Reading this lateinit before setListener has run, as a click would do, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onLeftClickListener: OnCategoryClickListener

    interface OnCategoryClickListener {
        fun onCategoryClick(data: Int)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.eight_name)
        val multipleChoiceView: ImageView = itemView.findViewById(R.id.multiple_choise)
        val singleSelectedTag: View = itemView.findViewById(R.id.single_selected_tag)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.nameView.text = eightCateList[position].string
        holder.itemView.setOnClickListener { v: View? ->
            onItemClick(position, v)
        }
        //左侧分类name显示选中状态
        if (eightCateList[position].isSelected) {
            // Selected rows get a white background and theme-coloured text. Unselected rows get a
            // grey background, dark text and no tag. Both branches set all three properties, so
            // recycled rows are fully reset.
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.platform_main_theme))
            if (singleMultiple) {
                holder.singleSelectedTag.visibility = View.VISIBLE
            } else {
                holder.singleSelectedTag.visibility = View.INVISIBLE
            }
        } else {
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.platform_color_242424))
            holder.singleSelectedTag.visibility = View.INVISIBLE
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.platform_color_F7F7F7))
        }
        // INVISIBLE rather than GONE keeps the marker's space, so the row layout does not shift
        // with hasData.
        if (eightCateList[position].hasData) {
            holder.multipleChoiceView.visibility = View.VISIBLE
        } else {
            holder.multipleChoiceView.visibility = View.INVISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.eight_category_list_item, parent, false)
        return ViewHolder(view)
    }

    private fun onItemClick(position: Int, v: View?) {
        onLeftClickListener.onCategoryClick(position)
    }

    override fun getItemCount(): Int {
        return eightCateList.size
    }

    fun setListener(leftListener: OnCategoryClickListener) {
        this.onLeftClickListener = leftListener
    }

}
