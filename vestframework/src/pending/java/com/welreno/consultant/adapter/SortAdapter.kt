/*
 * Binds category items to one of two layouts chosen by item type 1 or 2. Each row shows the name,
 * a selected state and visibility from the item's isVisible flag. expandAll and collapseToLimit
 * change isVisible on the items themselves and then rebind, and isExpanded records which of the
 * two ran last. setExpanded changes only that flag and leaves the items alone.
 */
package com.welreno.consultant.adapter

import android.widget.TextView

import androidx.core.content.ContextCompat

import bean.CateItem

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welreno.consultant.R

class SortAdapter(data: MutableList<CateItem>) :
    BaseMultiItemQuickAdapter<CateItem, BaseViewHolder>(data) {

    /**
     * This flag follows calls only; it never reads the items' visibility.
     */
    private var isExpanded = false

    init {
        // Each item's getItemType picks one of these two layouts, and both layouts bind the same
        // view ids.
        addItemType(1, R.layout.consultant_item_sort1)
        addItemType(2, R.layout.consultant_item_sort2)
    }

    override fun convert(holder: BaseViewHolder, item: CateItem) {
        when (holder.itemViewType) {
            1 -> {
                holder.setVisible(R.id.ll_sort_item, item.isVisible)
                holder.setText(R.id.tv_sort_name, item.cate_name)
                holder.getView<TextView>(R.id.tv_sort_name).isSelected = item.isSelected
                // The colour is set in both branches because a recycled holder may still show the
                // previous item's colour.
                if (item.isSelected) {
                    holder.setTextColor(
                        R.id.tv_sort_name,
                        ContextCompat.getColor(mContext, R.color.platform_main_theme)
                    )
                } else {
                    holder.setTextColor(
                        R.id.tv_sort_name,
                        ContextCompat.getColor(mContext, R.color.platform_color_242424)
                    )
                }
            }
            2 -> {
                holder.setVisible(R.id.ll_sort_item, item.isVisible)
                holder.setText(R.id.tv_sort_name, item.cate_name)
                holder.getView<TextView>(R.id.tv_sort_name).isSelected = item.isSelected
                if (item.isSelected) {
                    holder.setTextColor(
                        R.id.tv_sort_name,
                        ContextCompat.getColor(mContext, R.color.platform_main_theme)
                    )
                } else {
                    holder.setTextColor(
                        R.id.tv_sort_name,
                        ContextCompat.getColor(mContext, R.color.platform_color_242424)
                    )
                }
            }
        }
    }

    fun expandAll() {
        mData.forEach {
            it.isVisible = true
        }
        notifyDataSetChanged()
        isExpanded = true
    }

    fun collapseToLimit() {
        // Items with an index greater than 12 are hidden, so indices 0 to 12 (thirteen items) keep
        // their flag. In a list of 20 items, indices 13 to 19 are hidden.
        val limit = 12
        // Items within the limit are not made visible again here; they keep whatever flag they
        // already had.
        mData.forEachIndexed { index, item ->
            if (index > limit) {
                item.isVisible = false
            }
        }
        notifyDataSetChanged()
        isExpanded = false
    }

    fun isExpanded(): Boolean {
        //判断列表是否展开
        return isExpanded
    }

    fun setExpanded(expanded: Boolean) {
        //设置列表是否展开状态
        isExpanded = expanded
    }
}
