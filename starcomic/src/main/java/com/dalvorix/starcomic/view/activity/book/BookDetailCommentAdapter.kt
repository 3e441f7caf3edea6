/*
 * Fills a comment row with the commenter's name, time, text and avatar image.
 */
package com.dalvorix.starcomic.view.activity.book

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalvorix.module_component.extensions.load
import com.dalvorix.starcomic.R
import com.dalvorix.starcomic.model.net.vo.CommentVO

class BookDetailCommentAdapter(layoutId: Int) :
    BaseQuickAdapter<CommentVO, BaseViewHolder>(layoutId) {

    override fun convert(helper: BaseViewHolder, item: CommentVO) {

        // Binding errors are swallowed, so the fields set before a failure stay and the ones after
        // it are skipped.
        try {
            helper.setText(R.id.name, item.name)
            helper.setText(R.id.time, item.time)
            helper.setText(R.id.content, item.content)
            helper.getView<ImageView>(R.id.avatar)
                .load(item.avatar)

        } catch (e: Exception) {

        }
    }
}
