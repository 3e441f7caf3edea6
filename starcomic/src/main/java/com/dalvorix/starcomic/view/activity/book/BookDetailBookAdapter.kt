/*
 * Fills each row of a book list from a BookVO, binding an image, a title and an intro into the
 * layout given to the constructor.
 */
package com.dalvorix.starcomic.view.activity.book

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalvorix.module_component.extensions.load
import com.dalvorix.starcomic.R
import com.dalvorix.starcomic.model.net.vo.BookVO

class BookDetailBookAdapter(layoutId: Int) : BaseQuickAdapter<BookVO, BaseViewHolder>(layoutId) {

    /**
     * Views are found by id in the layoutId layout, so that layout needs img, title and intro
     * views.
     */
    override fun convert(helper: BaseViewHolder, item: BookVO) {
        // An empty crosswiseImg falls back to the cover, so rows always load some image.
        helper.getView<ImageView>(R.id.img).load(
            if (item.crosswiseImg.isNotEmpty()) item.crosswiseImg else item.cover
        )
        helper.setText(R.id.title, item.title)
        helper.setText(R.id.intro, item.intro)

    }
}
