/*
 * Binds one category's detail items as selectable text cells and can hide the tail of the list.
 * Visibility and selection are read from flags on each CateItem, and expandAll and collapseAll
 * rewrite the visibility flags before asking for a full rebind. Taps report only the item's
 * position to the registered OnTextItemClickListener, which must be set before any tap.
 */
package com.welreno.consultant.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bean.CateItem
import com.welreno.consultant.R

class CategoryDetailTextAdapter(
    private val context: Context,
    private val categoryDetailList: List<CateItem>
) : RecyclerView.Adapter<CategoryDetailTextAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText: TextView = itemView.findViewById(R.id.category_name_detail)
    }

    lateinit var textAdapterOnclickListener: OnTextItemClickListener
    var isCollapsed: Boolean = false
    interface OnTextItemClickListener {
        fun onTextClick(position: Int)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A fresh layout params object on each bind keeps a recycled view from carrying over the
        // zero size of a hidden item.
        val layoutParams: ViewGroup.MarginLayoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        if (categoryDetailList[position].isVisible == true) {
            layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
            layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT
            // Leaves a 10 px gap on the right and bottom of each visible cell.
            layoutParams.setMargins(0, 0, 10, 10)
            holder.itemView.visibility = View.VISIBLE
        } else {
            // Hidden cells get zero width and height as well as GONE, so they add no visible
            // height to the grid.
            layoutParams.height = 0
            layoutParams.width = 0
            holder.itemView.visibility = View.GONE
        }
        holder.itemView.layoutParams = layoutParams
        holder.nameText.text = categoryDetailList[position].cate_name
        holder.nameText.isSelected = categoryDetailList[position].isSelected
        // Selection switches both the text colour and the background drawable, on top of the
        // selected state set just above.
        if (categoryDetailList[position].isSelected == true) {
            holder.nameText.setTextColor(context.resources.getColor(R.color.platform_main_theme))
            holder.nameText.background =
                context.getDrawable(R.drawable.consult_price_expert_selected);
        } else {
            holder.nameText.background =
                context.getDrawable(R.drawable.consult_price_expert_unseleted);
            holder.nameText.setTextColor(context.resources.getColor(R.color.platform_color_333333))
        }
        //设置点击事件
        holder.itemView.setOnClickListener {
            textAdapterOnclickListener.onTextClick(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.eight_category_detail_item_item, parent, false)
        return ViewHolder(view)
    }

    //扩充结果集
    fun expandAll(){
        for (category in categoryDetailList) {
            category.isVisible = true
        }
        // Every cell may change visibility, so the whole list is rebound.
        notifyDataSetChanged()
        isCollapsed=true
    }
    //收缩结果集
    fun collapseAll() {
        // Only items from index 9 on are hidden, and earlier items keep whatever flag they had.
        // For 12 items, indices 9, 10 and 11 are hidden and nine remain.
        categoryDetailList.forEachIndexed { index, category ->
            if (index > 8) {
                category.isVisible = false
            }
        }
        notifyDataSetChanged() // 通知适配器更新
        isCollapsed = false
    }

    override fun getItemCount(): Int {
        return categoryDetailList.size
    }

    fun registerClickListener(adapterOnclickListener: OnTextItemClickListener){
        this.textAdapterOnclickListener=adapterOnclickListener
    }
}
