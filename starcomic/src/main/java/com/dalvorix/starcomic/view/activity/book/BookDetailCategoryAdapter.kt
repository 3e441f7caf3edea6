/*
 * Binds a category's title into a tab and uses the category's colour string for both the title
 * text and the card outline.
 */
package com.dalvorix.starcomic.view.activity.book

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalvorix.starcomic.R
import com.dalvorix.starcomic.model.net.vo.CategoryVO
import com.google.android.material.card.MaterialCardView

class BookDetailCategoryAdapter(layoutId: Int) : BaseQuickAdapter<CategoryVO, BaseViewHolder>(layoutId) {

    override fun convert(helper: BaseViewHolder, item: CategoryVO) {

        helper.setText(R.id.class_tab_title, item.title)
        // Color.parseColor accepts forms such as "#RRGGBB" and throws on anything it cannot parse.
        // Nothing in this method catches that.
        helper.setTextColor(R.id.class_tab_title, Color.parseColor(item.color))
        helper.getView<MaterialCardView>(R.id.class_tab_card)
            .strokeColor = Color.parseColor(item.color)

    }
}
