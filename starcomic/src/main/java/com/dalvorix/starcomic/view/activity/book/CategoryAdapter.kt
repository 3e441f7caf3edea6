/*
 * Renders each category as a tab whose title text and card stroke share one color parsed from the
 * item.
 */
package com.dalvorix.starcomic.view.activity.book

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalvorix.starcomic.R
import com.dalvorix.starcomic.model.net.vo.CategoryVO
import com.google.android.material.card.MaterialCardView

class CategoryAdapter(layoutId: Int): BaseQuickAdapter<CategoryVO, BaseViewHolder>(layoutId) {
    override fun convert(holder: BaseViewHolder, item: CategoryVO) {
        holder.setText(R.id.class_tab_title, item.title)
        // Color.parseColor throws IllegalArgumentException on an unrecognized string, so
        // item.color must be in a form such as #RRGGBB.
        holder.setTextColor(R.id.class_tab_title, Color.parseColor(item.color))
        holder.getView<MaterialCardView>(R.id.class_tab_card).strokeColor = Color.parseColor(item.color)
    }
}
